/*
 * Hosts the app's connections (with a favourites sub-view), profile and notifications screens in
 * one container that a bottom tab bar swaps, and keeps the notifications tab badge in step with
 * the local database. onCreate loads fonts, toolbar views and stored login values, picks the
 * starting tab from the "position" extra, then starts a server fetch whose reply is merged into
 * the local notification table before the badge is recounted. The tab select and reselect
 * listeners, the toolbar buttons and back handling all share the connectionsShown flag and the
 * ARG_ACTION value. The badge is recounted on resume, on each "invite_alert" local broadcast and
 * after each fetch.
 */
package com.zaldeza.connector;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.fragment.ConnectionFragment;
import com.zaldeza.connector.fragment.MyProfile;
import com.zaldeza.connector.fragment.NotificationsFragment;
import com.zaldeza.connector.homesliding.SlidingMainActivity;
import com.zaldeza.connector.searchdetails.MainSearchActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottomViewMainActivity extends AppCompatActivity {
    /**
     * Passed to MyProfile on every profile selection. It starts empty, but becomes null when the
     * launch intent has extras without an "ARG_TYPE" key, because Bundle.getString returns null
     * for a missing key.
     */
    private String ARG_TYPE = "";
    /**
     * When the launch intent carries "favourite", the first connections selection opens
     * favourites. The listener then overwrites it with "connection", so later selections open the
     * plain list.
     */
    private String ARG_ACTION;
    BottomBar bottomBar;
    /**
     * Read from the "position" extra: 0 (or absent) starts on connections, 1 on profile, 2 on
     * notifications.
     */
    int startPosition;

    private String userid_, login_code_, mobile_, country_code_, device_id, cur_latitude, cur_longitude;
    private String city;

    private Typeface typeFaceLight, typeFaceBold;
    NetworkConnection networkConnection;
    SQLiteDB database;

    TextView toolbarTitle;
    private ImageView settingIv, menuBack, action_search;

    private BottomBarTab tabNotification;
    /**
     * Last unread count read from the database, mirrored on the notifications tab badge.
     */
    int unreadNotoCount  = 0;

    /**
     * Set by the first back press on the connections list and cleared 2000 ms later, so only a
     * second press inside that window exits.
     */
    boolean backPressedOnce = false;
    /**
     * True only while the plain connections list is showing. onBackPressed reads it to choose
     * between the exit flow and returning to the connections tab.
     */
    boolean connectionsShown = false;
    public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 12;
    String[] contactPermissions = { android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CONTACTS};

    /**
     * Scratch values for the fetch loop, reassigned for each entry before use. contactName is also
     * written by getContactDisplayNameByNumber, which is how the loop gets the looked-up name.
     */
    String contactName = "";
    String notoMessage = "";
    long notoTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the window background and bar colours are in place when
        // the layout is first drawn.
        setStatusBarGradiant(BottomViewMainActivity.this);
        setContentView(R.layout.activity_main_bottomview);

        // Fonts must load before initToolbar, which applies typeFaceBold to the title.
        typeFaceLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");

        // initToolbar must run before the startPosition branch below, which changes the visibility
        // of settingIv, menuBack and action_search.
        initToolbar();
        // Loads userid_ and login_code_, which the fetch and every database call below need, so it
        // must come before them.
        sharedPref();

        networkConnection = new NetworkConnection(BottomViewMainActivity.this);
        database = new SQLiteDB(this);

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // Kept for the badge updates; getNotoReadStatus at the end of onCreate relies on it being
        // set here.
        tabNotification = bottomBar.getTabWithId(R.id.tab_notification);

        // A missing extra gives 0, so a plain launch opens connections.
        startPosition = getIntent().getIntExtra("position", 0);

        Bundle bundle = getIntent().getExtras();
        // Extras are optional; without them ARG_ACTION stays null and ARG_TYPE stays empty.
        if (bundle != null ){
            try {
                ARG_ACTION = bundle.getString("ARG_ACTION");
                ARG_TYPE  = bundle.getString("ARG_TYPE");

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        try{
            // Paired with the unregister in onDestroy. cancelAll clears this app's posted
            // notifications, since they are about to be shown in the list.
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                    new IntentFilter("invite_alert"));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }catch (Exception e){
            e.printStackTrace();
        }


        // Values other than 0, 1 or 2 set no default tab here. For 2 the notifications listener
        // sets the title itself, so only the toolbar icons are hidden.
        if(startPosition == 2){
            settingIv.setVisibility(View.GONE);
            menuBack.setVisibility(View.GONE);
            action_search.setVisibility(View.GONE);
            bottomBar.setDefaultTab(R.id.tab_notification);

        }else if(startPosition == 1){
            toolbarTitle.setText("MY PROFILE");
            settingIv.setVisibility(View.GONE);
            menuBack.setVisibility(View.GONE);
            action_search.setVisibility(View.GONE);
            bottomBar.setDefaultTab(R.id.tab_profile);
        }else if(startPosition == 0){
            bottomBar.setDefaultTab(R.id.tab_connection);
        }

        // The fetch runs only when online; offline, the badge comes from what is already stored.
        if(networkConnection.isConnectingToInternet()){
            new ApiHelper(BottomViewMainActivity.this, AllStaticVariables.apiAction.fetch_noto, userid_,
                    login_code_, fetchNotoListener).execute();
        }

        // Shows the stored unread count at once, before the fetch reply can refresh it.
        getNotoReadStatus();

        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                // Each branch replaces the container fragment and then sets the toolbar title and
                // icons to match. Any new tab branch needs the same two steps, or the toolbar
                // would show the previous screen's state.
                if (tabId == R.id.tab_connection) {

                    // Stores null under the isLocationClicked key on connections and notifications
                    // selection; profile selection leaves it alone.
                    ApiClient.saveDataWithKeyAndValue(BottomViewMainActivity.this, AllStaticVariables.mySharedpreference.isLocationClicked, null);

                    // Example: launched with ARG_ACTION "favourite", the first connections
                    // selection shows FAVOURITES with a back arrow. After ARG_ACTION is set to
                    // "connection", a later selection goes to the else branch and shows
                    // CONNECTIONS.
                    if("favourite".equalsIgnoreCase(ARG_ACTION)){
                        connectionsShown = false;
                        ARG_ACTION = "connection";
                        toolbarTitle.setText("FAVOURITES");
                        settingIv.setVisibility(View.GONE);
                        menuBack.setVisibility(View.VISIBLE);
                        action_search.setVisibility(View.VISIBLE);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container, ConnectionFragment.newInstance("favourite"));
                        fragmentTransaction.commit();

                        // The back arrow returns to the connections list and only then wires the
                        // settings icon. settingIv had no listener before this, because favourites
                        // was opened directly.
                        menuBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                connectionsShown = true;
                                ARG_ACTION = "connection";
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction  fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.container, ConnectionFragment.newInstance("connection"));
                                fragmentTransaction.commit();
                                toolbarTitle.setText("CONNECTIONS");
                                settingIv.setVisibility(View.VISIBLE);
                                menuBack.setVisibility(View.GONE);
                                action_search.setVisibility(View.VISIBLE);
                                settingIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        connectionsShown = false;
                                        toolbarTitle.setText("FAVOURITES");
                                        settingIv.setVisibility(View.GONE);
                                        menuBack.setVisibility(View.VISIBLE);
                                        action_search.setVisibility(View.VISIBLE);
                                        FragmentManager fragmentManager = getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction.replace(R.id.container, ConnectionFragment.newInstance("favourite"));
                                        fragmentTransaction.commit();

                                    }
                                });

                            }
                        });

                    }else {
                        // Plain connections list: this is the only state, apart from the reselect
                        // and back-arrow paths, where connectionsShown is true and back can exit.
                        connectionsShown = true;
                        toolbarTitle.setText("CONNECTIONS");
                        settingIv.setVisibility(View.VISIBLE);
                        menuBack.setVisibility(View.GONE);
                        action_search.setVisibility(View.VISIBLE);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container, ConnectionFragment.newInstance("connection"));
                        fragmentTransaction.commit();

                        // Settings icon switches to favourites and wires the back arrow to return.
                        // Listeners are replaced on each click, so only the newest one is active.
                        settingIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                connectionsShown = false;
                                toolbarTitle.setText("FAVOURITES");
                                settingIv.setVisibility(View.GONE);
                                menuBack.setVisibility(View.VISIBLE);
                                action_search.setVisibility(View.VISIBLE);
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.container, ConnectionFragment.newInstance("favourite"));
                                fragmentTransaction.commit();

                                menuBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FragmentManager fragmentManager = getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction.replace(R.id.container, ConnectionFragment.newInstance("connection"));
                                        fragmentTransaction.commit();
                                        connectionsShown = true;
                                        toolbarTitle.setText("CONNECTIONS");
                                        settingIv.setVisibility(View.VISIBLE);
                                        menuBack.setVisibility(View.GONE);
                                        action_search.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });

                    }

                }else if(tabId == R.id.tab_profile){
                    // Profile needs no toolbar actions, so all three icons are hidden.
                    connectionsShown = false;
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction  fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, MyProfile.newInstance(ARG_TYPE));
                    fragmentTransaction.commit();
                    toolbarTitle.setText("MY PROFILE");
                    settingIv.setVisibility(View.GONE);
                    action_search.setVisibility(View.GONE);
                    menuBack.setVisibility(View.GONE);

                }else if(tabId == R.id.tab_notification){
                    ApiClient.saveDataWithKeyAndValue(BottomViewMainActivity.this, AllStaticVariables.mySharedpreference.isLocationClicked, null);
                    connectionsShown = false;
                    // Marks the user's notifications as read (status 0) before showing them, so
                    // the badge removed next matches the stored state. getNotoReadStatus counts
                    // status 1 as unread.
                    SQLiteDB db = new SQLiteDB(BottomViewMainActivity.this);
                    db.open();
                    db.updateNotoReadStatus(userid_, 0);
                    db.close();
                    tabNotification.removeBadge();

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction  fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, NotificationsFragment.newInstance("Noto"));
                    fragmentTransaction.commit();

                    toolbarTitle.setText("NOTIFICATIONS");
                    settingIv.setVisibility(View.GONE);
                    action_search.setVisibility(View.GONE);
                    menuBack.setVisibility(View.GONE);
                }

            }
        });


        // Reselecting a tab rebuilds its fragment from scratch and hides the keyboard. Reselecting
        // connections always returns to the plain list, even from favourites.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                if (tabId == R.id.tab_connection) {
                    connectionsShown = true;
                    hideKeyboard(BottomViewMainActivity.this);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, ConnectionFragment.newInstance("connection"));
                    fragmentTransaction.commit();
                    toolbarTitle.setText("CONNECTIONS");
                    settingIv.setVisibility(View.VISIBLE);
                    menuBack.setVisibility(View.GONE);
                    action_search.setVisibility(View.VISIBLE);

                    // Same favourites toggle as in the select listener; it is rebuilt here because
                    // the reselect path replaces settingIv's listener.
                    settingIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            connectionsShown = false;
                            toolbarTitle.setText("FAVOURITES");
                            settingIv.setVisibility(View.GONE);
                            menuBack.setVisibility(View.VISIBLE);
                            action_search.setVisibility(View.VISIBLE);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container, ConnectionFragment.newInstance("favourite"));
                            fragmentTransaction.commit();

                            menuBack.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.container, ConnectionFragment.newInstance("connection"));
                                    fragmentTransaction.commit();
                                    connectionsShown = true;
                                    toolbarTitle.setText("CONNECTIONS");
                                    settingIv.setVisibility(View.VISIBLE);
                                    menuBack.setVisibility(View.GONE);
                                    action_search.setVisibility(View.VISIBLE);
                                }
                            });



                        }
                    });

                }else if(tabId == R.id.tab_profile){
                    hideKeyboard(BottomViewMainActivity.this);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction  fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, MyProfile.newInstance(ARG_TYPE));
                    fragmentTransaction.commit();
                    connectionsShown = false;
                    toolbarTitle.setText("MY PROFILE");
                    settingIv.setVisibility(View.GONE);
                    action_search.setVisibility(View.GONE);
                    menuBack.setVisibility(View.GONE);

                }else if(tabId == R.id.tab_notification){
                    // Unlike the select path, reselect does not reset isLocationClicked; it only
                    // marks all as read, clears the badge and reloads the list.
                    connectionsShown = false;
                    hideKeyboard(BottomViewMainActivity.this);

                    SQLiteDB db = new SQLiteDB(BottomViewMainActivity.this);
                    db.open();
                    db.updateNotoReadStatus(userid_, 0);
                    db.close();
                    tabNotification.removeBadge();

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction  fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, NotificationsFragment.newInstance("Noto"));
                    fragmentTransaction.commit();

                    toolbarTitle.setText("NOTIFICATIONS");
                    settingIv.setVisibility(View.GONE);
                    action_search.setVisibility(View.GONE);
                    menuBack.setVisibility(View.GONE);
                }

            }
        });
    }

    private void sharedPref(){
        // Values come from the app's stored preferences. device_id is the platform ANDROID_ID for
        // this device and app signing key.
        userid_ = ApiClient.getDataFromKey(BottomViewMainActivity.this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(BottomViewMainActivity.this, AllStaticVariables.mySharedpreference.login_code);
        cur_latitude = ApiClient.getDataFromKey(BottomViewMainActivity.this, AllStaticVariables.mySharedpreference.latitude);
        cur_longitude = ApiClient.getDataFromKey(BottomViewMainActivity.this, AllStaticVariables.mySharedpreference.longitude);
        city =  ApiClient.getDataFromKey(BottomViewMainActivity.this, AllStaticVariables.mySharedpreference.city);
        device_id = Settings.Secure.getString( getContentResolver(), Settings.Secure.ANDROID_ID );
    }


    /**
     * Static so other activities can apply the same window style. Below API 21 it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.ab_gradient);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. A
            // transparent status bar lets the gradient window background show through.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    private void initToolbar() {
        // setting toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar stands in as the action bar; the empty title stops the default label from
        // showing next to toolbar_title.
        setSupportActionBar(toolbar);
        setTitle("");

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(typeFaceBold);

        settingIv = (ImageView) toolbar.findViewById(R.id.settingIv);
        menuBack = (ImageView) toolbar.findViewById(R.id.menuBack);

        action_search = (ImageView) toolbar.findViewById(R.id.action_search);
        // All three icons start hidden; onCreate and the tab listeners reveal the ones each screen
        // uses.
        menuBack.setVisibility(View.GONE);
        settingIv.setVisibility(View.GONE);
        action_search.setVisibility(View.GONE);

        // Search stays wired for the activity's lifetime; only its visibility changes per tab.
        action_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BottomViewMainActivity.this, MainSearchActivity.class);
                startActivity(intent);
            }
        });

        ImageButton imageButton = (ImageButton) toolbar.findViewById(R.id.menu_slider);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BottomViewMainActivity.this, SlidingMainActivity.class);
                startActivity(intent);
                // Custom enter and exit animations for the slide-in menu screen.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts on return, since another screen or a push may have changed read status while
        // this activity was paused.
        getNotoReadStatus();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Opens the database, counts this user's notifications with status 1, closes it, and shows the
     * count on the badge. Callers must be on the main thread, because it updates the badge view
     * directly.
     */
    public void getNotoReadStatus(){
        SQLiteDB db = new SQLiteDB(BottomViewMainActivity.this);
        db.open();
        unreadNotoCount = db.getNotoCountStatus(userid_, 1);
        db.close();
        tabNotification.setBadgeCount(unreadNotoCount);
    }



    /**
     * Handles the fetch_noto reply. Only a status of "1" is processed, and each entry in "data" is
     * written to the local notification table. Entries are stored only when "recv_userid" is the
     * signed-in user.
     */
    private ApiHelper.TaskDelegate fetchNotoListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object obj) {
            if (obj != null ){
                try{
                    JSONObject jsonObject = (JSONObject) obj;

                    System.out.println("noto json =  " + jsonObject);

                    // getString throws if "status" is absent; the outer catch then drops the whole
                    // reply.
                    String status = jsonObject.getString("status");

                    if("1".equalsIgnoreCase(status)){
                        JSONArray jsonArray  = jsonObject.getJSONArray("data");
                        // Each entry has its own try, so a missing key in one entry, for example
                        // no "message" on a type 3 entry, skips only that entry and the loop goes
                        // on.
                        for (int i = 0; i < jsonArray.length(); i++) {
                        try {

                            JSONObject jsonData  = jsonArray.getJSONObject(i);
                            String name = jsonData.getString("name");
                            String userId = jsonData.getString("userid");
                            // Spaces in the image path are percent-encoded: "a b.jpg" becomes
                            // "a%20b.jpg".
                            String profile_pic = jsonData.getString("image").replace(" ", "%20");
                            String designation = jsonData.getString("designation");
                            String level = jsonData.getString("level");
                            String city = jsonData.getString("city");
                            String mobile = jsonData.getString("mobile");
                            String type = jsonData.getString("type");
                            String email = jsonData.getString("email");
                            String notiId = jsonData.getString("notify_id");
                            String receviedUserId = jsonData.getString("recv_userid");


                            // Type "7" keeps the server's name. Every other type asks the device
                            // contacts by mobile number, and the result lands in contactName
                            // through that method's side effect.
                            if("7".equalsIgnoreCase(type)){
                                contactName = name;
                            }else{
                                getContactDisplayNameByNumber(mobile, BottomViewMainActivity.this, name);
                            }

                            // notoMessage is also a field. For types other than 3 to 7 it is
                            // cleared.
                            if(("3".equalsIgnoreCase(type)) || ("7".equalsIgnoreCase(type))){
                                notoMessage = jsonData.getString("message");
                            }else if(("4".equalsIgnoreCase(type)) || ("6".equalsIgnoreCase(type))
                                    || ("5".equalsIgnoreCase(type))){
                                notoMessage = jsonData.getString("msg");
                            }else{
                                notoMessage = "";
                            }


                            if(userid_.equals(receviedUserId)){
                                // Type "6" with level "2" or "3" is also recorded in the
                                // accepted-contact table; other levels skip that step.
                                if("6".equals(type)){
                                    if("2".equals(level) || "3".equals(level)){
                                        database.open();
                                        database.insertIntoAcceptContactInfo(contactName, mobile, level, type);
                                        database.close();
                                    }
                                }else if("1".equals(type)) {
                                    database.open();
                                    if(database.CheckIsSenderIDAlreadyInDBorNot(userId)){
                                        database.deleteSenderID(userId);
                                    }else{
                                        System.out.println("Sender id is not available");
                                    }
                                    database.close();
                                }


                                try {
                                    // Formatting to whole seconds and parsing back drops the
                                    // milliseconds, for example 10:15:30.789 becomes 10:15:30.000,
                                    // then getTime gives epoch milliseconds.
                                    String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timestamp);
                                    notoTimestamp = date.getTime();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                database.open();
                                // Upsert keyed on sender id and type: a second notice of the same
                                // type from the same sender updates the row instead of adding one.
                                if (database.CheckIsIDAlreadyInDBorNot(userId, type)) {
                                    database.updateNotificationStatus(userid_,userId, type, notiId, contactName, profile_pic,
                                                    level, email, mobile, designation, city, 1, notoMessage, 1, notoTimestamp);
                                } else {
                                    database.AddNotificationInfo(userid_, userId, type, notiId, contactName, profile_pic,
                                            level, email, mobile, designation, city, 1, notoMessage, 1, notoTimestamp);
                                }

                                // Refreshes the sender's name, picture and contact fields on all
                                // of this user's stored rows, so older notifications show current
                                // details.
                                database.updateAllFieldByUniqueId(userid_, userId, contactName, profile_pic, level, email, mobile, designation, city);
                                database.close();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }

                        // Recounted once after the whole batch rather than per entry; it sits
                        // inside the status "1" branch, so other replies leave the badge as it
                        // was.
                        getNotoReadStatus();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    };


    @Override
    public void onDestroy() {
        // Must match the register in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Fired through LocalBroadcastManager under "invite_alert". It refreshes the badge and clears
     * posted notifications while this activity is alive.
     */
    private BroadcastReceiver mMessageReceiver   = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getNotoReadStatus();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    };

    /**
     * The context must be an Activity because of the cast. With no focused view there is no window
     * token, so it returns without hiding anything.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = ((Activity) context).getCurrentFocus();
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void onBackPressed() {
        // From profile, notifications or favourites, back leads to the connections tab instead of
        // leaving; exit is offered only from the plain list.
        if(connectionsShown){
            doExit();
        }else{
            bottomBar.setDefaultTab(R.id.tab_connection);
        }
    }


    private void doExit() {
        // Second press within the window finishes the activity through the normal back handling.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the reset runs there after 2000 ms and a
        // later single press shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);

    }


    /**
     * Returns the display name of the first device contact matching the number, or defaultName
     * when there is no match or the cursor is null. It also leaves the result in the contactName
     * field, which the fetch loop relies on instead of the return value. Without contacts read
     * permission the server name is kept.
     */
    public String getContactDisplayNameByNumber(String number, Context context, String defaultName) {
        // PhoneLookup matches phone numbers in the contacts provider; the number is URI-encoded
        // because it forms a path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(number));
        contactName = defaultName;
        Cursor cursor;
        try {
            // Without contacts permission the query throws SecurityException, and defaultName,
            // already in contactName, is returned.
            cursor = context.getContentResolver().query(uri,null, null,null,null);
        } catch (SecurityException e) {
            return contactName;
        }

        try {
            // With several matches only the first row's display name is used.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

            } else{
                contactName = defaultName;
            }

            return contactName;

        } finally {
            // The finally block closes the cursor on both the match and no-match paths.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
