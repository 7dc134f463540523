/*
 * Shows a profile as an expandable list with one group per header title. Groups 0 to 3 each expand
 * into a single row holding a RecyclerView of primary skills, secondary skills, sell/rent items or
 * matrimony entries, all read from one ProfileModel. getChildType maps the group position to a
 * view type. getChildView inflates a shared layout, fills its RecyclerView with the matching item
 * adapter or shows a no-record message, and wires an add-new row that opens the matching add
 * screen once a network check passes. getGroupView binds each header, rotates its indicator by
 * expanded state and routes the publications button to a coming-soon dialog.
 */
package com.zaldeza.connector.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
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
import com.zaldeza.connector.AddSecondarySkillActivity;
import com.zaldeza.connector.AddSkillActivity;
import com.zaldeza.connector.Indicator;
import com.zaldeza.connector.R;
import com.zaldeza.connector.matrimony.MatrimonyActivity;
import com.zaldeza.connector.matrimony.MatrimonyChildItemsAdapter;
import com.zaldeza.connector.matrimony.MatrimonyModel;
import com.zaldeza.connector.model.PrimarySkillModel;
import com.zaldeza.connector.model.ProfileModel;
import com.zaldeza.connector.model.SecondarySkillModel;
import com.zaldeza.connector.model.SellRentModels;
import com.zaldeza.connector.sellrent.AddActivitySellRent;
import com.zaldeza.connector.sellrent.SellrentChildItemsAdapter;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for an ExpandableListView that also implements Indicator, whose groupIndicator callback
 * swaps the arrow image of the header bound most recently.
 */
public class ProfileAdapter extends BaseExpandableListAdapter implements Indicator {

    private Context _context;
    /**
     * Titles in group order. Its size is the group count, and only indexes 0 to 3 get their own
     * child type and an expand animation.
     */
    private List<String> _listDataHeader; // header titles
    /**
     * Single model that supplies all four child lists; a null list from it selects the no-record
     * state for that group.
     */
    private ProfileModel _listDataChild;

    /**
     * The four type values must stay within 0 to getChildTypeCount() minus one, because the list
     * keeps a separate pool of recycled views per type. Each value equals the group position it
     * serves.
     */
    private static final int CHILD_TYPE_1 = 0; //recyclerview - Primary Skill Area
    private static final int CHILD_TYPE_2 = 1;//recyclerview - Secondary Skill Area
    private static final int CHILD_TYPE_3 = 2;//recyclerview - Sell/Rent
    private static final int CHILD_TYPE_4 = 3;//recyclerview - Matrimony

    //Group views
    private TextView group_name;
    /**
     * Reassigned on every getGroupView call, so it points to the indicator of the header drawn
     * last; groupIndicator acts on that view.
     */
    private ImageView group_indicator;

    //TextViews & ImageViews
    private ImageView child_image;

    private TextView sellrentTitle;
    private TextView salerentSubtitle;
    private TextView salerentdesc;
    private TextView salerentPrice;

    private TextView matrimonyTitle;
    private TextView matrimonyAge;
    private TextView matrimonyHeight;
    private TextView matrimonyEducation;

    private TextView profilelink;
    private TextView facebooklink;
    private TextView linkedinlink;

    private TextView me_row_title;
    private TextView me_row_description;
    private TextView me_row_link;
    private TextView me_row_sub_description;


    private LinearLayout group_publications;

    private TextView addNewTv;
    Typeface font;
    private TextView child_title;
    private TextView child_description;
    private TextView child_sub_description;


    /**
     * Built from the activity in the constructor and queried on every add-new click, before any
     * add screen is started.
     */
    NetworkConnection networkConnection;
    /**
     * Hosts both the no-internet dialog and the publications dialog.
     */
    Activity activity;


