/*
 * Fills an ExpandableListView with one section per header title for another user's profile. Group
 * positions 0 to 3 each map to their own content, and every group has a single child row that
 * holds a RecyclerView. getGroupView binds the header title and plays a rotation on its arrow. For
 * the child row, getChildType turns the group position into a view type, and getChildView opens an
 * SQLiteDB, loads that user's rows for the section and copies each ConnectorModel into the
 * section's own model. It then gives that list to a per-section RecyclerView adapter. The header
 * views are kept in fields, so groupIndicator acts on whichever header getGroupView bound most
 * recently.
 */
package com.zaldeza.connector.otherprofile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zaldeza.connector.Indicator;
import com.zaldeza.connector.R;
import com.zaldeza.connector.adapter.PrimarySkillAreaChildItemsAdapter;
import com.zaldeza.connector.adapter.SecondarySkillAreaChildItemsAdapter;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.matrimony.MatrimonyChildItemsAdapter;
import com.zaldeza.connector.matrimony.MatrimonyModel;
import com.zaldeza.connector.model.PrimarySkillModel;
import com.zaldeza.connector.model.SecondarySkillModel;
import com.zaldeza.connector.model.SellRentModels;
import com.zaldeza.connector.sellrent.SellrentChildItemsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Content is chosen by index: 0 is primary skills, 1 is secondary skills, 2 is sell/rent and 3 is
 * matrimony. The header list passed in must follow the same order, or the titles will not match
 * what opens under them.
 */
public class OtherProfileSkillAdapter extends BaseExpandableListAdapter implements Indicator {

    /**
     * These are child view types. They must stay within 0 to getChildTypeCount() - 1, because the
     * list view uses them as indexes into its view recycling pools.
     */
    private static final int CHILD_TYPE_1 = 0;
    private static final int CHILD_TYPE_2 = 1;
    private static final int CHILD_TYPE_3 = 2;
    private static final int CHILD_TYPE_4 = 3;


    /**
     * userid is the key for every database query in getChildView. searchedKey_ is passed unchanged
     * to each child RecyclerView adapter.
     */
    private String userid, searchedKey_;
    private Context _context;
    /**
     * The constructor stores this reference as given. Both getGroupCount and the header titles
     * read from it.
     */
    private List<String> _listDataHeader; // header titles
    /**
     * Used as the Context for each SQLiteDB created in getChildView.
     */
    Activity activity;

    /**
     * Each child bind replaces this with a new instance, then opens and closes it inside the same
     * case.
     */
    SQLiteDB database;
    Typeface textTypeface;

    /**
     * Each getGroupView call overwrites these, so they always refer to the most recently bound
     * header row and not to any particular group.
     */
    private TextView group_name;
    private LinearLayout group_publications;
    private ImageView group_indicator;


