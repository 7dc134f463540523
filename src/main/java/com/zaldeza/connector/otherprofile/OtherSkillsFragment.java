/*
 * Shows another user's profile sections in an ExpandableListView. newInstance packs the user id,
 * search key and expand key into arguments, and onViewCreated reads them back. onViewCreated then
 * calls prepareBusinessData, which builds the four section titles, attaches an
 * OtherProfileSkillAdapter and opens one starting group. The listeners set afterwards keep at most
 * one group open and rotate the header arrow on each header tap. prepareBusinessData needs
 * listView found and the arguments read first, so it runs after both.
 */
package com.zaldeza.connector.otherprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.model.ProfileModel;

import java.util.ArrayList;
import java.util.List;

public class OtherSkillsFragment extends Fragment {

    ExpandableListView listView;
    OtherProfileSkillAdapter adapter;
    private List<String> meHeaders = new ArrayList<String>();
    private int lastExpandedPosition = -1;
    private ProfileModel allProfileInfoModel = null;
    private String userid, searchedKey_;
    private String expandchKey = "";
    ImageView indicatorView;
    /**
     * Starts at 0 and is updated to the tapped group on each header click.
     */
    int clickedGroup;


    /**
     * expandchkey picks the initial group: "matrimony" opens 3, "sell_rent" opens 2, "second_skill"
     * opens 1, and anything else opens 0.
     */
    public static OtherSkillsFragment newInstance(String userid, String searchedKey, String expandchkey) {
        OtherSkillsFragment fragment = new OtherSkillsFragment();
        Bundle args = new Bundle();
        args.putString("ARG_USERID", userid);
        args.putString("ARG_SEARCHED_KEY", searchedKey);
        args.putString("ARG_EXPAND_KEY", expandchkey);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skills, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ExpandableListView) view.findViewById(R.id.me_list);

        // Without arguments, userid and searchedKey_ stay null and expandchKey stays "".
        // prepareBusinessData then opens group 0.
        Bundle bundle = this.getArguments();
        if (bundle != null) {

            userid = bundle.getString("ARG_USERID");
            searchedKey_ = bundle.getString("ARG_SEARCHED_KEY");
            expandchKey = bundle.getString("ARG_EXPAND_KEY");

        }

        prepareBusinessData();


        // clickedGroup is still 0 at this point, so this only reapplies group 0's current state
        // and leaves it as it is.
        if (!listView.isGroupExpanded(clickedGroup)) {

            listView.collapseGroup(clickedGroup);
        } else {
            listView.expandGroup(clickedGroup);
        }

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {

                clickedGroup = groupPosition;


                indicatorView = (ImageView) view
                        .findViewById(R.id.me_header_up_down);

                // The check reads the state before the tap takes effect. An expanded group plays
                // animate(false), and a collapsed group plays animate(true).
                if (listView.isGroupExpanded(groupPosition)) {

                    indicatorView.startAnimation(
                            animate(false));
                } else {

                    indicatorView.startAnimation(
                            animate(true));
                }

                // Returning false leaves the expand or collapse itself to the ExpandableListView.
                // That in turn triggers the expand listener below.
                return false;
            }
        });

        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // The adapter is read back from the list instead of the field. If none is attached
                // yet, the listener does nothing.
                final OtherProfileSkillAdapter adapter = (OtherProfileSkillAdapter) listView.getExpandableListAdapter();
                if (adapter == null) {
                    return;
                }
                // This keeps the list as an accordion. For example, expanding group 2 collapses
                // groups 0, 1 and 3, so only one section is ever open.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });

        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

                // Returning false leaves child clicks unhandled here.
                return false;
            }
        });

    }

    /**
     * In this fragment, true loads rotate_up and false loads rotate_down. The adapter's own helper
     * pairs them the other way round.
     */
    private Animation animate(boolean isExpanded) {
        final Animation animation = AnimationUtils.loadAnimation(getActivity(),
                isExpanded ? R.anim.rotate_up
                        : R.anim.rotate_down);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }


    private void prepareBusinessData() {

        // The list is cleared first, so rebuilding the view does not add the four titles again.
        meHeaders.clear();
        // The order must match the adapter's group-to-content mapping: primary, secondary,
        // sell/rent, then matrimony.
        meHeaders.add(getResources().getString(R.string.txt_primary_skill));
        meHeaders.add(getResources().getString(R.string.txt_secondary_skill));
        meHeaders.add(getResources().getString(R.string.txt_sell_rent));
        meHeaders.add(getResources().getString(R.string.txt_matrimony_info));


        adapter = new OtherProfileSkillAdapter(getActivity(), meHeaders, userid, searchedKey_, getActivity());
        // The adapter has to be attached before expandGroup is called below, because the expansion
        // needs the groups to exist.
        listView.setAdapter(adapter);


        // Removing the built-in indicator leaves the arrow drawn by the me_row_header layout as
        // the only one.
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setChildIndicator(null);
        listView.setChildDivider(getResources().getDrawable(R.color.white));
        listView.setDividerHeight(2);

        // A null or empty key opens group 0. Matching ignores case, so "Sell_Rent" opens group 2,
        // while an unknown key such as "jobs" opens group 0.
        if (null != expandchKey && !expandchKey.equalsIgnoreCase("")) {

            if (expandchKey.equalsIgnoreCase("matrimony")) {

                listView.expandGroup(3);


            } else if (expandchKey.equalsIgnoreCase("sell_rent")) {

                listView.expandGroup(2);


            } else if (expandchKey.equalsIgnoreCase("second_skill")) {
                listView.expandGroup(1);
            } else {

                listView.expandGroup(0);

            }


        } else {

            listView.expandGroup(0);

        }


    }

}
