/*
 * Shows a privacy settings screen with switches for level 2 and level 3, plus two rows that open
 * the block-user and unblock-user screens. onCreate styles the window, loads the Lato fonts, reads
 * the stored user values and then wires the views. Toggling a switch while online sends a
 * switch_on or switch_off ApiHelper request for level "2" or "3". Its delegate writes "1" or "0"
 * into that level's preference key only when the server accepts, then calls showSaved so the
 * switch matches the stored value. Both switch listeners and showSaved share the restoring flag,
 * so putting a switch back sends no second request.
 */
package com.zaldeza.connector.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONObject;

public class PrivacyActivity extends AppCompatActivity {
    /**
     * Each switch mirrors its preference key, unblock_level2 or unblock_level3: checked when the
     * stored value is "1", unchecked otherwise.
     */
    private Switch switch_level2,switch_level3;
    private RelativeLayout blockRelative,unblockRelative;
    TextView toolbarTitle;
    private Toolbar toolbar;
    private ImageButton menu_back;
    Typeface lightTypeface,boldTypeface;
    private SQLiteDB sqLiteDB;
    private NetworkConnection networkConnection;
    private TextView txtUnblock,txtUnblock3,txtBlock,txtUnblockUser,txtlevel2_descp,txtlevel3_descp,txtBlock_descp,txtUnblockUser_descp;
    /**
     * Filled once by getValFromSharedPref in onCreate; of these, userid_ and login_code_ are the
     * ones sent with every switch request, so a later change to the stored values is not seen
     * until the activity is created again.
     */
    private String mobile_,country_code_,userid_,imagePth_,useremail_,login_code_,username_;
    /** True while a switch is put back after a failed reply, so that its listener sends nothing. */
    boolean restoring=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        setContentView(R.layout.privacy_item_layout);
        networkConnection = new NetworkConnection(this);
        // The fonts must exist before initToolbar and initResourceIds run, because both apply
        // them; called earlier, those setTypeface calls would receive null rather than the Lato
        // fonts.
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        sqLiteDB = new SQLiteDB(this);
        initToolbar();
        getValFromSharedPref();
        initResourceIds();
    }

    @TargetApi(21)
    public static void setStatusBarGradiant(Activity activity) {
        // Below API 21 the window is left as it is; from 21 on, system bar backgrounds are drawn
        // by the app, the status bar is made transparent so the ab_gradient window background
        // shows behind it, and the navigation bar is set to black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.ab_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    private void initToolbar() {
        // The activity title and the action bar title are both blanked so only the custom
        // toolbar_title text, set below in the bold font, appears.
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back button in the toolbar closes this screen with finish(), returning to whatever
        // activity started it.
        menu_back = (ImageButton) toolbar.findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(boldTypeface);
        toolbarTitle.setText(getResources().getString(R.string.title_privacy));
    }

    private  void getValFromSharedPref(){
        mobile_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.mobile);
        country_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.con_code);
        userid_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.login_code);
        username_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.username);
        useremail_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.useremail);
    }

    private void initResourceIds() {
        blockRelative = (RelativeLayout)findViewById(R.id.blockRelative);
        unblockRelative = (RelativeLayout)findViewById(R.id.unblockRelative);
        txtUnblock = (TextView)findViewById(R.id.txtUnblock);
        txtlevel2_descp = (TextView)findViewById(R.id.txtlevel2_descp);
        txtUnblock3 = (TextView)findViewById(R.id.txtUnblock3);
        txtlevel3_descp = (TextView)findViewById(R.id.txtlevel3_descp);
        txtBlock = (TextView)findViewById(R.id.txtBlock);
        txtBlock_descp = (TextView)findViewById(R.id.txtBlock_descp);
        txtUnblockUser = (TextView)findViewById(R.id.txtUnblockUser);
        txtUnblockUser_descp = (TextView)findViewById(R.id.txtUnblockUser_descp);
        switch_level2 = (Switch) findViewById(R.id.switch_level2);
        switch_level3 = (Switch) findViewById(R.id.switch_level3);
        txtUnblock.setTypeface(boldTypeface);
        txtlevel2_descp.setTypeface(lightTypeface);
        txtUnblock3.setTypeface(boldTypeface);
        txtlevel3_descp.setTypeface(lightTypeface);
        txtBlock.setTypeface(boldTypeface);
        txtBlock_descp.setTypeface(lightTypeface);
        txtUnblockUser.setTypeface(boldTypeface);
        txtUnblockUser_descp.setTypeface(lightTypeface);

        // A missing key or any value other than "1" leaves the matching switch unchecked.
        String unblock_level2=ApiClient.getDataFromKey(PrivacyActivity.this, AllStaticVariables.mySharedpreference.unblock_level2);
        String unblock_level3=ApiClient.getDataFromKey(PrivacyActivity.this, AllStaticVariables.mySharedpreference.unblock_level3);

        // The initial states are set before any listener is attached at the lines below, so
        // restoring the saved states here starts no request.
        if("1".equalsIgnoreCase(unblock_level2)) switch_level2.setChecked(true);
        else switch_level2.setChecked(false);

        if("1".equalsIgnoreCase(unblock_level3)) switch_level3.setChecked(true);
        else switch_level3.setChecked(false);



        switch_level2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("Switch State 3=", "" + isChecked);
                // showSaved sets restoring while it moves the switch back to the saved value;
                // returning here keeps that change from being treated as a user toggle and sending
                // another request.
                if (restoring) return;
                if (isChecked) {
                    // Offline, the switch is flipped back to its previous position and an
                    // internet_error dialog is shown; no request is made and the preference is
                    // untouched.
                    if(networkConnection.isConnectingToInternet()) {
                        switch_level2.setChecked(true);
                        // Sends action switch_on for level "2" with value "1";
                        // unBlockListener(true) makes the reply update the unblock_level2 key.
                        new ApiHelper(PrivacyActivity.this, AllStaticVariables.apiAction.switch_on, userid_, login_code_, "2","1" , unBlockListener(true)).execute();
                    }
                    else{
                        switch_level2.setChecked(false);
                        ApiClient.showDialog(PrivacyActivity.this,PrivacyActivity.this.getResources().getString(R.string.internet_error));
                    }
                } else {
                    if(networkConnection.isConnectingToInternet()) {
                        switch_level2.setChecked(false);
                        // Sends switch_off for level "2" with value "0"; blockListener(true)
                        // writes "0" to unblock_level2 only if the server accepts.
                        new ApiHelper(PrivacyActivity.this, AllStaticVariables.apiAction.switch_off, userid_, login_code_,"2","0", blockListener(true)).execute();
                    }
                    else{
                        switch_level2.setChecked(true);
                        ApiClient.showDialog(PrivacyActivity.this,PrivacyActivity.this.getResources().getString(R.string.internet_error));
                    }
                }
            }
        });
        switch_level3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Log.v("Switch State 3=", "" + isChecked);
                if (restoring) return;
                // Same flow as level 2, but sends level "3", so the reply updates the level 3 key.
                if (isChecked) {
                    if(networkConnection.isConnectingToInternet()) {
                        switch_level3.setChecked(true);
                        new ApiHelper(PrivacyActivity.this, AllStaticVariables.apiAction.switch_on, userid_, login_code_, "3","1" , unBlockListener(false)).execute();
                    }
                    else{
                        switch_level3.setChecked(false);
                        ApiClient.showDialog(PrivacyActivity.this,PrivacyActivity.this.getResources().getString(R.string.internet_error));
                    }
                } else {
                    if(networkConnection.isConnectingToInternet()) {
                        switch_level3.setChecked(false);
                        new ApiHelper(PrivacyActivity.this, AllStaticVariables.apiAction.switch_off, userid_, login_code_,"3","0", blockListener(false)).execute();
                    }
                    else{
                        switch_level3.setChecked(true);
                        ApiClient.showDialog(PrivacyActivity.this,PrivacyActivity.this.getResources().getString(R.string.internet_error));
                    }
                }

            }
        });


        // Opens BlockUserActivity; overridePendingTransition must follow startActivity so the
        // right_in/left_out slide is used for this transition.
        blockRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(PrivacyActivity.this, BlockUserActivity.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        // Opens UnBlockUserActivity with the same slide animation as the block row.
        unblockRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(PrivacyActivity.this, UnBlockUserActivity.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

}
    /**
     * Handles the reply to a switch-on request for level 2 (level2Selected) or 3. The preference is
     * written only when status is "1". Otherwise the server message is shown and the saved value is
     * unchanged; after any reply, a null one included, the switch shows the saved value. A missing
     * status or msg key throws and is caught and printed.
     */
    private ApiHelper.TaskDelegate unBlockListener(final boolean level2Selected) {
        return new ApiHelper.TaskDelegate() {
            public void onTaskFisnishGettingData(Object responseObj) {
                if (responseObj != null) {
                    try {
                        // A reply that is not a JSONObject throws ClassCastException here, which
                        // the catch below prints; nothing is saved in that case.
                        JSONObject someJson = (JSONObject) responseObj;
                        System.out.println("unblk---" + someJson);
                        String status = someJson.getString("status");
                        String msg = someJson.getString("msg");
                        if ("1".equalsIgnoreCase(status)) {
                            ApiClient.showDialog(PrivacyActivity.this, msg);
                            if(level2Selected) ApiClient.saveDataWithKeyAndValue(PrivacyActivity.this, AllStaticVariables.mySharedpreference.unblock_level2,"1");
                            else ApiClient.saveDataWithKeyAndValue(PrivacyActivity.this, AllStaticVariables.mySharedpreference.unblock_level3,"1");
                        } else {
                            ApiClient.showDialog(PrivacyActivity.this, msg);
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showSaved(level2Selected);
            }
        };
    }
    /**
     * Handles a switch-off reply for level 2 (level2Selected) or level 3 the same way
     * unBlockListener handles a switch-on reply, but stores "0". Example: the user turns level 3
     * off, and the server answers status "0" with a message. The message is shown, unblock_level3
     * stays "1", and showSaved(false) checks switch_level3 again.
     */
    private ApiHelper.TaskDelegate blockListener(final boolean level2Selected) {
        return new ApiHelper.TaskDelegate() {
            public void onTaskFisnishGettingData(Object responseObj) {
                // A null reply skips both the dialog and the save; the switch is still reset from
                // the stored value below.
                if (responseObj != null) {

                    try {
                        JSONObject someJson = (JSONObject) responseObj;
                        System.out.println("blk---" + someJson);
                        String status = someJson.getString("status");
                        String msg = someJson.getString("msg");
                        // Only status "1" (any letter case, though it is a digit) counts as
                        // accepted; any other status shows the server message and leaves the
                        // stored value unchanged.
                        if ("1".equalsIgnoreCase(status)) {
                            ApiClient.showDialog(PrivacyActivity.this, msg);
                            if(level2Selected) ApiClient.saveDataWithKeyAndValue(PrivacyActivity.this, AllStaticVariables.mySharedpreference.unblock_level2,"0");
                            else ApiClient.saveDataWithKeyAndValue(PrivacyActivity.this, AllStaticVariables.mySharedpreference.unblock_level3,"0");
                        } else {
                            ApiClient.showDialog(PrivacyActivity.this, msg);
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called outside the null check and the try block, so every reply path, including
                // a failed parse, ends with the switch showing the stored value.
                showSaved(level2Selected);
            }
        };
    }

    /** Sets the switch to its saved value without sending a request. */
    private void showSaved(boolean level2) {
        // Setting restoring before setChecked makes the triggered listener return at its guard;
        // without it, putting the switch back would send a new opposite request. The stored value
        // is compared with "1" exactly, so null or "0" leaves the switch unchecked.
        restoring = true;
        (level2 ? switch_level2 : switch_level3).setChecked("1".equals(ApiClient.getDataFromKey(this,
                level2 ? AllStaticVariables.mySharedpreference.unblock_level2 : AllStaticVariables.mySharedpreference.unblock_level3)));
        // Cleared right after, so later taps by the user send requests again; setChecked runs its
        // listener synchronously, so the flag is already seen there.
        restoring = false;
    }
}
