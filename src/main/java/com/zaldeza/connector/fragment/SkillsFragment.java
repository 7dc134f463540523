/*
 * Shows four fixed profile sections in an expandable list backed by ProfileAdapter, which receives
 * the ProfileModel taken from the arguments. ARG_TYPE chooses which section starts open, and the
 * expand listener keeps at most one section open by collapsing all the others. Tapping a header
 * rotates its arrow up or down, depending on whether that section is about to open, and then
 * leaves the actual toggle to the list.
 */
package com.zaldeza.connector.fragment;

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
import com.zaldeza.connector.adapter.ProfileAdapter;
import com.zaldeza.connector.model.ProfileModel;

import java.util.ArrayList;
import java.util.List;

public class SkillsFragment extends Fragment {
    ExpandableListView listView;
    /**
     * Starts at 0 and is updated to the tapped group on each header click.
     */
    int selectedGroup;
    ProfileAdapter adapter;
    ImageView arrowImage;
    private List<String> meHeaders = new ArrayList<>();
    private ProfileModel allProfileInfoModel;
    private int lastExpandedPosition = -1;
    /**
     * Holds the value passed under the "ARG_TYPE" key; the empty default, like any unmatched
     * value, opens the first section.
     */
    private String ARG_TYPE = "";


    public SkillsFragment() {

    }

    public static SkillsFragment newInstance(ProfileModel model, String type) {
        SkillsFragment fragment = new SkillsFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_ITEMS", model);
        args.putString("ARG_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.skills, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ExpandableListView) view.findViewById(R.id.me_list);
        Bundle args = getArguments();
        if (args != null) {
            allProfileInfoModel = (ProfileModel) args.getSerializable("ARG_ITEMS");
            ARG_TYPE = args.getString("ARG_TYPE");
        }
        prepareBusinessData();
        // Runs after prepareBusinessData has already expanded one group; selectedGroup is still 0
        // at this point.
        if (!listView.isGroupExpanded(selectedGroup)) {
            listView.collapseGroup(selectedGroup);
        } else {
            listView.expandGroup(selectedGroup);

        }
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                selectedGroup = groupPosition;
                // The arrow is looked up inside the tapped header view, so the header layout must
                // contain me_header_up_down.
                arrowImage = (ImageView) v.findViewById(R.id.me_header_up_down);
                // An open group is about to close, so it gets rotate_down; a closed group is about
                // to open, so it gets rotate_up.
                if (listView.isGroupExpanded(groupPosition))
                    arrowImage.startAnimation(animate(false));
                else
                    arrowImage.startAnimation(animate(true));
                // Returning false leaves the click unconsumed, so the list still performs its own
                // expand or collapse.
                return false;
            }
        });

        // Keep only one group expanded at a time
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                ProfileAdapter expListAdapter = (ProfileAdapter) listView.getExpandableListAdapter();
                if (expListAdapter == null) {
                    return;
                }
                // Collapsing every other index keeps a single group open; collapsing a group that
                // is already closed has no effect.
                for (int i = 0; i < expListAdapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });


        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Returning false marks child clicks as not handled by this fragment.
                return false;
            }
        });
    }

    /**
     * Loads the rotation animation and sets a linear interpolator so the arrow turns at a constant
     * speed.
     */
    private Animation animate(boolean up) {
        Animation animate = AnimationUtils.loadAnimation(getActivity(), up ? R.anim.rotate_up
                : R.anim.rotate_down);
        animate.setInterpolator(new LinearInterpolator());
        return animate;
    }

    private void prepareBusinessData() {
        // Clearing first keeps the header count at four when the view is created again with the
        // same fragment instance.
        meHeaders.clear();
        meHeaders.add("Primary Skills");
        meHeaders.add("Secondary Skills");
        meHeaders.add("Sell/Rent");
        meHeaders.add("Matrimonial Info");

        // The order of the headers sets the group indexes 0 to 3 that ARG_TYPE selects below.
        adapter = new ProfileAdapter(getActivity(), meHeaders, allProfileInfoModel, getActivity());
        listView.setAdapter(adapter);

        // Removing the default indicators and dividers leaves each header's own arrow image as the
        // only expand marker.
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setChildIndicator(null);
        listView.setChildDivider(getResources().getDrawable(R.color.white));
        listView.setDividerHeight(2);
        // Maps "1" to "4" onto groups 0 to 3; for example, "3" opens group 2, "Sell/Rent". A null
        // or unknown value fails every comparison and opens group 0.
        if ("1".equalsIgnoreCase(ARG_TYPE)) {
            listView.expandGroup(0);
        } else if ("2".equalsIgnoreCase(ARG_TYPE)) {
            listView.expandGroup(1);
        } else if ("3".equalsIgnoreCase(ARG_TYPE)) {
            listView.expandGroup(2);
        } else if ("4".equalsIgnoreCase(ARG_TYPE)) {
            listView.expandGroup(3);
        } else {
            listView.expandGroup(0);
        }
    }


}