    /**
     * The activity must be non-null, because the connectivity helper is built from it here. The
     * font is loaded once so that child rows of the secondary, sell/rent and matrimony types can
     * reuse the field.
     */
    public ProfileAdapter(Context context, List<String> listDataHeader, ProfileModel listChildData, Activity activity) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.activity = activity;
        this.networkConnection = new NetworkConnection(this.activity);
        this.font = Typeface.createFromAsset(_context.getAssets(), "fonts/Lato-Light.ttf");
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // Returns the child position itself, boxed, rather than an item, because each group has
        // one row whose data is read from the ProfileModel in getChildView.
        return childPosititon;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With getChildrenCount returning 1 the position is 0 for every group, so this id tells
        // groups' children apart only together with the group.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Starts at CHILD_TYPE_1, so a group position outside 0 to 3 falls back to the primary
        // skill layout. Example: group 5 yields 0 and shows primary skills.
        int groupPosition_type = 0;
        switch (groupPosition) {
            case 0:
                groupPosition_type = CHILD_TYPE_1;
                break; //Primary Skill
            case 1:
                groupPosition_type = CHILD_TYPE_2;
                break; //Secondary Skill
            case 2:
                groupPosition_type = CHILD_TYPE_3;
                break; //Sell Rent
            case 3:
                groupPosition_type = CHILD_TYPE_4;
                break; //Matrimony
        }
        return groupPosition_type;
    }

    @Override
    public int getChildTypeCount() {
        // Matches the four CHILD_TYPE values, one recycled view pool per type.
        return 4;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Boxed because the same value is stored as the view tag and later checked against the tag
        // of a recycled view.
        final Integer childType = new Integer(getChildType(groupPosition, childPosition));
        // All inflation and binding happen inside this check. When it is skipped, convertView is
        // returned as passed in, still showing the data it was bound with earlier.
        if (convertView == null || convertView.getTag() != childType) {
            switch (childType) {

                case CHILD_TYPE_1://Primary Skill Area

                    // All four types inflate this same layout and differ only in data source, item
                    // adapter, empty text and the screen the add row opens. A null root means no
                    // parent layout parameters are applied while inflating.
                    convertView = infalInflater.inflate(R.layout.main_recyclerview_inside_expandablelistview, null);
                    // Tag the view with its child type.
                    convertView.setTag(childType);


                    // These ids are shared by all four child types because they inflate the same
                    // layout.
                    final RecyclerView mainProfileChildRecyclerView = (RecyclerView) convertView.findViewById(R.id.main_profile_recyclerview);
                    final LinearLayout addNewLayout = (LinearLayout) convertView.findViewById(R.id.me_row_add_new);
                    final TextView noRecord = (TextView) convertView.findViewById(R.id.noRecord);

                    // Everything is hidden first so that only the branch below decides what shows.
                    mainProfileChildRecyclerView.setVisibility(View.GONE);
                    addNewLayout.setVisibility(View.GONE);

                    noRecord.setVisibility(View.GONE);
                    // The font is loaded in the constructor and again in this branch. The other
                    // three child types set the shared font field rather than loading their own.
                    font = Typeface.createFromAsset(_context.getAssets(), "fonts/Lato-Light.ttf");
                    noRecord.setTypeface(font);
                    final TextView addNewTv = (TextView) convertView.findViewById(R.id.addNewTv);
                    addNewTv.setTypeface(font);

                    ArrayList<PrimarySkillModel> primarySkillModels = _listDataChild.getPrimarySkillModels();
                    // Only null selects the empty state. A non-null but empty list still shows the
                    // RecyclerView, which then draws no rows, and the no-record text stays hidden.
                    if (primarySkillModels != null) {
                        mainProfileChildRecyclerView.setVisibility(View.VISIBLE);
                        addNewLayout.setVisibility(View.VISIBLE);
                        noRecord.setVisibility(View.GONE);
                        // The empty string and the add_edit mode string are passed straight to the
                        // item adapter, which interprets them.
                        PrimarySkillAreaChildItemsAdapter primarySkillAreaChildItemsAdapter = new PrimarySkillAreaChildItemsAdapter(_context, primarySkillModels, "", "add_edit");
                        mainProfileChildRecyclerView.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                        mainProfileChildRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mainProfileChildRecyclerView.setAdapter(primarySkillAreaChildItemsAdapter);
                    } else {
                        // The add-new row is visible in both branches, so the first entry can be
                        // added even when none exist.
                        mainProfileChildRecyclerView.setVisibility(View.GONE);
                        noRecord.setVisibility(View.VISIBLE);
                        addNewLayout.setVisibility(View.VISIBLE);
                        noRecord.setText("No Primary Skill Found");
                    }

                    // The listener runs later, on click, so connectivity is checked at click time,
                    // not when the row is built.
                    addNewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (networkConnection.isConnectingToInternet()) {
                                    Intent intent = new Intent(_context, AddSkillActivity.class);
                                    // Marks the skill as primary and flags the launch as an add
                                    // from the profile; the other three add rows send no
                                    // intent_type extra.
                                    intent.putExtra(AllStaticVariables.profileSkills.skillType, AllStaticVariables.profileSkills.primary);
                                    intent.putExtra("KEY_EVENT", "add");
                                    intent.putExtra("intent_type", "from_profile");
                                    _context.startActivity(intent);
                                } else {
                                    // Without a connection the internet_error string is shown in a
                                    // dialog and no screen opens.
                                    ApiClient.showDialog(activity, _context.getResources().getString(R.string.internet_error));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });


                    break;
                // Same flow as the primary case, but it reads secondary skills and opens
                // AddSecondarySkillActivity. It uses the font field as set by the constructor or
                // by the latest primary-skill bind.
                case CHILD_TYPE_2:

                    convertView = infalInflater.inflate(R.layout.main_recyclerview_inside_expandablelistview, null);
                    // Tag the view with its child type.
                    convertView.setTag(childType);
                    final RecyclerView secondarySkillRecyclerView = (RecyclerView) convertView.findViewById(R.id.main_profile_recyclerview);

                    final LinearLayout secondarySkillLayout = (LinearLayout) convertView.findViewById(R.id.me_row_add_new);
                    final TextView secndarySkillNoRecord = (TextView) convertView.findViewById(R.id.noRecord);
                    secondarySkillRecyclerView.setVisibility(View.GONE);
                    secondarySkillLayout.setVisibility(View.GONE);

                    secndarySkillNoRecord.setVisibility(View.GONE);
                    secndarySkillNoRecord.setTypeface(font);

                    TextView secondarySkilladdNewTv = (TextView) convertView.findViewById(R.id.addNewTv);
                    secondarySkilladdNewTv.setTypeface(font);


                    ArrayList<SecondarySkillModel> secondarySkillModels = _listDataChild.getSecondarySkillModels();
                    // As with primary skills, only a null list leads to the "No Secondary Skill
                    // Found" text.
                    if (secondarySkillModels != null) {
                        secondarySkillRecyclerView.setVisibility(View.VISIBLE);
                        secondarySkillLayout.setVisibility(View.VISIBLE);
                        secndarySkillNoRecord.setVisibility(View.GONE);

                        SecondarySkillAreaChildItemsAdapter secondarySkillAreaChildItemsAdapter = new SecondarySkillAreaChildItemsAdapter(_context, secondarySkillModels, "", "add_edit");
                        secondarySkillRecyclerView.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                        secondarySkillRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        secondarySkillRecyclerView.setAdapter(secondarySkillAreaChildItemsAdapter);
                    }
                    //No Record Found
                    else {
                        //Setting No Record Found
                        secndarySkillNoRecord.setVisibility(View.VISIBLE);
                        secondarySkillRecyclerView.setVisibility(View.GONE);
                        secondarySkillLayout.setVisibility(View.VISIBLE);
                        secndarySkillNoRecord.setText("No Secondary Skill Found");
                    }

                    secondarySkillLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (networkConnection.isConnectingToInternet()) {
                                    Intent intent = new Intent(_context, AddSecondarySkillActivity.class);
                                    // Sends the secondary skill type under the same extra key the
                                    // primary row uses, together with the add event.
                                    intent.putExtra(AllStaticVariables.profileSkills.skillType, AllStaticVariables.profileSkills.secondary);
                                    intent.putExtra("KEY_EVENT", "add");
                                    _context.startActivity(intent);
                                } else {
                                    ApiClient.showDialog(activity, _context.getResources().getString(R.string.internet_error));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    break;
                // Sell/rent passes the add_edit_icon mode string to its adapter, as matrimony
                // does, instead of the add_edit string the two skill types use.
                case CHILD_TYPE_3:
                    convertView = infalInflater.inflate(R.layout.main_recyclerview_inside_expandablelistview, null);
                    // Tag the view with its child type.
                    convertView.setTag(childType);

                    final RecyclerView sellRentRecyclerView = (RecyclerView) convertView.findViewById(R.id.main_profile_recyclerview);
                    final LinearLayout sellRentLayout = (LinearLayout) convertView.findViewById(R.id.me_row_add_new);
                    final TextView sellRentNoRecord = (TextView) convertView.findViewById(R.id.noRecord);
                    sellRentRecyclerView.setVisibility(View.GONE);
                    sellRentLayout.setVisibility(View.GONE);

                    sellRentNoRecord.setVisibility(View.GONE);
                    sellRentNoRecord.setTypeface(font);
                    TextView sellRentaddNewTv = (TextView) convertView.findViewById(R.id.addNewTv);
                    sellRentaddNewTv.setTypeface(font);


                    // A null list here selects the "No Sell/Rent Found" state below.
                    ArrayList<SellRentModels> sellRentModelsArrayList = _listDataChild.getSellRentModelsArrayList();
                    if (sellRentModelsArrayList != null) {
                        sellRentRecyclerView.setVisibility(View.VISIBLE);
                        sellRentLayout.setVisibility(View.VISIBLE);
                        sellRentNoRecord.setVisibility(View.GONE);
                        SellrentChildItemsAdapter sellrentChildItemsAdapter = new SellrentChildItemsAdapter(_context, sellRentModelsArrayList, "", "add_edit_icon");
                        sellRentRecyclerView.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                        sellRentRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        sellRentRecyclerView.setAdapter(sellrentChildItemsAdapter);
                    }

                    //No Record Found
                    else {
                        //Setting No Record Found
                        sellRentNoRecord.setVisibility(View.VISIBLE);
                        sellRentRecyclerView.setVisibility(View.GONE);
                        sellRentLayout.setVisibility(View.VISIBLE);
                        sellRentNoRecord.setText("No Sell/Rent Found");
                    }

                    sellRentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (networkConnection.isConnectingToInternet()) {
                                    Intent intent = new Intent(_context, AddActivitySellRent.class);
                                    // KEY_TYPE is sent as the string "0", not as a number.
                                    intent.putExtra("KEY_TYPE", "0");
                                    intent.putExtra("KEY_EVENT", "add");
                                    _context.startActivity(intent);
                                } else {
                                    ApiClient.showDialog(activity, _context.getResources().getString(R.string.internet_error));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    break;

                // Matrimony follows the sell/rent pattern: the same layout, the add_edit_icon
                // adapter mode, and an add row that opens MatrimonyActivity.
                case CHILD_TYPE_4:
                    convertView = infalInflater.inflate(R.layout.main_recyclerview_inside_expandablelistview, null);
                    // Tag the view with its child type.
                    convertView.setTag(childType);

                    final RecyclerView matrimonyRecyclerView = (RecyclerView) convertView.findViewById(R.id.main_profile_recyclerview);
                    final LinearLayout matrimonyLayout = (LinearLayout) convertView.findViewById(R.id.me_row_add_new);
                    final TextView matrimonyNoRecord = (TextView) convertView.findViewById(R.id.noRecord);
                    matrimonyRecyclerView.setVisibility(View.GONE);
                    matrimonyLayout.setVisibility(View.GONE);

                    matrimonyNoRecord.setVisibility(View.GONE);
                    matrimonyNoRecord.setTypeface(font);
                    TextView matrimonyaddNewTv = (TextView) convertView.findViewById(R.id.addNewTv);
                    matrimonyaddNewTv.setTypeface(font);


                    // A null list here selects the "No Matrimony Found" state below.
                    ArrayList<MatrimonyModel> matrimonyModels = _listDataChild.getMatrimonyModels();
                    if (matrimonyModels != null) {
                        matrimonyRecyclerView.setVisibility(View.VISIBLE);
                        matrimonyLayout.setVisibility(View.VISIBLE);
                        matrimonyNoRecord.setVisibility(View.GONE);
                        MatrimonyChildItemsAdapter matrimonyChildItemsAdapter = new MatrimonyChildItemsAdapter(_context, matrimonyModels, "", "add_edit_icon");
                        matrimonyRecyclerView.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                        matrimonyRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        matrimonyRecyclerView.setAdapter(matrimonyChildItemsAdapter);
                    }

                    //No Record Found
                    else {
                        //Setting No Record Found
                        matrimonyNoRecord.setVisibility(View.VISIBLE);
                        matrimonyRecyclerView.setVisibility(View.GONE);
                        matrimonyLayout.setVisibility(View.VISIBLE);
                        matrimonyNoRecord.setText("No Matrimony Found");
                    }

                    matrimonyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (networkConnection.isConnectingToInternet()) {
                                    Intent intent = new Intent(_context, MatrimonyActivity.class);
                                    // KEY_CAND_TYPE is sent as the string "0", alongside the add
                                    // event.
                                    intent.putExtra("KEY_CAND_TYPE", "0");
                                    intent.putExtra("KEY_EVENT", "add");
                                    _context.startActivity(intent);
                                } else {
                                    ApiClient.showDialog(activity, _context.getResources().getString(R.string.internet_error));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    break;

            }
        }
        // getChildType only returns 0 to 3, so a null convertView is always inflated by one of the
        // cases above and the result is non-null.
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group holds exactly one child row; the individual entries live inside that row's
        // RecyclerView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The count follows the header list, not the four child types. Headers past index 3 still
        // appear and get the primary skill child.
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupTypeCount() {
        return 4;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only the header layout is recycled. The lookups and binding below run on every call,
        // whether the view is new or reused.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.me_row_header, null);

        }

        group_name = (TextView) convertView.findViewById(R.id.header_title);
        // Unlike the child rows, the header loads the font from assets on every call instead of
        // using the font field.
        Typeface myCustomFont = Typeface.createFromAsset(_context.getAssets(), "fonts/Lato-Light.ttf");
        group_name.setTypeface(myCustomFont);
        group_indicator = (ImageView) convertView.findViewById(R.id.me_header_up_down);
        group_publications = (LinearLayout) convertView.findViewById(R.id.me_header_publications);
        group_name.setText(_listDataHeader.get(groupPosition));

//Primary Skill Area
        if (isExpanded && groupPosition == 0) {
            group_indicator.startAnimation(animate(true));
        }
//Secondary Skill Area
        else if (isExpanded && groupPosition == 1) {
            group_indicator.startAnimation(animate(true));
        }
//Sell/Rent
        else if (isExpanded && groupPosition == 2) {
            group_indicator.startAnimation(animate(true));
        }
//Matrimony
        else if (isExpanded && groupPosition == 3) {
            group_indicator.startAnimation(animate(true));
        } else {
            group_indicator.startAnimation(animate(false));
        }
        // A new listener replaces the old one on each bind, and every header's publications button
        // opens the same coming-soon dialog.
        group_publications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishDialog(activity);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that the ids from getGroupId and getChildId, which are plain
        // positions, may not name the same item after the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // A child row is not selectable as a whole; only inner views that set their own listeners,
        // such as the add-new row, react to clicks.
        return false;
    }

    @Override
    public void groupIndicator(boolean expanded) {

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

    // Show a "Coming soon!" notice for publications
    private void publishDialog(Context context) {
        AlertDialog.Builder builder1 = null;
        // The Material light alert theme is requested only on Lollipop and later; older versions
        // get the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder1 = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder1 = new AlertDialog.Builder(context);
        }
        builder1.setTitle("Coming soon!");
        // OK only dismisses the dialog; it has a title but no message and no other action.
        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder1.show();
    }

    private Animation animate(boolean isChecked) {

        // true, meaning expanded, loads rotate_down and false loads rotate_up. A new Animation is
        // built on each call, so every header runs its own instance.
        Animation animation = AnimationUtils.loadAnimation(_context, isChecked ? R.anim.rotate_down : R.anim.rotate_up);

        // Replaces whatever interpolator the resource sets, so the arrow turns at constant speed.
        animation.setInterpolator(new LinearInterpolator());

        return animation;
    }

}
