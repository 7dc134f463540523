/*
 * Shows another member's profile: a header, mutual connections, like, favourite and invite
 * controls, and one of three detail sections held in a fragment. onCreate reads the target id and
 * how the screen was opened from intent extras. It then asks the server for the profile through
 * one of three API actions, or, when offline, goes straight to the local SQLite copy. A successful
 * response rewrites the cached rows for this connection and then calls offlineFetchDataFromDB,
 * which loads the fields from the database and builds the views in initResourceIds. Like,
 * favourite and invite actions write to the database and set flags that both back handlers read.
 */
package com.zaldeza.connector;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.matrimony.MatrimonyModel;
import com.zaldeza.connector.model.Education;
import com.zaldeza.connector.model.PrimarySkillModel;
import com.zaldeza.connector.model.ProfileModel;
import com.zaldeza.connector.model.SecondarySkillModel;
import com.zaldeza.connector.model.SellRentModels;
import com.zaldeza.connector.myprofile.PictureEnlargeActivity;
import com.zaldeza.connector.otherprofile.OtherContactFragment;
import com.zaldeza.connector.otherprofile.OtherEducationFragment;
import com.zaldeza.connector.otherprofile.OtherSkillsFragment;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.AllUserImageApplication;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OthersProfileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Checked before each server request; when it reports no connection, a dialog is shown
     * instead, and onCreate falls back to the cached rows.
     */
    NetworkConnection networkConnection;
    Typeface lightFont, boldFont;
    /**
     * The map comes from the application object; mutualOperation looks up mutual connection ids in
     * it to find their avatar URLs, and a missing id yields null and the placeholder image.
     */
    AllUserImageApplication app;
    HashMap<String, String> imageMap;
    private CircleImageView profileImage;
    /**
     * Same object as this, assigned in onCreate before getValuesFromSharedpref and before any
     * ApiHelper call, since both pass it on; using it earlier would pass null.
     */
    Activity activity;
    TextView contactInfoText, educationText, skillAreaText;
    /**
     * contentLayout is the one area that all three expand/collapse methods show or hide, so
     * collapsing any header hides it for every section.
     */
    LinearLayout contentLayout, contactInfoLayout, educationLayout, skillAreaLayout;
    ImageView contactArrow, educationArrow, skillArrow;
    ScrollView profileScroll;
    /**
     * Opened and closed around each group of calls; getProfileListener keeps it open across the
     * whole rewrite of a response and closes it at the end or in its catch.
     */
    SQLiteDB database;
    ArrayList<ConnectorModel> connectionList;
    /**
     * Id of the profile on screen; it keys the database reads and writes about this profile, goes
     * into the API requests, and is handed to each section fragment.
     */
    private String connection_id;
    String altMobile, conCode;
    ProfileModel profileModel = null;
    /**
     * Filled from the server JSON in getProfileListener and written to the database from there;
     * the header itself is drawn from the database copies read in offlineFetchDataFromDB.
     */
    String profileName, email, mobile, jsonCity;
    String address, totalLikeCount, totalConnections;
    String profileType;
    String imageUrl;
    /**
     * Like count as a string for setLikeCount; set from the server total and then overwritten by
     * the database value when offlineFetchDataFromDB runs.
     */
    private String totalLikes, actionFragment;
    private String searchText = "";
    /**
     * True means the next tap on the star adds this profile to favourites, false means it removes
     * it; itemAddedtoFavList sets it from the database list.
     */
    boolean wantsFavourite = false;
    private ArrayList<PrimarySkillModel> primarySkillModels = null;
    private ArrayList<SecondarySkillModel> secondarySkillModels = null;
    private ArrayList<SellRentModels> sellRentArrayList = null;
    private ArrayList<Education> educationModels = null;
    private ArrayList<MatrimonyModel> matrimonyModels = null;
    private TextView contact_profile_name, contact_designation, contact_address, profile_like, profile_level;
    private ImageView btnImgLike, btnimvFavourite;
    private RelativeLayout mutual_cnt_main_layout, layout_profile_level3, layout_profile_level2, mutual_cnt_main_layout1, merge_main_mutual;
    private ArrayList<String> favNumberListArray = null;
    /**
     * Each flag records whether its section is open; the set*Fragment methods clear the other two,
     * so tapping a different header opens it rather than closing it.
     */
    boolean personalExpanded = false;
    boolean educationExpanded = false;
    boolean skillExpanded = true;
    /**
     * Set by the like and favourite actions; the toolbar back arrow and onKeyDown read them,
     * together with inviteSent, to choose between a plain finish and restarting the main screen.
     */
    boolean favChanged = false, connectionChanged = false;
    private Button btn_invite;
    private ImageButton menuBack;
    private Toolbar toolbar;
    /**
     * Both come from the cached connection row and decide, in inviteOperation, whether the invite
     * button shows and in which state.
     */
    private String invite_status_, active_filter_level;
    /**
     * True sends setLike on the next tap of the like icon, false sends removeLike; the like
     * listeners flip it when the server returns status "1".
     */
    boolean canLike = false;
    /**
     * Last count computed by a like listener from the database total, plus or minus one, and shown
     * through setLikeCount.
     */
    int likeCount = 0;
    Animation clickAnimation;
    private String bloodgrp_, url_;
    private String b_name;
    private String b_city;
    private String b_designation;
    /**
     * Defaults of "" let the string comparisons below run when the screen was not opened from a
     * notification; getProfileListener later replaces b_level with the server's label.
     */
    private String b_level = "";
    private String b_noto_type = "";
    /**
     * Chooses the section opened first in setIntialFragment; "education" and "personal" are
     * matched, and anything else, including the default "", opens the skill section.
     */
    private String clicked_list = "";
    /**
     * The counts start at "0" so that the database update in getProfileListener writes "0" when
     * the response holds no mutual data.
     */
    private String mutual1, mutual2, mutual1_cnt = "0", mutual2_cnt = "0";
    private String mutual_id1, mutual_id2;
    private String mutual_count1, mutual_count2;
    /**
     * Name written into the connection row: for a label of "1" it is the device contact name
     * looked up by phone number, otherwise the profile name from the server.
     */
    private String contactName = "";
    private String login_code_;
    private String imageLink_ = "";
    private String invstatus_;
    private String company;
    private String city;
    /**
     * Main picture URL; getProfileListener sets it to "" when the profile's active flag is not
     * "1", and offlineFetchDataFromDB then reloads it from the database.
     */
    private String profile_image_;
    private String userid_;
    private String userName;
    private String userLevel;
    private String userMobile;
    private String userDesignation;
    private String userAddress;
    private String userLikes;
    private String userEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window colours and background are set before the layout is inflated, so the first
        // frame already uses them.
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        setContentView(R.layout.others_profile_layout);
        // The fonts are loaded before initToolbar, which applies boldFont to the title; moving
        // them later would leave that typeface null.
        lightFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        app = (AllUserImageApplication) getApplicationContext();
        imageMap = app.getMyMap();
        // Created before any request is sent, so the response listener always has a database to
        // write to.
        database = new SQLiteDB(OthersProfileActivity.this);
        initToolbar();
        networkConnection = new NetworkConnection(this);
        activity = OthersProfileActivity.this;
        // One animation instance shared by the like and favourite icons.
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_from_small_to_large);
        // The notification fields are read only when clicked_event is "notification"; for any
        // other entry they keep their "" defaults or null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            actionFragment = extras.getString(AllStaticVariables.otherProfile.clicked_event);
            connection_id = extras.getString(AllStaticVariables.otherProfile.connection_id);
            searchText = extras.getString(AllStaticVariables.otherProfile.searchText);
            clicked_list = extras.getString(AllStaticVariables.otherProfile.clicked_list);
            if ("notification".equalsIgnoreCase(actionFragment)) {
                b_name = extras.getString(AllStaticVariables.otherProfile.noto_name);
                b_city = extras.getString(AllStaticVariables.otherProfile.noto_city);
                b_designation = extras.getString(AllStaticVariables.otherProfile.noto_designation);
                b_level = extras.getString(AllStaticVariables.otherProfile.noto_level);
                b_noto_type = extras.getString(AllStaticVariables.otherProfile.noto_type);
            }
        }
        profileScroll = (ScrollView) findViewById(R.id.profileScroll);
        // Hidden until data is ready; offlineFetchDataFromDB and a successful response make it
        // visible, while a failed status leaves it hidden behind the dialog.
        profileScroll.setVisibility(View.GONE);
        // Must run after activity is assigned, because ApiClient reads the stored values through
        // it.
        getValuesFromSharedpref();
        if (networkConnection.isConnectingToInternet()) {
            if ("notification".equalsIgnoreCase(actionFragment)) {

                // Notification type "4" selects the getLikeProfileDetailsInsideNoto action and any
                // other type selects getProfileDetailsinsideNoto; all three requests share
                // getProfileListener, so their responses are handled alike.
                if (b_noto_type.equalsIgnoreCase("4")) {
                    new ApiHelper(activity, AllStaticVariables.apiAction.getLikeProfileDetailsInsideNoto, userid_, connection_id, "0", getProfileListener).execute();
                } else {
                    new ApiHelper(activity, AllStaticVariables.apiAction.getProfileDetailsinsideNoto, userid_, connection_id, "0", getProfileListener).execute();
                }
            } else {
                new ApiHelper(activity, AllStaticVariables.apiAction.getProfileDetails, userid_, connection_id, "0", getProfileListener).execute();
            }
        } else {
            // Offline, the user sees the error dialog and the screen is filled from whatever the
            // database holds for this id.
            ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
            offlineFetchDataFromDB();
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.ab_gradient);
            // The flag lets the window draw its own system bar backgrounds, which
            // setStatusBarColor needs before the colour has any effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
            window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.black));
            // With the status bar transparent, this gradient window background shows through
            // behind it.
            window.setBackgroundDrawable(background);
        }
    }

    private void getValuesFromSharedpref() {
        // The stored user id and login code are sent with the profile, invite, like and unlike
        // requests.
        userid_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.login_code);
    }


    private void initToolbar() {
        // The activity title is blanked and the built-in title turned off, so only the custom
        // toolbar_title view shows text.
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        menuBack = (ImageButton) toolbar.findViewById(R.id.menuBack);
        menuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entered from favourites, the screen restarts the main screen on its favourite
                // action when favChanged or inviteSent is set; from anywhere else it uses the
                // connection action with connectionChanged or inviteSent; with no change it only
                // finishes.
                if ("favItemClicked".equalsIgnoreCase(actionFragment)) {
                    if (favChanged || inviteSent) {
                        Intent intent = new Intent(activity, BottomViewMainActivity.class);
                        // NEW_TASK with CLEAR_TASK removes the existing activities of the task, so
                        // the main screen is started anew instead of returning to the one beneath.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("position", 0);
                        intent.putExtra("ARG_ACTION", "favourite");
                        intent.putExtra("ARG_TYPE", "0");
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    if (connectionChanged || inviteSent) {
                        Intent intent = new Intent(activity, BottomViewMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("position", 0);
                        intent.putExtra("ARG_ACTION", "connection");
                        intent.putExtra("ARG_TYPE", "0");
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });

        TextView toolbarTitleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleView.setText("CONNECTION DETAILS");
        toolbarTitleView.setTypeface(boldFont);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The logic matches the toolbar back arrow in initToolbar; a change to one needs the same
        // change in the other.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if ("favItemClicked".equalsIgnoreCase(actionFragment)) {
                    if (favChanged || inviteSent) {
                        Intent intent = new Intent(activity, BottomViewMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("position", 0);
                        intent.putExtra("ARG_ACTION", "favourite");
                        intent.putExtra("ARG_TYPE", "0");
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    if (connectionChanged || inviteSent) {
                        Intent intent = new Intent(activity, BottomViewMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("position", 0);
                        intent.putExtra("ARG_ACTION", "connection");
                        intent.putExtra("ARG_TYPE", "0");
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }
                // Returning true consumes the back key, so the default handling does not also
                // finish the activity a second time.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    public void offlineFetchDataFromDB() {

        try {
            // The scroll view is shown before the reads, so it becomes visible even if the
            // database calls below throw.
            profileScroll.setVisibility(View.VISIBLE);
            database.open();
            // If the list holds more than one row, the loop leaves the values of the last row in
            // the fields.
            connectionList = database.retrieveSingleConnectionInfo(connection_id);
            database.open();

            // A null list leaves every field as it was, whether set by the server listener or
            // still null on a first offline visit.
            if (connectionList != null) {
                for (int i = 0; i < connectionList.size(); i++) {
                    userName = connectionList.get(i).getName();
                    userLevel = connectionList.get(i).getLabel();
                    userMobile = connectionList.get(i).getMobile();
                    userDesignation = connectionList.get(i).getDesignation();
                    userAddress = connectionList.get(i).getAddress();
                    userLikes = connectionList.get(i).getUser_liked();
                    totalLikes = connectionList.get(i).getLike();
                    profile_image_ = connectionList.get(i).getImage();
                    userEmail = connectionList.get(i).getEmail();
                    company = connectionList.get(i).getCompany();
                    city = connectionList.get(i).getCity();
                    invite_status_ = connectionList.get(i).getInvitation_status();
                    active_filter_level = connectionList.get(i).getActive();
                    conCode = connectionList.get(i).getCon_code();
                    bloodgrp_ = connectionList.get(i).getBloodgrp();
                    url_ = connectionList.get(i).getPersonal_url();
                    // Label "2" reads one mutual id and count, label "3" reads two, and any other
                    // label sets both counts to "0"; with "2", mutual_count2 keeps its earlier
                    // value.
                    if ("2".equalsIgnoreCase(userLevel)) {
                        mutual_id1 = connectionList.get(i).getMutual1();
                        mutual_count1 = connectionList.get(i).getMutual1_cnt();
                    } else if ("3".equalsIgnoreCase(userLevel)) {
                        mutual_id1 = connectionList.get(i).getMutual1();
                        mutual_count1 = connectionList.get(i).getMutual1_cnt();
                        mutual_id2 = connectionList.get(i).getMutual2();
                        mutual_count2 = connectionList.get(i).getMutual2_cnt();
                    } else {
                        mutual_count1 = "0";
                        mutual_count2 = "0";
                    }
                }
            }
            // Called only after the fields are filled, because initResourceIds and the methods it
            // calls read them; an exception above skips it and only prints the trace.
            initResourceIds();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initResourceIds() {
        merge_main_mutual = (RelativeLayout) findViewById(R.id.merge_main_mutual);
        contact_profile_name = (TextView) findViewById(R.id.contact_profile_name);
        contact_designation = (TextView) findViewById(R.id.contact_designation);
        contact_address = (TextView) findViewById(R.id.contact_address);
        profile_like = (TextView) findViewById(R.id.profile_like);
        profile_level = (TextView) findViewById(R.id.profile_level);
        profileImage = (CircleImageView) findViewById(R.id.iv);
        contact_profile_name.setTypeface(boldFont);
        contact_designation.setTypeface(lightFont);
        contact_address.setTypeface(lightFont);
        profile_like.setTypeface(lightFont);
        profile_level.setTypeface(lightFont);
        btn_invite = (Button) findViewById(R.id.btn_invite);
        // Label "1" hides the whole mutual block; any other value, including null, shows it, and
        // mutualOperation then chooses its parts.
        if ("1".equalsIgnoreCase(userLevel)) {
            merge_main_mutual.setVisibility(View.GONE);
        } else {
            merge_main_mutual.setVisibility(View.VISIBLE);
        }
        // Both calls need the fields from the database; inviteOperation also needs btn_invite,
        // bound just above.
        inviteOperation();
        mutualOperation();
        if ("notification".equalsIgnoreCase(actionFragment)) {
            // From a notification, the name, designation and city come from the intent extras; the
            // level shown is b_level, which a successful response has replaced with the server
            // label.
            contact_profile_name.setText(b_name);
            if (b_designation != null) {
                contact_designation.setText(b_designation);
            } else {
                contact_designation.setText("");
            }
            if (b_city != null && !b_city.equals("")) {
                contact_address.setText(b_city);
                contact_address.setVisibility(View.VISIBLE);
            } else {
                contact_address.setText("");
                contact_address.setVisibility(View.GONE);
            }
            if (b_level == null || b_level.equals("") || b_level.equalsIgnoreCase("0")) {
                profile_level.setVisibility(View.GONE);
            } else {
                profile_level.setVisibility(View.VISIBLE);
                profile_level.setText(b_level);
            }
        } else {
            // Otherwise the header uses the cached row: city, designation with company, name and
            // level.
            if (city != null && !city.equals("")) {
                contact_address.setText(city);
                contact_address.setVisibility(View.VISIBLE);
            } else {
                contact_address.setText("");
                contact_address.setVisibility(View.GONE);
            }
            // An empty company shows the designation alone; otherwise the two are joined, so
            // "Designer" and "Studio" give "Designer at Studio".
            if ("".equalsIgnoreCase(company)) {
                contact_designation.setText(userDesignation);
            } else {
                contact_designation.setText(userDesignation + " at " + company);
            }

            contact_profile_name.setText(userName);
            // A level of null, "" or "0" hides the label; "2", for example, is shown as "2".
            if (userLevel == null || userLevel.equals("") || userLevel.equalsIgnoreCase("0")) {
                profile_level.setVisibility(View.GONE);
            } else {
                profile_level.setVisibility(View.VISIBLE);
                profile_level.setText(userLevel);
            }
        }


        // A null URL shows the local no-image drawable at once; any other value, including "",
        // goes to Glide with that drawable as both placeholder and error image.
        if (profile_image_ != null) {
            Glide.with(activity).load(profile_image_).
                    thumbnail(0.5f)
                    .placeholder(R.mipmap.profile_no_img)
                    .error(R.mipmap.profile_no_img)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profileImage);
        } else {
            profileImage.setImageDrawable(getResources().getDrawable(R.mipmap.profile_no_img));
        }
        // The icons are bound here, before allLikeOpeartion and itemAddedtoFavList, which set
        // their images and listeners.
        btnImgLike = (ImageView) findViewById(R.id.imvLike);
        btnimvFavourite = (ImageView) findViewById(R.id.imvFavourite);
        contentLayout = (LinearLayout) findViewById(R.id.first_view);
        contactInfoLayout = (LinearLayout) findViewById(R.id.contact_info);
        educationLayout = (LinearLayout) findViewById(R.id.education);
        skillAreaLayout = (LinearLayout) findViewById(R.id.skill_area);
        contactArrow = (ImageView) findViewById(R.id.toggle_arrow_contact);
        educationArrow = (ImageView) findViewById(R.id.toggle_arrow_education);
        skillArrow = (ImageView) findViewById(R.id.toggle_arrow_skill);
        contactInfoText = (TextView) findViewById(R.id.contact_info_text);
        educationText = (TextView) findViewById(R.id.education_text);
        skillAreaText = (TextView) findViewById(R.id.skill_area_text);
        contactInfoText.setTypeface(boldFont);
        educationText.setTypeface(boldFont);
        skillAreaText.setTypeface(boldFont);
        // All three headers start in the plain white-and-black style; setIntialFragment then
        // highlights one of them.
        educationLayout.setBackgroundColor(getResources().getColor(R.color.white));
        contactInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
        skillAreaLayout.setBackgroundColor(getResources().getColor(R.color.white));
        educationText.setTextColor(getResources().getColor(R.color.black));
        contactInfoText.setTextColor(getResources().getColor(R.color.black));
        skillAreaText.setTextColor(getResources().getColor(R.color.black));
        contactInfoLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        skillAreaLayout.setOnClickListener(this);
        // totalLikes holds the database value read in offlineFetchDataFromDB; "0" hides the count.
        setLikeCount(totalLikes);
        allLikeOpeartion();
        itemAddedtoFavList();
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enlarge screen opens only for a non-empty picture URL, so inactive profiles
                // with "" do nothing on tap.
                if (profile_image_ != null && !profile_image_.equalsIgnoreCase("")) {
                    Intent mIntent = new Intent(OthersProfileActivity.this, PictureEnlargeActivity.class);
                    mIntent.putExtra("KEY_PIC", profile_image_);
                    mIntent.putExtra("KEY_TITLE", userName);
                    startActivity(mIntent);
                }
            }
        });
        // Called last because the expand methods change the header views and arrows bound above.
        setIntialFragment();
    }

    private void setIntialFragment() {
        // "education" opens that section with education marked open, so the next tap on its header
        // closes it.
        if (clicked_list.equals("education")) {
            educationExpanded = true;
            setEducationFragment(1);
        } else if (clicked_list.equals("personal")) {
            // setPersonalFragment ignores its argument and always toggles, so the flag is cleared
            // first to make the toggle open the section.
            personalExpanded = false;
            setPersonalFragment(1);
        } else {
            // The skill branch marks skill open before the forced expand, so a first tap on the
            // skill header collapses it.
            skillExpanded = true;
            setSkillAreaFragment(1);
        }
    }

    /**
     * Header taps pass 2, which toggles the section. The initial call passes 1 and always opens
     * the chosen section.
     */
    @Override
    public void onClick(View view) {
        // Only the three section headers register this activity as their listener; any other id
        // falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.contact_info:
                setPersonalFragment(2);
                break;
            case R.id.education:
                setEducationFragment(2);
                break;
            case R.id.skill_area:
                setSkillAreaFragment(2);
                break;
        }
    }


    public void setPersonalFragment(int i) {
        // Each call makes a new fragment and replaces the container's content, even when the tap
        // ends up collapsing the section.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The contact fragment gets its mobile, email, code, blood group and personal URL from the
        // fields loaded from the database.
        ft.replace(R.id.container_view, OtherContactFragment.newInstance(connection_id, userMobile, userEmail, conCode, bloodgrp_, url_));
        ft.commit();
        // Only the other two flags are cleared; personalExpanded is left for
        // expand_collapse_personal to flip.
        skillExpanded = false;
        educationExpanded = false;
        expand_collapse_personal();
    }

    public void setEducationFragment(int i) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The education fragment receives only the connection id.
        ft.replace(R.id.container_view, OtherEducationFragment.newInstance(connection_id));
        ft.commit();
        skillExpanded = false;
        personalExpanded = false;
        // A header tap (2) toggles the section; the initial call (1) forces it open through the
        // with-header variant.
        if (i == 2) {
            expand_collapse_education();
        } else {
            expand_collapse_education_with_header();
        }
    }

    public void setSkillAreaFragment(int i) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The skill fragment also receives the search text and the section name from the intent.
        ft.replace(R.id.container_view, OtherSkillsFragment.newInstance(connection_id, searchText, clicked_list));
        ft.commit();
        educationExpanded = false;
        personalExpanded = false;
        if (i == 2) {
            expand_collapse_skillarea();
        } else {
            expand_collapse_skillarea_with_header();
        }
    }

    /*-------------------------------------------------------------------
     * The expand_collapse_* methods highlight the tapped section header;
     * the plain ones expand or collapse the content depending on its
     * current state, the *_with_header ones always expand it.
     *-------------------------------------------------------------------*/

    public void expand_collapse_education() {
        // The tapped header takes R.color.me with white text, while the other two return to white
        // with black text.
        educationLayout.setBackgroundColor(getResources().getColor(R.color.me));
        contactInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
        skillAreaLayout.setBackgroundColor(getResources().getColor(R.color.white));
        educationText.setTextColor(getResources().getColor(R.color.white));
        contactInfoText.setTextColor(getResources().getColor(R.color.black));
        skillAreaText.setTextColor(getResources().getColor(R.color.black));
        // Example: after the screen opens on skills, educationExpanded is false, so the first tap
        // on education opens it with an up arrow; a second tap closes it and hides contentLayout.
        if (educationExpanded) {
            educationExpanded = false;
            educationArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_down_180x180));
            contentLayout.setVisibility(View.GONE);
        } else {
            educationExpanded = true;
            educationArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_up_180x180));
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void expand_collapse_education_with_header() {
        educationLayout.setBackgroundColor(getResources().getColor(R.color.me));
        contactInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
        skillAreaLayout.setBackgroundColor(getResources().getColor(R.color.white));
        educationText.setTextColor(getResources().getColor(R.color.white));
        contactInfoText.setTextColor(getResources().getColor(R.color.black));
        skillAreaText.setTextColor(getResources().getColor(R.color.black));
        // This forced open does not change educationExpanded; setIntialFragment sets the flag
        // before calling it, so the next header tap starts from the open state.
        educationArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_up_180x180));
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void expand_collapse_personal() {
        // Same colour pattern as the education method, with the contact header highlighted.
        contactInfoLayout.setBackgroundColor(getResources().getColor(R.color.me));
        educationLayout.setBackgroundColor(getResources().getColor(R.color.white));
        skillAreaLayout.setBackgroundColor(getResources().getColor(R.color.white));
        contactInfoText.setTextColor(getResources().getColor(R.color.white));
        educationText.setTextColor(getResources().getColor(R.color.black));
        skillAreaText.setTextColor(getResources().getColor(R.color.black));
        // setIntialFragment clears personalExpanded before its call, so the first toggle on entry
        // always opens the contact section.
        if (personalExpanded) {
            personalExpanded = false;
            contactArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_down_180x180));
            contentLayout.setVisibility(View.GONE);
        } else {
            personalExpanded = true;
            contactArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_up_180x180));
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void expand_collapse_skillarea() {
        // Same colour pattern, with the skill header highlighted.
        skillAreaLayout.setBackgroundColor(getResources().getColor(R.color.me));
        contactInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
        educationLayout.setBackgroundColor(getResources().getColor(R.color.white));
        skillAreaText.setTextColor(getResources().getColor(R.color.white));
        contactInfoText.setTextColor(getResources().getColor(R.color.black));
        educationText.setTextColor(getResources().getColor(R.color.black));
        // skillExpanded starts true and is set true again before the initial forced open, so the
        // first tap on the skill header collapses the section.
        if (skillExpanded) {
            skillExpanded = false;
            skillArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_down_180x180));
            contentLayout.setVisibility(View.GONE);
        } else {
            skillExpanded = true;
            skillArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_up_180x180));
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void expand_collapse_skillarea_with_header() {
        skillAreaLayout.setBackgroundColor(getResources().getColor(R.color.me));
        contactInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
        educationLayout.setBackgroundColor(getResources().getColor(R.color.white));
        skillAreaText.setTextColor(getResources().getColor(R.color.white));
        contactInfoText.setTextColor(getResources().getColor(R.color.black));
        educationText.setTextColor(getResources().getColor(R.color.black));
        // Shows the up arrow and the content area without touching skillExpanded.
        skillArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_up_180x180));
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void inviteOperation() {

        // Because && binds tighter than ||, the button hides when both the active filter and the
        // level are "1", or when the screen came from a notification; an active filter of "1" with
        // level "2" still shows it.
        if ("1".equalsIgnoreCase(active_filter_level) && "1".equals(userLevel) || "notification".equalsIgnoreCase(actionFragment)) {
            btn_invite.setVisibility(View.GONE);
        } else {
            btn_invite.setVisibility(View.VISIBLE);
            // An invite status of "1" shows the sent style and turns clickability off; any other
            // status shows the plain invite style.
            if ("1".equalsIgnoreCase(invite_status_)) {
                btn_invite.setBackgroundResource(R.drawable.cancel_invitation);
                btn_invite.setText(R.string.btn_sent_invitation);
                btn_invite.setTextColor(getResources().getColor(R.color.white));
                btn_invite.setClickable(false);
                btn_invite.setFocusable(false);
            } else {
                btn_invite.setBackgroundResource(R.drawable.rect_btn_click_event);
                btn_invite.setText(R.string.btn_invitation);
                btn_invite.setTextColor(getResources().getColor(R.color.white));
                btn_invite.setClickable(true);
                btn_invite.setFocusable(true);
            }

        }
        // setOnClickListener makes a view clickable again, so the status check inside the
        // listener, not the flags set above, is what stops a tap when the invite status is not
        // "0".
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an invite status of "0" with an active filter of "0" sends a request; any
                // other combination makes the tap do nothing.
                if ("0".equalsIgnoreCase(invite_status_) && active_filter_level.equalsIgnoreCase("0")) {
                    if (networkConnection.isConnectingToInternet()) {
                        // For the invitation action the arguments are user id, login code,
                        // connection id and level, an order that differs from the like actions.
                        new ApiHelper(OthersProfileActivity.this, AllStaticVariables.apiAction.invitaion, userid_, login_code_, connection_id, userLevel, invitaionApiListener)
                                .execute();
                    } else {

                        ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
                    }
                }
            }
        });
    }

    public void setLikeCount(String total_likes_) {
        // "0" hides the count; any other value, such as "12", is shown as it stands.
        if ("0".equalsIgnoreCase(total_likes_)) {
            profile_like.setVisibility(View.GONE);
        } else {
            profile_like.setVisibility(View.VISIBLE);
            profile_like.setText(total_likes_);
        }
    }

    /**
     * Set only after the server accepts an invitation; both back handlers treat it like a change
     * flag, so the main screen is restarted.
     */
    boolean inviteSent = false;
    private ApiHelper.TaskDelegate invitaionApiListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object object) {
            // A null response is ignored, leaving the button as it was.
            if (object != null) {
                try {
                    JSONObject object1 = (JSONObject) object;
                    String status = object1.getString("status");
                    String msg = object1.getString("msg");
                    if ("1".equalsIgnoreCase(status)) {
                        // The sent style here uses gray text, while inviteOperation draws it with
                        // white text on later visits.
                        btn_invite.setBackgroundResource(R.drawable.cancel_invitation);
                        btn_invite.setText(R.string.btn_sent_invitation);
                        btn_invite.setTextColor(getResources().getColor(R.color.gray));
                        btn_invite.setClickable(false);
                        btn_invite.setFocusable(false);
                        inviteSent = true;
                        database.open();
                        // Writing "1" to the cached row makes the next visit, online or offline,
                        // draw the button in its sent state.
                        database.updateInvitationStatus(connection_id, "1");
                        database.close();
                    } else if ("3".equalsIgnoreCase(status)) {
                        // Status "3" sets the stored login flag to "no" and replaces the whole
                        // task with the sign-in screen.
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        ApiClient.showDialog(OthersProfileActivity.this, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public String getContactDisplayNameByNumber(String number, Context context) {
        // PhoneLookup matches the number against the device contacts; Uri.encode escapes
        // characters such as "+" so the number survives as one path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // The result is left in the contactName field and also returned; the caller in
        // getProfileListener reads the field and ignores the return value.
        contactName = profileName;
        Cursor cursor = context.getContentResolver().query(uri,
                null, null, null, null);
        try {
            // With one or more matches, moveToNext steps from before the first row onto the first,
            // and its display name is taken; with no match, the profile name is used.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            } else {
                contactName = profileName;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactName;
    }

    private ApiHelper.TaskDelegate getProfileListener = new ApiHelper.TaskDelegate() {

        @Override
        public void onTaskFisnishGettingData(Object object) {
            if (object != null) {
                try {
                    JSONObject object1 = (JSONObject) object;
                    String status = object1.getString("status");
                    // Any status other than "1" goes to the dialog branch at the end of this
                    // method.
                    if (status.equalsIgnoreCase("1")) {
                        JSONArray profileInfoArray = object1.getJSONArray("profile_info");
                        profileScroll.setVisibility(View.VISIBLE);
                        // The database stays open for the whole rewrite below and is closed either
                        // before the reload or in the catch.
                        database.open();
                        // The child rows for this connection are deleted before the new ones are
                        // inserted, so repeated visits do not duplicate skills, items, matrimony
                        // or education rows.
                        database.deleteTableRows("primaryskillinfo", connection_id);
                        database.deleteTableRows("secondaryskillinfo", connection_id);
                        database.deleteTableRows("othersellrentinfo", connection_id);
                        database.deleteTableRows("matrimonyinfo", connection_id);
                        database.deleteTableRows("othereducationinfo", connection_id);
                        // Only the first element of profile_info is read.
                        JSONObject json = profileInfoArray.getJSONObject(0);
                        // The server label replaces any level from the notification extras and
                        // decides below how the name and mutual fields are filled.
                        b_level = json.getString("label");
                        profileName = json.getString("name");
                        email = json.getString("email");
                        address = json.getString("address");
                        jsonCity = json.getString("city");
                        totalLikeCount = json.getString("total_like");
                        mobile = json.getString("mobile");
                        altMobile = json.getString("alt_mobileno");
                        totalConnections = json.getString("connection");
                        conCode = json.getString("con_code");
                        profileType = json.getString("type");
                        bloodgrp_ = json.getString("bloodgrp");
                        url_ = json.getString("url");
                        String profileType = json.getString("type");
                        // An empty like total becomes "0", which setLikeCount treats as hidden.
                        if (totalLikeCount.equalsIgnoreCase("") || totalLikeCount == null) {
                            totalLikeCount = "0";
                        }
                        userLikes = json.getString("user_like");
                        // An empty user_like becomes "0", which allLikeOpeartion reads as not yet
                        // liked once the row is read back.
                        if (userLikes.equalsIgnoreCase("")) {
                            userLikes = "0";
                        }
                        // These locals go only into the database row; the screen reads them back
                        // through offlineFetchDataFromDB.
                        String distance = json.getString("distance");
                        String address = json.getString("address");
                        String active = json.getString("active");
                        String description = json.getString("description");
                        String cat_name = json.getString("cat_name");
                        String subcat_name = json.getString("subcat_name");
                        String company = json.getString("company");
                        // The designation is trimmed before it is stored, so spaces around it
                        // never reach the header.
                        String designaton = json.getString("designation").trim();
                        // With active "1", the image URL has its spaces encoded, so "a b.jpg"
                        // becomes "a%20b.jpg", and the invite status is stored as ""; otherwise
                        // the image is "" and invstatus comes from the response.
                        if ("1".equalsIgnoreCase(active)) {
                            imageUrl = json.getString("image").replace(" ", "%20");
                            invstatus_ = "";
                        } else {
                            invstatus_ = json.getString("invstatus");
                            imageUrl = "";
                        }
                        profile_image_ = imageUrl;
                        totalLikes = totalLikeCount;
                        // Label "1" takes the name from the device contacts and zeroes both mutual
                        // counts; label "2" reads one mutual when both its keys are present; any
                        // other label reads two when mutual1 and mutual2 are present, and
                        // otherwise the earlier values stay.
                        if ("1".equalsIgnoreCase(b_level)) {
                            getContactDisplayNameByNumber(mobile, OthersProfileActivity.this);
                            mutual1_cnt = "0";
                            mutual2_cnt = "0";
                        } else if ("2".equalsIgnoreCase(b_level)) {
                            contactName = profileName;
                            if (json.has("mutual1") && json.has("mutual1_cnt")) {
                                mutual1 = json.getString("mutual1");
                                mutual1_cnt = json.getString("mutual1_cnt");
                                mutual2_cnt = "0";
                            }
                        } else {
                            contactName = profileName;
                            if (json.has("mutual1") && json.has("mutual2")) {
                                mutual1 = json.getString("mutual1");
                                mutual2 = json.getString("mutual2");
                                mutual1_cnt = json.getString("mutual1_cnt");
                                mutual2_cnt = json.getString("mutual2_cnt");
                            }
                        }
                        // The main row is updated when the id is already cached and inserted
                        // otherwise; the insert passes extra "0" values that the update does not
                        // touch.
                        if (database.CheckIsConnectionIDAlreadyInDBorNot(connection_id)) {
                            database.updateConnectionsInMainTable(
                                    b_level,
                                    contactName,
                                    mobile,
                                    email,
                                    profileType, distance, address, totalLikeCount, profile_image_,
                                    connection_id, totalConnections, userLikes, active, jsonCity, description, cat_name,
                                    subcat_name, invstatus_,
                                    company,
                                    designaton,
                                    conCode, bloodgrp_, url_
                            );
                        } else {
                            database.AddConnectionList(b_level, contactName,
                                    mobile,
                                    email,
                                    profileType, distance, address,
                                    totalLikeCount, profile_image_,
                                    "0", connection_id,
                                    totalConnections, userLikes, active, jsonCity, description, cat_name,
                                    subcat_name, "0", "0", invstatus_,
                                    company,
                                    designaton, "0", "0",
                                    conCode, bloodgrp_, url_
                            );
                        }
                        // These three updates run after either branch, so the connection total,
                        // mutual ids and counts, code, blood group and URL are written in both
                        // cases.
                        database.updateTotalConnections(connection_id, totalConnections);
                        database.updateMutuals(connection_id, mutual1, mutual2, mutual1_cnt, mutual2_cnt);
                        database.updateConCode(connection_id, conCode, bloodgrp_, url_);
                        // skill_info is read with getJSONArray, so a response without it throws
                        // into the catch, which shows the cached data; the deletes and the
                        // main-row write done before the throw remain.
                        JSONArray skillArray = object1.getJSONArray("skill_info");
                        for (int i = 0; i < skillArray.length(); i++) {
                            JSONObject json1 = skillArray.getJSONObject(i);
                            // Each skill_info element may hold a primary list, a secondary list,
                            // or both.
                            if (json1.has("primary")) {
                                JSONArray jsonArray = json1.getJSONArray("primary");
                                for (int j = 0; j < jsonArray.length(); j++) {

                                    JSONObject json2 = jsonArray.getJSONObject(j);
                                    String skill_type = json2.getString("skill_type");
                                    String skillCatName = json2.getString("cat_name");
                                    String skillDescription = json2.getString("description");
                                    String urlOfPrimarySkill = json2.getString("url");
                                    String picOfPrimarySkill = json2.getString("file");
                                    String city = json2.getString("city_name");
                                    // Only the text before the first comma is stored, so "Leeds,
                                    // England" becomes "Leeds".
                                    city = city.split(",")[0];
                                    String skillCompany = json2.getString("company_name");
                                    String designation = json2.getString("designation");

                                    JSONArray subcatnameArray = json2.getJSONArray("subcat_name");
                                    String subcatList = "";
                                    for (int k = 0; k < subcatnameArray.length(); k++) {
                                        JSONObject json3 = subcatnameArray.getJSONObject(k);
                                        subcatList = subcatList + ", " + json3.getString("sname");
                                    }
                                    // The list is built with ", " between names and then loses
                                    // only its first character. Names A and B give ", A, B", which
                                    // becomes " A, B" with the leading space kept. An empty array
                                    // leaves the list empty.
                                    if (!subcatList.equals("")) {
                                        subcatList = subcatList.substring(1);
                                    }
                                    // One row is written for each primary skill, along with its
                                    // company, designation and shortened city.
                                    database.AddPrimarySkillInfo(
                                            connection_id, mobile, profileName, skill_type,
                                            skillCatName, subcatList, skillDescription, urlOfPrimarySkill, picOfPrimarySkill, skillCompany, designation, city

                                    );
                                }
                            }

                            if (json1.has("secondary")) {
                                JSONArray secondaryInfoArray = json1.getJSONArray("secondary");
                                secondarySkillModels = new ArrayList<SecondarySkillModel>();
                                for (int k = 0; k < secondaryInfoArray.length(); k++) {
                                    JSONObject json4 = secondaryInfoArray.getJSONObject(k);
                                    String Skill_type = json4.getString("skill_type");
                                    String skillCatName = json4.getString("cat_name");
                                    JSONArray subcatnameArray1 = json4.getJSONArray("subcat_name");
                                    String subcatNameList = "";
                                    for (int l = 0; l < subcatnameArray1.length(); l++) {
                                        JSONObject json5 = subcatnameArray1.getJSONObject(l);
                                        subcatNameList = subcatNameList + "," + json5.getString("sname");
                                    }
                                    // Here the separator is a bare ",", so A and B give ",A,B" and
                                    // then "A,B" with no leading space. An empty array leaves the
                                    // list empty.
                                    if (!subcatNameList.equals("")) {
                                        subcatNameList = subcatNameList.substring(1);
                                    }
                                    String skillDescription = json4.getString("description");
                                    String urlOfSecondarySkill = json4.getString("url");
                                    String picOfSecondarySkill = json4.getString("file");
                                    // Secondary rows pass empty strings in the three last
                                    // positions, where primary rows pass company, designation and
                                    // city.
                                    database.AddSecondarySkillInfo(connection_id, mobile, profileName, Skill_type, skillCatName,
                                            subcatNameList, skillDescription, urlOfSecondarySkill, picOfSecondarySkill, "", "", "");
                                }
                            }
                        }
                        // sell_info, matrimony_info and edu_info are optional; a missing key skips
                        // its block, and since the old rows were deleted above, that section ends
                        // up empty.
                        if (object1.has("sell_info")) {
                            JSONArray sellInfoArray = object1.getJSONArray("sell_info");
                            sellRentArrayList = new ArrayList<SellRentModels>();
                            for (int i = 0; i < sellInfoArray.length(); i++) {
                                JSONObject sellJson = sellInfoArray.getJSONObject(i);
                                // One row is written for each extraArr entry, repeating the item's
                                // shared fields with that entry's category fields; an item without
                                // extraArr writes nothing, and one with two entries writes two
                                // rows.
                                if (sellJson.has("extraArr")) {
                                    JSONArray extraArray = sellJson.getJSONArray("extraArr");
                                    for (int j = 0; j < extraArray.length(); j++) {
                                        JSONObject json6 = extraArray.getJSONObject(j);
                                        String cat_it = json6.getString("sell_cat_id");
                                        String cast_id = json6.getString("sell_sub_subcatid");
                                        String subsub_name = json6.getString("subsubname");
                                        // Category id "5" with sub-sub id "0" or "1" replaces the
                                        // server's sub-sub name with a fixed label; every other
                                        // combination keeps subsubname.
                                        if ("0".equalsIgnoreCase(cast_id) && cat_it.equalsIgnoreCase("5")) {
                                            subsub_name = "Offering Jobs";
                                        } else if ("1".equalsIgnoreCase(cast_id) && cat_it.equalsIgnoreCase("5")) {
                                            subsub_name = "Seeking Jobs";
                                        }
                                        database.AddOtherSellRentInfo(connection_id, mobile, profileName,
                                                sellJson.getString("type"),
                                                json6.getString("sell_catname"),
                                                json6.getString("sell_cat_id"),
                                                sellJson.getString("product_name"),
                                                sellJson.getString("description"),
                                                sellJson.getString("price"),
                                                sellJson.getString("currency_code"),
                                                sellJson.getString("file1"),
                                                sellJson.getString("file2"),
                                                sellJson.getString("file3"),
                                                sellJson.getString("file4"),
                                                json6.getString("sell_subcat_id"),
                                                json6.getString("subname"),
                                                json6.getString("sell_sub_subcatid"),
                                                subsub_name,
                                                json6.getString("bedrooms"),
                                                json6.getString("bathrooms"),
                                                json6.getString("furnishing"),
                                                json6.getString("area"),
                                                json6.getString("model"),
                                                json6.getString("registration"),
                                                json6.getString("year"),
                                                json6.getString("kms"),
                                                json6.getString("location"),
                                                json6.getString("job_type"),
                                                json6.getString("sal_from"),
                                                json6.getString("sal_to"),
                                                sellJson.getString("title")
                                        );
                                    }

                                }

                            }
                        }
                        if (object1.has("matrimony_info")) {
                            JSONArray matrimonyInfoArray = object1.getJSONArray("matrimony_info");
                            matrimonyModels = new ArrayList<MatrimonyModel>();
                            for (int i = 0; i < matrimonyInfoArray.length(); i++) {
                                JSONObject json1 = matrimonyInfoArray.getJSONObject(i);
                                // One matrimony row is written for each array entry, keyed by
                                // connection id, mobile and profile name like the other child
                                // tables.
                                database.AddMatrimonyInfo(connection_id, mobile, profileName,
                                        json1.getString("candidate_type"),
                                        json1.getString("name"),
                                        json1.getString("dob"),
                                        json1.getString("height"),
                                        json1.getString("religon_name"),
                                        json1.getString("division_name"),
                                        json1.getString("profession_name"),
                                        json1.getString("education"),
                                        json1.getString("maretial_status"),
                                        json1.getString("body_type"),
                                        json1.getString("created_by"),
                                        json1.getString("description"),
                                        json1.getString("url1"),
                                        json1.getString("url2"),
                                        json1.getString("url3"),
                                        json1.getString("image1"),
                                        json1.getString("image2"),
                                        json1.getString("image3"),
                                        json1.getString("image4"),
                                        json1.getString("url4"),
                                        json1.getString("url5"),
                                        json1.getString("education_in"),
                                        json1.getString("country"),
                                        json1.getString("state"),
                                        json1.getString("city"),
                                        json1.getString("working_with"),
                                        json1.getString("working_as"),
                                        json1.getString("annual_income"),
                                        json1.getString("email"),
                                        json1.getString("looking_for")
                                );
                            }
                        }
                        if (object1.has("edu_info")) {
                            JSONArray eduArray = object1.getJSONArray("edu_info");
                            educationModels = new ArrayList<Education>();
                            for (int i = 0; i < eduArray.length(); i++) {
                                JSONObject json6 = eduArray.getJSONObject(i);
                                // Each education entry stores its uname, year and description.
                                database.AddOtherEducationInfo(connection_id, mobile, profileName,
                                        json6.getString("uname"),
                                        json6.getString("year"),
                                        json6.getString("description"));

                            }
                        }
                        // The database is closed before the reload because offlineFetchDataFromDB
                        // opens it again.
                        database.close();
                        // The screen is drawn from the rows just written, not from the parsed
                        // JSON, so the online and offline paths show the same data.
                        offlineFetchDataFromDB();
                    } else {
                        String msg = object1.getString("msg");
                        // The scroll view stays hidden and the message shows in a dialog that
                        // cannot be cancelled; its OK button closes this screen.
                        profileScroll.setVisibility(View.GONE);
                        dialogShowUserNotExist(OthersProfileActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing or database exception closes the database and falls back to the
                    // cached rows, so the user still sees the last saved profile.
                    database.close();
                    offlineFetchDataFromDB();
                }

            }
        }
    };

    private void allLikeOpeartion() {
        // A stored userLikes of "0" shows the inactive icon and arms the next tap to like; any
        // other value shows the active icon and arms it to unlike.
        if ("0".equalsIgnoreCase(userLikes)) {
            canLike = true;
            btnImgLike.setImageResource(R.mipmap.like_icon_inactive_);
        } else {
            canLike = false;
            btnImgLike.setImageResource(R.mipmap.like_icon_active);
        }
        btnImgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canLike) {
                    // The animation starts before the connection check, so it plays even when the
                    // request is not sent.
                    btnImgLike.startAnimation(clickAnimation);
                    if (networkConnection.isConnectingToInternet()) {
                        // Blocks a second request while this one runs. The listener makes the
                        // icon clickable again once the request returns.
                        btnImgLike.setClickable(false);
                        // For the like actions the arguments are connection id, user id and login
                        // code, an order that differs from the invitation call.
                        new ApiHelper(activity, AllStaticVariables.apiAction.setLike, connection_id, ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.userid), ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.login_code), setLikeListener).execute();
                    } else {
                        btnImgLike.setClickable(true);
                        ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
                    }
                } else {
                    btnImgLike.startAnimation(clickAnimation);
                    if (networkConnection.isConnectingToInternet()) {
                        btnImgLike.setClickable(false);
                        new ApiHelper(activity, AllStaticVariables.apiAction.removeLike, connection_id, ApiClient.getDataFromKey(activity,
                                AllStaticVariables.mySharedpreference.userid),
                                ApiClient.getDataFromKey(activity,
                                        AllStaticVariables.mySharedpreference.login_code), removeLikeListener).execute();
                    } else {
                        btnImgLike.setClickable(true);
                        ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
                    }
                }
            }
        });

    }

    private ApiHelper.TaskDelegate setLikeListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object response) {
            // Re-enabled first, so the icon accepts taps again even when the response is null or
            // fails to parse.
            btnImgLike.setClickable(true);
            if (response != null) {
                try {
                    JSONObject object = (JSONObject) response;
                    String status = object.getString("status");
                    String msg = object.getString("msg");
                    if ("1".equalsIgnoreCase(status)) {
                        canLike = false;
                        btnImgLike.setImageResource(R.mipmap.like_icon_active);
                        database.open();
                        // The new count comes from the cached total, not the server: "4" becomes
                        // 5, while "" or "0" becomes 1.
                        String total = database.getTotalLikes(connection_id);
                        if (!"0".equalsIgnoreCase(total) && !total.equalsIgnoreCase("")) {
                            likeCount = Integer.parseInt(total) + 1;
                        } else {
                            likeCount = 1;
                        }
                        // The stored count and a liked flag of "1" are written, so a later offline
                        // visit shows the same state.
                        database.updateConnectionLikes(connection_id, String.valueOf(likeCount), "1");
                        database.close();
                        // Only the flag for the screen's entry point is set, so back restarts the
                        // matching tab of the main screen.
                        if ("favItemClicked".equalsIgnoreCase(actionFragment)) {
                            favChanged = true;
                        } else {
                            connectionChanged = true;
                        }
                        setLikeCount(String.valueOf(likeCount));
                        Toast.makeText(OthersProfileActivity.this, "Liked", Toast.LENGTH_SHORT).show();
                        btnImgLike.setClickable(true);
                        // Only a successful like sets the openTabLike preference to "yes";
                        // removing a like leaves it as it is.
                        ApiClient.saveDataWithKeyAndValue(activity, AllStaticVariables.mySharedpreference.openTabLike, "yes");
                    } else if ("3".equalsIgnoreCase(status)) {

                        ApiClient.saveDataWithKeyAndValue(OthersProfileActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent intent = new Intent(OthersProfileActivity.this, SignInActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        ApiClient.showDialog(OthersProfileActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private ApiHelper.TaskDelegate removeLikeListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object response) {
            btnImgLike.setClickable(true);
            if (response != null) {
                try {
                    JSONObject object = (JSONObject) response;
                    String status = object.getString("status");
                    String msg = object.getString("msg");
                    if ("1".equalsIgnoreCase(status)) {
                        canLike = true;
                        btnImgLike.setImageResource(R.mipmap.like_icon_inactive_);
                        database.open();
                        String total = database.getTotalLikes(connection_id);
                        // A cached "0" stays 0; any other total is lowered by one, so "5" becomes
                        // 4.
                        if ("0".equalsIgnoreCase(total)) {
                            likeCount = 0;
                        } else {
                            likeCount = Integer.parseInt(total) - 1;
                        }
                        // The stored count and a liked flag of "0" are written, matching the
                        // inactive icon.
                        database.updateConnectionLikes(connection_id, String.valueOf(likeCount), "0");
                        database.close();
                        if ("favItemClicked".equalsIgnoreCase(actionFragment)) {
                            favChanged = true;
                        } else {
                            connectionChanged = true;
                        }
                        setLikeCount(String.valueOf(likeCount));
                        Toast.makeText(OthersProfileActivity.this, "Disliked", Toast.LENGTH_SHORT).show();
                        btnImgLike.setClickable(true);
                    } else if ("3".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(OthersProfileActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent intent = new Intent(OthersProfileActivity.this, SignInActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        ApiClient.showDialog(OthersProfileActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void itemAddedtoFavList() {
        database.open();
        // Favourite state is kept only in the database, and no server request is made; the list is
        // searched for connection_id.
        favNumberListArray = database.getConnectionfavMobNoList();
        database.close();
        if (favNumberListArray != null) {
            if (favNumberListArray.contains(connection_id)) {
                wantsFavourite = false;

                btnimvFavourite.setImageResource(R.mipmap.ic_profile_fav_active);
            } else {
                wantsFavourite = true;
                btnimvFavourite.setImageResource(R.mipmap.ic_profile_fav_inactive);
            }
        } else {
            // A null list is treated as not favourited, and the inactive star is shown.
            wantsFavourite = true;
            btnimvFavourite.setImageResource(R.mipmap.ic_profile_fav_inactive);
        }
        btnimvFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding writes a favourite row and marks the connection row "1"; removing deletes
                // the row and marks it "0".
                if (wantsFavourite) {
                    wantsFavourite = false;
                    btnimvFavourite.startAnimation(clickAnimation);
                    btnimvFavourite.setImageResource(R.mipmap.ic_profile_fav_active);
                    ApiClient.showDialog(OthersProfileActivity.this, "Added to favourite");
                    database.open();
                    database.addToFavourite(connection_id, "1");
                    database.updateConnectionList(connection_id, "1");
                    database.close();
                    favChanged = true;
                } else {
                    wantsFavourite = true;
                    btnimvFavourite.startAnimation(clickAnimation);
                    btnimvFavourite.setImageResource(R.mipmap.ic_profile_fav_inactive);
                    ApiClient.showDialog(OthersProfileActivity.this, "Removed from favourite");
                    database.open();
                    database.deleteMobileFromFavourite(connection_id);
                    database.updateConnectionList(connection_id, "0");
                    database.close();
                    // Adding and removing both set favChanged, so after a favourite toggle, back
                    // from a favourites entry rebuilds the main screen.
                    favChanged = true;
                }
            }
        });

    }

    private void dialogShowUserNotExist(Context context, String msg) {
        final Dialog dialog;
        // API 21 and later use the platform's Material light alert theme; older versions use the
        // default dialog style.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(context);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so the OK button, which also finishes this screen, is
        // the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.user_hide_delete_profile_dialog);
        TextView dialogMsg = (TextView) dialog.findViewById(R.id.message);
        dialogMsg.setTypeface(lightFont);
        dialogMsg.setText(msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
        dialogButton.setTypeface(boldFont);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        dialog.show();
    }

    private void mutualOperation() {
        // All four mutual views and the back line start hidden; the label branches below then show
        // only what applies.
        layout_profile_level2 = (RelativeLayout) findViewById(R.id.layout_profile_level_2);
        mutual_cnt_main_layout1 = (RelativeLayout) findViewById(R.id.mutual_cnt_main_layout_2);
        CircleImageView img2 = (CircleImageView) findViewById(R.id.con_user_pic_2);
        TextView total2 = (TextView) findViewById(R.id.totalCount1);
        TextView mutualLevel = (TextView) findViewById(R.id.txt_cnt_level1);
        TextView mutualLevelNumber = (TextView) findViewById(R.id.txt_level_number);
        LinearLayout linear = (LinearLayout) findViewById(R.id.drag_to_center);
        layout_profile_level2.setVisibility(View.GONE);
        mutual_cnt_main_layout1.setVisibility(View.GONE);
        layout_profile_level3 = (RelativeLayout) findViewById(R.id.layout_profile_level_1);
        mutual_cnt_main_layout = (RelativeLayout) findViewById(R.id.mutual_cnt_main_layout_1);
        CircleImageView img3 = (CircleImageView) findViewById(R.id.con_user_pic_3);
        TextView total3 = (TextView) findViewById(R.id.totalCount_of_mutual);
        layout_profile_level3.setVisibility(View.GONE);
        mutual_cnt_main_layout.setVisibility(View.GONE);
        TextView backLine = (TextView) findViewById(R.id.back_line);
        TextView middleView = (TextView) findViewById(R.id.middleview);
        backLine.setVisibility(View.GONE);
        // Label "2" drops the second slot and centres the remaining block; -1 is
        // RelativeLayout.TRUE, which turns the CENTER_IN_PARENT rule on.
        if ("2".equalsIgnoreCase(userLevel)) {
            layout_profile_level3.setVisibility(View.GONE);
            mutual_cnt_main_layout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            linear.setLayoutParams(layoutParams);
            backLine.setVisibility(View.GONE);
            middleView.setVisibility(View.GONE);
            // A count of "1" shows that one mutual's avatar, tagged with its id for the tap
            // handler; any other count shows a count bubble tagged "1".
            if ("1".equalsIgnoreCase(mutual_count1)) {
                // A missing map entry gives null, which falls through to the no-image drawable.
                String url = imageMap.get(mutual_id1);
                layout_profile_level2.setVisibility(View.VISIBLE);
                layout_profile_level2.setTag(mutual_id1);
                mutualLevelNumber.setText("1");
                mutual_cnt_main_layout1.setVisibility(View.GONE);
                try {
                    if (url != null && !url.equalsIgnoreCase("")) {
                        Glide.with(this).load(url).
                                thumbnail(0.5f)
                                .placeholder(R.mipmap.profile_no_img)
                                .error(R.mipmap.profile_no_img)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img2);
                    } else {
                        img2.setImageDrawable(getResources().getDrawable(R.mipmap.profile_no_img));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                layout_profile_level2.setVisibility(View.GONE);
                mutual_cnt_main_layout1.setVisibility(View.VISIBLE);
                total2.setText(mutual_count1);
                mutual_cnt_main_layout1.setTag("1");
                mutualLevel.setText("1");
            }
        }
        // Label "3" fills both slots: the first uses the level-3 views and a bubble tagged "1",
        // the second the level-2 views and a bubble tagged "2"; counts of "1" and "7" show the
        // first avatar and a bubble reading 7.
        if ("3".equalsIgnoreCase(userLevel)) {
            middleView.setVisibility(View.VISIBLE);
            backLine.setVisibility(View.GONE);
            if ("1".equalsIgnoreCase(mutual_count1)) {
                String url = imageMap.get(mutual_id1);
                mutual_cnt_main_layout.setVisibility(View.GONE);
                layout_profile_level3.setVisibility(View.VISIBLE);
                layout_profile_level3.setTag(mutual_id1);
                try {
                    if (url != null && !url.equalsIgnoreCase("")) {
                        Glide.with(this).load(url).
                                thumbnail(0.5f)
                                .placeholder(R.mipmap.profile_no_img)
                                .dontAnimate()
                                .error(R.mipmap.profile_no_img)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img3);
                    } else {
                        img3.setImageDrawable(getResources().getDrawable(R.mipmap.profile_no_img));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mutual_cnt_main_layout.setVisibility(View.VISIBLE);
                layout_profile_level3.setVisibility(View.GONE);
                total3.setText(mutual_count1);
                mutual_cnt_main_layout.setTag("1");
            }

            if ("1".equalsIgnoreCase(mutual_count2)) {
                String url2 = imageMap.get(mutual_id2);
                layout_profile_level2.setVisibility(View.VISIBLE);
                layout_profile_level2.setTag(mutual_id2);
                mutual_cnt_main_layout1.setVisibility(View.GONE);
                try {
                    if (url2 != null && !url2.equalsIgnoreCase("")) {
                        Glide.with(this).load(url2).
                                thumbnail(0.5f)
                                .placeholder(R.mipmap.profile_no_img)
                                .error(R.mipmap.profile_no_img)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img2);
                    } else {
                        img2.setImageDrawable(getResources().getDrawable(R.mipmap.profile_no_img));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                layout_profile_level2.setVisibility(View.GONE);
                mutual_cnt_main_layout1.setVisibility(View.VISIBLE);
                total2.setText(mutual_count2);
                mutual_cnt_main_layout1.setTag("2");
            }

        }
        // The listeners are attached whatever the label is; views left hidden cannot receive taps.
        mutualOnListener();
    }

    private void mutualOnListener() {
        mutual_cnt_main_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bubble's tag, "1" or "2", is sent as the clicked level, so the list screen
                // knows which mutual group was tapped.
                String tag_id = String.valueOf(v.getTag());
                if (networkConnection.isConnectingToInternet()) {
                    Intent intent = new Intent(OthersProfileActivity.this, MutualListActivity.class);
                    intent.putExtra(AllStaticVariables.otherProfile.connection_id, connection_id);
                    intent.putExtra(AllStaticVariables.otherProfile.level, userLevel);
                    intent.putExtra(AllStaticVariables.otherProfile.clicked_level, tag_id);
                    intent.putExtra(AllStaticVariables.otherProfile.other_user_name, userName);
                    startActivity(intent);
                } else {
                    // Tapping a bubble needs a connection; the avatars below open a new profile
                    // screen without checking, and that screen makes its own check in onCreate.
                    ApiClient.showDialog(getApplicationContext(), getResources().getString(R.string.internet_error));
                }

            }
        });

        mutual_cnt_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag_id = String.valueOf(v.getTag());
                if (networkConnection.isConnectingToInternet()) {
                    Intent intent = new Intent(OthersProfileActivity.this, MutualListActivity.class);
                    intent.putExtra(AllStaticVariables.otherProfile.connection_id, connection_id);
                    intent.putExtra(AllStaticVariables.otherProfile.level, userLevel);
                    intent.putExtra(AllStaticVariables.otherProfile.clicked_level, tag_id);
                    intent.putExtra(AllStaticVariables.otherProfile.other_user_name, userName);
                    startActivity(intent);
                } else {
                    ApiClient.showDialog(getApplicationContext(), getResources().getString(R.string.internet_error));
                }
            }
        });
        layout_profile_level2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag_id = String.valueOf(v.getTag());
                // The tag holds the mutual's connection id; an empty clicked_event keeps the new
                // screen off the notification path, and "skill" opens its skill section first.
                Intent intent = new Intent(OthersProfileActivity.this, OthersProfileActivity.class);
                intent.putExtra(AllStaticVariables.otherProfile.connection_id, tag_id);
                intent.putExtra(AllStaticVariables.otherProfile.clicked_event, "");
                intent.putExtra(AllStaticVariables.otherProfile.clicked_list, "skill");
                intent.putExtra(AllStaticVariables.otherProfile.searchText, "");
                startActivity(intent);
            }
        });
        layout_profile_level3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag_id = String.valueOf(v.getTag());
                Intent intent = new Intent(OthersProfileActivity.this, OthersProfileActivity.class);
                intent.putExtra(AllStaticVariables.otherProfile.connection_id, tag_id);
                intent.putExtra(AllStaticVariables.otherProfile.clicked_event, "");
                intent.putExtra(AllStaticVariables.otherProfile.clicked_list, "skill");
                intent.putExtra(AllStaticVariables.otherProfile.searchText, "");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        final ScrollView scroll = (ScrollView) findViewById(R.id.profileScroll);
        ViewTreeObserver vto = scroll.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A y of 0 returns the scroll to the top on each global layout pass, including the
                // passes that happen when data fills the views later; each onResume adds one more
                // listener.
                scroll.scrollTo(scroll.getRight() / 4, 0);
            }
        });
    }
}