    public OtherProfileSkillAdapter(Context context, List<String> listDataHeader,
                                    String userid, String searchedKey, Activity activity) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this.userid = userid;
        this.searchedKey_ = searchedKey;
        this.activity = activity;
        // Typeface.createFromAsset throws if the asset is missing, so building the adapter fails
        // without fonts/Lato-Light.ttf.
        this.textTypeface = Typeface.createFromAsset(_context.getAssets(), "fonts/Lato-Light.ttf");
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // No data object backs a child, so the child position itself, boxed, is returned.
        return childPosititon;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        switch (groupPosition) {
            case 0:
                return CHILD_TYPE_1;
            case 1:
                return CHILD_TYPE_2;
            case 2:
                return CHILD_TYPE_3;
            case 3:
                return CHILD_TYPE_4;
            default:
                return CHILD_TYPE_1;
        }

    }

    @Override
    public int getChildTypeCount() {
        // Must equal the number of distinct values getChildType can return, which is the four
        // constants above.
        return 4;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each section has exactly one child. The whole list of entries for that section lives
        // inside that child's RecyclerView, not as separate children.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public int getGroupTypeCount() {

        return 4;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // A recycled header view is reused as is, and only a new one is inflated from
        // me_row_header.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(
                    R.layout.me_row_header, null);
        }

        group_name = (TextView) convertView
                .findViewById(R.id.header_title);
        // A new Typeface is loaded from assets on every header bind, separately from the
        // textTypeface field.
        Typeface font = Typeface.createFromAsset(_context
                .getAssets(), "fonts/Lato-Light.ttf");
        group_name.setTypeface(font);
        // Stored in the shared field, which groupIndicator later attaches its listener to.
        group_indicator = (ImageView) convertView
                .findViewById(R.id.me_header_up_down);
        


        group_publications = (LinearLayout) convertView
                .findViewById(R.id.me_header_publications);

        group_name.setText(_listDataHeader.get(groupPosition));

        // The publications area is hidden on every header this adapter shows.
        group_publications.setVisibility(View.GONE);


        // All four expanded branches do the same thing. An expanded group 0 to 3 plays
        // animate(true), which is rotate_down. Any collapsed group, and also an expanded group at
        // position 4 or higher, takes the else branch and plays rotate_up.
        if (isExpanded && groupPosition == 0) {

            group_indicator.startAnimation(animate(true));

        } else if (isExpanded && groupPosition == 1) {

            group_indicator.startAnimation(animate(true));

        } else if (isExpanded && groupPosition == 2) {

            group_indicator.startAnimation(animate(true));
        } else if (isExpanded && groupPosition == 3) {

            group_indicator.startAnimation(animate(true));
        } else {

            group_indicator.startAnimation(animate(false));

        }


        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        // Positions are used as ids, so the list cannot keep track of items across data changes.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new Integer instance, so the reference check below never matches and the child view is always rebuilt
        Integer type = new Integer(getChildType(groupPosition, childPosition));

        if (convertView == null || convertView.getTag() != type) {

            // The Integer is unboxed here, so the switch compares values, and the four constants
            // select the case.
            switch (type) {

                case CHILD_TYPE_1:
                    convertView = mInflater.inflate(
                            R.layout.main_recyclerview_inside_expandablelistview, null);

                    convertView.setTag(type);

                    RecyclerView profile_recyclerview = (RecyclerView) convertView.findViewById(R.id.main_profile_recyclerview);
                    LinearLayout add_new_row = (LinearLayout) convertView.findViewById(R.id.me_row_add_new);
                    TextView noRecord_txtView = (TextView) convertView.findViewById(R.id.noRecord);

                    // All three views start hidden. If the query returns a list but mapping or
                    // wiring throws inside the try, none of them becomes visible, and the child
                    // shows as blank.
                    profile_recyclerview.setVisibility(View.GONE);
                    add_new_row.setVisibility(View.GONE);
                    noRecord_txtView.setVisibility(View.GONE);

                    // textTypeface is also loaded in the constructor, so cases 2–4 never read null.
                    textTypeface = Typeface.createFromAsset(_context.getAssets(), "fonts/Lato-Light.ttf");
                    noRecord_txtView.setTypeface(textTypeface);


                    //Get all primary skills list
                    database = new SQLiteDB(activity);
                    // The connection is closed right after the query, before mapping. The
                    // ArrayList that was returned is used after close.
                    database.open();

                    // The rows are filtered by userid, and the literal "1" is passed through as
                    // the second argument.
                    ArrayList<ConnectorModel> primaryskillsList = database.getAllPrimarySkillList(userid, "1");

                    database.close();

                    // Only a null result shows the "No Primary Skill Found" message. A non-null
                    // empty list still takes this branch and shows an empty RecyclerView.
                    if (null != primaryskillsList) {
                        ArrayList<PrimarySkillModel> primarySkillsArrayList = new ArrayList<>();


                        // The try covers both the field-by-field mapping and the RecyclerView
                        // wiring. An exception is only printed, and the views stay in the hidden
                        // state set above.
                        try {

                            for (int i = 0; i < primaryskillsList.size(); i++) {

                                PrimarySkillModel childitemModel = new PrimarySkillModel();
                                childitemModel.setP_skill_id("");

                                childitemModel.setSkill_type(primaryskillsList.get(i).getSkill_type());

                                childitemModel.setCat_name(primaryskillsList.get(i).getCat_name());

                                childitemModel.setSubcat_name(primaryskillsList.get(i).getSubcat_name());

                                childitemModel.setDescription(primaryskillsList.get(i).getSkill_description());

                                childitemModel.setUrl(primaryskillsList.get(i).getUrl());

                                childitemModel.setFile(primaryskillsList.get(i).getFile());

                                // Company, designation and city are copied only for primary
                                // skills. The secondary skill mapping below does not set them.
                                childitemModel.setCompany_name(primaryskillsList.get(i).getCompany());

                                childitemModel.setDesignation(primaryskillsList.get(i).getDesignation());

                                childitemModel.setCity_name(primaryskillsList.get(i).getCity());


                                primarySkillsArrayList.add(childitemModel);


                            }

                            profile_recyclerview.setVisibility(View.VISIBLE);
                            add_new_row.setVisibility(View.GONE);
                            noRecord_txtView.setVisibility(View.GONE);

                            // The mode string "remove_edit" is passed as given to the child
                            // adapter, along with the search key.
                            PrimarySkillAreaChildItemsAdapter primarySkillAreaChildItemsAdapter = new PrimarySkillAreaChildItemsAdapter(_context, primarySkillsArrayList, searchedKey_, "remove_edit");

                            // The layout manager is built from FacebookSdk's application context,
                            // not from _context.
                            profile_recyclerview.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                            profile_recyclerview.setItemAnimator(new DefaultItemAnimator());
                            profile_recyclerview.setAdapter(primarySkillAreaChildItemsAdapter);


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    } else {

                        profile_recyclerview.setVisibility(View.GONE);
                        noRecord_txtView.setVisibility(View.VISIBLE);
                        add_new_row.setVisibility(View.GONE);

                        noRecord_txtView.setText("No Primary Skill Found");

                    }

                    break;

                // This follows the same flow as the primary case, but uses
                // getAllSecondarySkillList with the literal "2". It relies on the textTypeface
                // that the constructor loads, because this case does not reload it.
                case CHILD_TYPE_2:
                    convertView = mInflater.inflate(
                            R.layout.main_recyclerview_inside_expandablelistview, null);

                    convertView.setTag(type);

                    RecyclerView profile_recyclerview1 = (RecyclerView) convertView.findViewById(R.id.main_profile_recyclerview);
                    LinearLayout add_new_row1 = (LinearLayout) convertView.findViewById(R.id.me_row_add_new);
                    TextView noRecord_txtView1 = (TextView) convertView.findViewById(R.id.noRecord);

                    profile_recyclerview1.setVisibility(View.GONE);
                    add_new_row1.setVisibility(View.GONE);
                    noRecord_txtView1.setVisibility(View.GONE);

                    noRecord_txtView1.setTypeface(textTypeface);


                    //Get all secondary skills list
                    database = new SQLiteDB(activity);
                    database.open();

                    ArrayList<ConnectorModel> secondaryskillsList = database.getAllSecondarySkillList(userid, "2");

                    database.close();


                    // As above, only null shows "No Secondary Skill Found". An empty list shows an
                    // empty RecyclerView.
                    if (null != secondaryskillsList) {
                        ArrayList<SecondarySkillModel> secondarySkillsArrayList = new ArrayList<>();


                        try {




                            for (int i = 0; i < secondaryskillsList.size(); i++) {

                                SecondarySkillModel childitemModel = new SecondarySkillModel();
                                childitemModel.setS_skill_id("");

                                childitemModel.setSkill_type(secondaryskillsList.get(i).getSkill_type());

                                childitemModel.setCat_name(secondaryskillsList.get(i).getCat_name());

                                childitemModel.setSubcat_name(secondaryskillsList.get(i).getSubcat_name());

                                childitemModel.setDescription(secondaryskillsList.get(i).getSkill_description());

                                childitemModel.setUrl(secondaryskillsList.get(i).getUrl());

                                childitemModel.setFile(secondaryskillsList.get(i).getFile());


                                secondarySkillsArrayList.add(childitemModel);


                            }


                            profile_recyclerview1.setVisibility(View.VISIBLE);
                            add_new_row1.setVisibility(View.GONE);
                            noRecord_txtView1.setVisibility(View.GONE);

                            SecondarySkillAreaChildItemsAdapter secondarySkillAreaChildItemsAdapter = new SecondarySkillAreaChildItemsAdapter(_context, secondarySkillsArrayList, searchedKey_, "remove_edit");

                            profile_recyclerview1.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                            profile_recyclerview1.setItemAnimator(new DefaultItemAnimator());
                            profile_recyclerview1.setAdapter(secondarySkillAreaChildItemsAdapter);


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    } else {

                        profile_recyclerview1.setVisibility(View.GONE);
                        noRecord_txtView1.setVisibility(View.VISIBLE);
                        add_new_row1.setVisibility(View.GONE);

                        noRecord_txtView1.setText("No Secondary Skill Found");

                    }


                    break;
                // This is the sell/rent case. The query is filtered by userid only, and each row
                // is copied into a SellRentModels, keeping its sid and category ids.
                case CHILD_TYPE_3:
                    convertView = mInflater.inflate(
                            R.layout.main_recyclerview_inside_expandablelistview, null);

                    convertView.setTag(type);

                    RecyclerView profile_recyclerview2 = (RecyclerView) convertView.findViewById(R.id.main_profile_recyclerview);
                    LinearLayout add_new_row2 = (LinearLayout) convertView.findViewById(R.id.me_row_add_new);
                    TextView noRecord_txtView2 = (TextView) convertView.findViewById(R.id.noRecord);

                    profile_recyclerview2.setVisibility(View.GONE);
                    add_new_row2.setVisibility(View.GONE);
                    noRecord_txtView2.setVisibility(View.GONE);

                    noRecord_txtView2.setTypeface(textTypeface);


                    //Get all sell/rent items
                    database = new SQLiteDB(activity);
                    database.open();

                    ArrayList<ConnectorModel> sellrentList = database.getAllSellRentList(userid);

                    database.close();


                    // Only null shows "No Sell/Rent Found". An empty list gives a visible but
                    // empty RecyclerView.
                    if (null != sellrentList) {
                        ArrayList<SellRentModels> sellRentModelsArrayList = new ArrayList<>();


                        try {



                            for (int i = 0; i < sellrentList.size(); i++) {

                                SellRentModels childitemModel = new SellRentModels();
                                childitemModel.setSid(sellrentList.get(i).getSid());

                                childitemModel.setType(sellrentList.get(i).getType());

                                childitemModel.setSell_catname(sellrentList.get(i).getSell_catname());

                                childitemModel.setSell_cat_id(sellrentList.get(i).getSell_cat_id());

                                childitemModel.setDescription(sellrentList.get(i).getDescription());

                                childitemModel.setPrdt_name(sellrentList.get(i).getPrdt_name());

                                childitemModel.setPrice(sellrentList.get(i).getPrice());

                                childitemModel.setCurrency_code(sellrentList.get(i).getCurrency_code());

                                childitemModel.setImage1(sellrentList.get(i).getImage1());

                                childitemModel.setImage2(sellrentList.get(i).getImage2());
                                childitemModel.setImage3(sellrentList.get(i).getImage3());
                                childitemModel.setImage4(sellrentList.get(i).getImage4());
                                childitemModel.setSell_subcat_id(sellrentList.get(i).getSell_subcat_id());
                                childitemModel.setSubname(sellrentList.get(i).getSubname());

                                childitemModel.setSell_sub_subcatid(sellrentList.get(i).getSell_sub_subcatid());

                                childitemModel.setSubsubname(sellrentList.get(i).getSubsubname());

                                childitemModel.setBedrooms(sellrentList.get(i).getBedrooms());

                                childitemModel.setBathrooms(sellrentList.get(i).getBathrooms());

                                childitemModel.setFurnishing(sellrentList.get(i).getFurnishing());

                                childitemModel.setArea(sellrentList.get(i).getArea());

                                childitemModel.setModel(sellrentList.get(i).getModel());

                                childitemModel.setRegistration(sellrentList.get(i).getRegistration());

                                childitemModel.setYear(sellrentList.get(i).getYear());

                                childitemModel.setKms(sellrentList.get(i).getKms());

                                childitemModel.setLocation(sellrentList.get(i).getLocation());

                                childitemModel.setJob_type(sellrentList.get(i).getJob_time());

                                childitemModel.setSal_from(sellrentList.get(i).getSal_from());

                                childitemModel.setSal_to(sellrentList.get(i).getSal_to());

                                childitemModel.setTitle(sellrentList.get(i).getTitle());


                                sellRentModelsArrayList.add(childitemModel);


                            }


                            profile_recyclerview2.setVisibility(View.VISIBLE);
                            add_new_row2.setVisibility(View.GONE);
                            noRecord_txtView2.setVisibility(View.GONE);

                            // The sell/rent and matrimony adapters get the mode string
                            // "remove_edit_icon", which differs from the string used for the two
                            // skill sections.
                            SellrentChildItemsAdapter sellrentChildItemsAdapter = new SellrentChildItemsAdapter(_context, sellRentModelsArrayList, searchedKey_, "remove_edit_icon");

                            profile_recyclerview2.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                            profile_recyclerview2.setItemAnimator(new DefaultItemAnimator());
                            profile_recyclerview2.setAdapter(sellrentChildItemsAdapter);


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    } else {

                        profile_recyclerview2.setVisibility(View.GONE);
                        noRecord_txtView2.setVisibility(View.VISIBLE);
                        add_new_row2.setVisibility(View.GONE);

                        noRecord_txtView2.setText("No Sell/Rent Found");

                    }


                    break;
                // This is the matrimony case. The query is filtered by userid only, and each row
                // is copied field by field into a MatrimonyModel.
                case CHILD_TYPE_4:
                    convertView = mInflater.inflate(
                            R.layout.main_recyclerview_inside_expandablelistview, null);

                    convertView.setTag(type);

                    RecyclerView profile_recyclerview3 = (RecyclerView) convertView.findViewById(R.id.main_profile_recyclerview);
                    LinearLayout add_new_row3 = (LinearLayout) convertView.findViewById(R.id.me_row_add_new);
                    TextView noRecord_txtView3 = (TextView) convertView.findViewById(R.id.noRecord);

                    profile_recyclerview3.setVisibility(View.GONE);
                    add_new_row3.setVisibility(View.GONE);
                    noRecord_txtView3.setVisibility(View.GONE);

                    noRecord_txtView3.setTypeface(textTypeface);


                    //Get all matrimony entries
                    database = new SQLiteDB(activity);
                    database.open();

                    ArrayList<ConnectorModel> matrimonyList = database.getAllMatrimonyList(userid);

                    database.close();


                    // Only null shows "No Matrimony Found". An empty list gives a visible but
                    // empty RecyclerView.
                    if (null != matrimonyList) {
                        ArrayList<MatrimonyModel> matrimonyModelArrayList = new ArrayList<>();


                        try {


                            for (int i = 0; i < matrimonyList.size(); i++) {

                                MatrimonyModel childitemModel = new MatrimonyModel();


                                childitemModel.setCandidate_type(matrimonyList.get(i).getCandidate_type());

                                childitemModel.setCandidate_name(matrimonyList.get(i).getCandidate_name());

                                childitemModel.setDob(matrimonyList.get(i).getDob());

                                childitemModel.setCandidate_height(matrimonyList.get(i).getCandidate_height());

                                childitemModel.setReligion(matrimonyList.get(i).getReligion());

                                childitemModel.setDivision(matrimonyList.get(i).getDivision());

                                childitemModel.setProfession(matrimonyList.get(i).getProfession());

                                childitemModel.setEducation(matrimonyList.get(i).getEducation());

                                childitemModel.setMartial_status(matrimonyList.get(i).getMartial_status());

                                childitemModel.setBody_type(matrimonyList.get(i).getBody_type());

                                childitemModel.setCreated_for(matrimonyList.get(i).getCreated_for());

                                childitemModel.setDescription(matrimonyList.get(i).getDescription());
                                childitemModel.setUrl1(matrimonyList.get(i).getUrl1());
                                childitemModel.setUrl2(matrimonyList.get(i).getUrl2());
                                childitemModel.setUrl3(matrimonyList.get(i).getUrl3());
                                childitemModel.setUrl4(matrimonyList.get(i).getUrl4());
                                childitemModel.setUrl5(matrimonyList.get(i).getUrl5());
                                childitemModel.setPic1(matrimonyList.get(i).getPic1());
                                childitemModel.setPic2(matrimonyList.get(i).getPic2());
                                childitemModel.setPic3(matrimonyList.get(i).getPic3());
                                childitemModel.setPic4(matrimonyList.get(i).getPic4());
                                childitemModel.setWorking_with(matrimonyList.get(i).getWorking_with());
                                childitemModel.setWorking_as(matrimonyList.get(i).getWorking_as());
                                childitemModel.setEducation_in(matrimonyList.get(i).getEducation_in());
                                childitemModel.setAnnual_income(matrimonyList.get(i).getAnnual_income());
                                childitemModel.setCountry(matrimonyList.get(i).getCountry());

                                childitemModel.setState(matrimonyList.get(i).getState());

                                childitemModel.setCity(matrimonyList.get(i).getCity());

                                childitemModel.setEmail(matrimonyList.get(i).getEmail());

                                childitemModel.setLooking_for(matrimonyList.get(i).getLooking_for());

                                matrimonyModelArrayList.add(childitemModel);


                            }


                            profile_recyclerview3.setVisibility(View.VISIBLE);
                            add_new_row3.setVisibility(View.GONE);
                            noRecord_txtView3.setVisibility(View.GONE);

                            MatrimonyChildItemsAdapter matrimonyChildItemsAdapter = new MatrimonyChildItemsAdapter(_context, matrimonyModelArrayList, searchedKey_, "remove_edit_icon");

                            profile_recyclerview3.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                            profile_recyclerview3.setItemAnimator(new DefaultItemAnimator());
                            profile_recyclerview3.setAdapter(matrimonyChildItemsAdapter);


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    } else {

                        profile_recyclerview3.setVisibility(View.GONE);
                        noRecord_txtView3.setVisibility(View.VISIBLE);
                        add_new_row3.setVisibility(View.GONE);

                        noRecord_txtView3.setText("No Matrimony Found");

                    }


                    break;
            }
        }
        // If the switch matched no case, convertView is returned as it came in. That is either the
        // recycled view or null.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so taps on the child row itself do not select or highlight
        // it.
        return false;
    }

    @Override
    public void groupIndicator(final boolean expanded) {
        group_indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded) {
                    group_indicator.setImageResource(R.drawable.up_arrow_180x180);
                } else {
                    group_indicator.setImageResource(R.drawable.down_arrow_180x180);
                }
            }
        });
    }


    /**
     * Here true loads rotate_down and false loads rotate_up. A linear interpolator keeps the
     * rotation speed constant.
     */
    private Animation animate(boolean isExpanded) {
        final Animation animation = AnimationUtils.loadAnimation(_context,
                isExpanded ? R.anim.rotate_down
                        : R.anim.rotate_up);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

}
