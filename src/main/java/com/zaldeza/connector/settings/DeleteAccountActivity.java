/*
 * Screen where the current user can either hide or permanently delete their account. onCreate
 * styles the window and loads two Lato typefaces. It then sets up the toolbar, reads the stored
 * user values and binds the views, in that order, because the later steps apply the typefaces and
 * fill fields with the stored values. Each action button opens a Yes/No dialog. Yes re-reads the
 * user id and login code and, when a connection is found, sends one ApiHelper deleteaccount
 * request; the two requests differ only in the flag, "1" for hide and "0" for delete. A matching
 * listener reads status and msg from the JSON reply, then either clears the stored login flag and
 * restarts the task at the next screen, or shows msg.
 */
package com.zaldeza.connector.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaldeza.connector.DeleteAccountOtpActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.SignInActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONObject;

public class DeleteAccountActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageButton menu_back;
    /**
     * Copies of stored user values filled by getValFromSharedPref. country_code_ and mobile_
     * prefill the two input fields, and userid_ and login_code_ are read again from storage just
     * before each request.
     */
    private String mobile_;
    private String country_code_;
    private String userid_;
    private String login_code_;
    private String username_;
    private String useremail_;
    private String imagePth_;
    /**
     * Created in onCreate before initToolbar and initResourceIds, which apply them to the toolbar
     * title, labels, fields and buttons.
     */
    Typeface lightTypeface, boldTypeface;
    /**
     * Checked in both confirmation dialogs before any request is sent.
     */
    private NetworkConnection networkConnection;
    TextView toolbarTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and above this gives the window a gradient background behind a transparent
        // status bar; below 21 the call changes nothing.
        setStatusBarGradiant(this);
        setContentView(R.layout.delete_account_layout);
        networkConnection = new NetworkConnection(this);
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        // Order matters here: the typefaces above must exist before these calls use them, and
        // getValFromSharedPref must fill country_code_ and mobile_ before initResourceIds writes
        // them into the fields.
        initToolbar();
        getValFromSharedPref();
        initResourceIds();
    }

    /**
     * On API 21 and above, lets the window draw behind the system bars, makes the status bar
     * transparent and the navigation bar black, and sets ab_gradient as the window background so
     * the gradient shows through the status bar. HelpActivity has its own identical copy of this
     * method.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.ab_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    private void initToolbar() {
        // The empty title and setDisplayShowTitleEnabled(false) suppress the default action-bar
        // title, so only the custom toolbarTitle TextView shows text.
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        menu_back = (ImageButton) toolbar.findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this screen, returning to whichever activity opened it.
                finish();
            }
        });
        toolbarTitleView = (TextView) toolbar.findViewById(R.id.toolbarTitle);

        toolbarTitleView.setTypeface(boldTypeface);

        toolbarTitleView.setText("DELETE/Hide My Account");
    }

    private void getValFromSharedPref() {
        // Each value comes from ApiClient.getDataFromKey, looked up by a key constant in
        // AllStaticVariables.mySharedpreference.
        mobile_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.mobile);
        country_code_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.con_code);
        userid_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.login_code);
        username_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.username);
        useremail_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.useremail);
        Log.e("con code", country_code_);
    }


    /**
     * View references bound in initResourceIds; they are valid only after setContentView has run
     * in onCreate.
     */
    private TextView title;
    private TextView txt_old_phn;
    private TextView change_mob_no;

    private EditText etOldCode;
    private EditText etOldPhn;

    private TextView hide_title_descp;
    private TextView delete_title_descp;

    private Button btnDelete;
    private Button btnHide;

    private void initResourceIds() {
        title = (TextView) findViewById(R.id.title);
        txt_old_phn = (TextView) findViewById(R.id.txt_old_phn);
        change_mob_no = (TextView) findViewById(R.id.change_mob_no);

        hide_title_descp = (TextView) findViewById(R.id.hide_title_descp);
        delete_title_descp = (TextView) findViewById(R.id.delete_title_descp);

        // Html.fromHtml turns the <u> tags into an underline, so the leading label appears
        // underlined before its explanation.
        delete_title_descp.setText(Html.fromHtml("<u>Delete Account </u> : Your account will be permanently deleted along with your profile, skills and other information."));
        hide_title_descp.setText(Html.fromHtml("<u>Hide Account </u> : Your account will be temporarily hidden from other users. Next time you login to app, your account will get activated again automatically."));

        etOldCode = (EditText) findViewById(R.id.etOldCode);
        etOldPhn = (EditText) findViewById(R.id.etOldPhn);

        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnHide = (Button) findViewById(R.id.btnHide);

        //set type face
        title.setTypeface(boldTypeface);
        txt_old_phn.setTypeface(lightTypeface);
        hide_title_descp.setTypeface(lightTypeface);
        delete_title_descp.setTypeface(lightTypeface);
        change_mob_no.setTypeface(boldTypeface);
        etOldCode.setTypeface(lightTypeface);
        etOldPhn.setTypeface(lightTypeface);

        btnDelete.setTypeface(lightTypeface);
        btnHide.setTypeface(lightTypeface);

        //set data
        etOldCode.setText(country_code_);
        etOldPhn.setText(mobile_);

        // Opens ChangeNumberActivity without finishing this screen, so pressing back there returns
        // here.
        change_mob_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeleteAccountActivity.this, ChangeNumberActivity.class);
                startActivity(intent);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDeleteAccountDialog();
            }
        });

        btnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myHideAccountDialog();
            }
        });
    }

    /**
     * Builds a cancelable Yes/No confirmation for hiding the account. On API 21 and above it uses
     * the Material light alert theme; otherwise it uses the default dialog theme.
     */
    private void myHideAccountDialog() {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(DeleteAccountActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(DeleteAccountActivity.this);
        }
        String Message = getString(R.string.dialog_msg_hide_account);
        alertDialog.setMessage(Message);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes first. The id and login code are then read again from
                        // storage, so the request uses the values stored now rather than the
                        // copies taken in onCreate.
                        dialog.cancel();

                        userid_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.userid);
                        login_code_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.login_code);

                        if (networkConnection.isConnectingToInternet()) {
                            // The fifth argument "1" marks this deleteaccount call as a hide, and
                            // its reply is routed to hideaccountApiListener.
                            new ApiHelper(DeleteAccountActivity.this, AllStaticVariables.apiAction.deleteaccount, userid_, login_code_, "1", hideaccountApiListener).execute();
                        } else {
                            // Without a connection, no request is made and only the internet_error
                            // message is shown.
                            ApiClient.showDialog(DeleteAccountActivity.this, (getResources().getString(R.string.internet_error)));
                        }

                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Same flow as myHideAccountDialog, but with the delete message, flag "0" and
     * deleteaccountApiListener as the reply handler.
     */
    private void myDeleteAccountDialog() {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(DeleteAccountActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(DeleteAccountActivity.this);
        }
        String Message = getString(R.string.dialog_msg_delete_account);
        alertDialog.setMessage(Message);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        userid_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.userid);
                        login_code_ = ApiClient.getDataFromKey(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.login_code);

                        if (networkConnection.isConnectingToInternet()) {
                            // Flag "0" marks this deleteaccount call as a full delete.
                            new ApiHelper(DeleteAccountActivity.this, AllStaticVariables.apiAction.deleteaccount, userid_, login_code_, "0", deleteaccountApiListener).execute();
                        } else {
                            ApiClient.showDialog(DeleteAccountActivity.this, (getResources().getString(R.string.internet_error)));
                        }

                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Handles the delete reply, and a null result does nothing. For status "1" it stores isLogin
     * as "no" and opens DeleteAccountOtpActivity in a fresh task. For status "3" it also resets
     * unblock_level2 and unblock_level3 to "0" and opens SignInActivity instead. Any other status
     * shows the server's msg. A reply that is not a JSONObject, or that lacks status or msg,
     * throws here; the exception is only printed, so nothing is shown to the user.
     */
    private ApiHelper.TaskDelegate deleteaccountApiListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                JSONObject mainObject = null;
                try {
                    mainObject = (JSONObject) result;
                    String status = mainObject.getString("status");
                    String msg = mainObject.getString("msg");
                    if ("1".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent intent = new Intent(DeleteAccountActivity.this, DeleteAccountOtpActivity.class);
                        // CLEAR_TASK together with NEW_TASK empties the current task, so back
                        // cannot lead to the settings screens after the account change.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        DeleteAccountActivity.this.finish();
                        startActivity(intent);
                    } else if ("3".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");
                        // Only this signed-out branch clears the two unblock levels; the hide
                        // listener leaves them as stored.
                        ApiClient.saveDataWithKeyAndValue(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.unblock_level2, "0");
                        ApiClient.saveDataWithKeyAndValue(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.unblock_level3, "0");
                        Intent intent = new Intent(DeleteAccountActivity.this, SignInActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        DeleteAccountActivity.this.finish();
                        startActivity(intent);
                    }
                    else {
                        ApiClient.showDialog(DeleteAccountActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handles the hide reply. Unlike the delete reply, both status "1" and status "3" do the same
     * thing: store isLogin as "no" and restart the task at SignInActivity, with no OTP screen in
     * between. Other statuses show msg, and parse failures are only printed.
     */
    private ApiHelper.TaskDelegate hideaccountApiListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                JSONObject mainObject = null;
                try {
                    mainObject = (JSONObject) result;
                    String status = mainObject.getString("status");
                    String msg = mainObject.getString("msg");
                    if ("1".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent intent = new Intent(DeleteAccountActivity.this, SignInActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        DeleteAccountActivity.this.finish();
                        startActivity(intent);
                    }  else if ("3".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(DeleteAccountActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent intent = new Intent(DeleteAccountActivity.this, SignInActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        DeleteAccountActivity.this.finish();
                        startActivity(intent);
                    } else {
                        ApiClient.showDialog(DeleteAccountActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
