/*
 * Confirms an account deletion with a one-time code sent by SMS. It reads the stored mobile
 * number, country code, user id and login code, binds the code field and keeps the verify button
 * disabled while the field is empty. An SMS listener can fill that field automatically. Verify
 * sends the code with the stored credentials; on status "1" it wipes the local database, marks the
 * user logged out and restarts at sign-in in a fresh task. Resend asks for a new code and saves
 * the user id and login code that come back, so a later verify uses them.
 */
package com.zaldeza.connector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.smsbroadcast.SmsListener;
import com.zaldeza.connector.smsbroadcast.SmsReceiver;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONObject;

public class DeleteAccountOtpActivity extends AppCompatActivity {

    private EditText OtpEt;
    private TextView otpTv, resendTv;
    private Button btnverify;

    /**
     * Credentials loaded in getValFromSharedPref. The resend reply may overwrite userid_ and
     * login_code_, both in these fields and in stored preferences.
     */
    private String mobile_, otpVal_, country_code_, userid_, login_code_;
    NetworkConnection networkConnection;
    boolean pending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.otp_page);

        networkConnection = new NetworkConnection(this);
        // Preferences are read before initResourceIds, which puts the country code and mobile
        // number into the prompt. setFontType must follow initResourceIds because it styles the
        // views bound there.
        getValFromSharedPref();
        initResourceIds();
        setFontType();
    }

    private void getValFromSharedPref() {

        mobile_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.mobile);
        country_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.con_code);
        userid_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.login_code);
    }


    /**
     * otpTv ends up bold, since the second setTypeface call replaces the light face set just
     * above.
     */
    private void setFontType() {

        Typeface latoLightFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        OtpEt.setTypeface(latoLightFont);
        otpTv.setTypeface(latoLightFont);
        btnverify.setTypeface(latoLightFont);

        Typeface latoBoldFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        otpTv.setTypeface(latoBoldFont);
        resendTv.setTypeface(latoBoldFont);
    }

    private void initResourceIds() {

        OtpEt = (EditText) findViewById(R.id.OtpEt);
        // Incoming SMS text goes straight into the code field. That fires the text watcher, which
        // enables the verify button.
        SmsReceiver.bindListener(this, new SmsListener() {
            @Override
            public void messageReceived(String message) {
                OtpEt.setText(message);
            }
        });
        otpTv = (TextView) findViewById(R.id.otpTv);
        resendTv = (TextView) findViewById(R.id.resendTv);
        btnverify = (Button) findViewById(R.id.btnverify);

        OtpEt.addTextChangedListener(new DeleteAccountOtpActivity.MyTextWatcher(OtpEt));

        // Starts disabled; from here on only MyTextWatcher changes the enabled state.
        btnverify.setEnabled(false);

        btnverify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                otpValidation();
            }
        });

        resendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the field fires the watcher, which disables verify until a new code is
                // entered.
                OtpEt.setText("");

                if (networkConnection.isConnectingToInternet()) {
                    new ApiHelper(DeleteAccountOtpActivity.this, AllStaticVariables.apiAction.re_otp, "2", userid_, login_code_, getReOTPListener).execute();
                } else {
                    ApiClient.showDialog(DeleteAccountOtpActivity.this, getResources().getString(R.string.internet_error));
                }
            }
        });

        otpTv.setText("An OTP has been sent to " + country_code_ + " " + mobile_);
    }

    /**
     * An empty field gives a toast and no request. Otherwise, when online, it sends the code with
     * the user id and login code to the delete-verify action, and getOTPListener handles the
     * reply.
     */
    public void otpValidation() {

        otpVal_ = OtpEt.getText().toString();

        if (OtpEt.getText().toString().length() == 0) {
            Toast.makeText(DeleteAccountOtpActivity.this, getResources().getString(R.string.err_otp), Toast.LENGTH_SHORT).show();

        } else {

            if (networkConnection.isConnectingToInternet()) {
                new ApiHelper(this, AllStaticVariables.apiAction.deleteaccountverify, otpVal_, userid_, login_code_, getOTPListener).execute();
            } else {
                ApiClient.showDialog(DeleteAccountOtpActivity.this, getResources().getString(R.string.internet_error));
            }
        }
    }

    /**
     * Keeps the verify button in step with the code field: enabled with white text when there is
     * any text, disabled with grey text when it is empty. Both branches set the same background,
     * so only the enabled state and text colour differ.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {

            String text = OtpEt.getText().toString();
            if (text.length() == 0) {

                btnverify.setEnabled(false);
                btnverify.setTextColor(Color.parseColor("#818181"));
                btnverify.setBackground(ContextCompat.getDrawable(DeleteAccountOtpActivity.this, R.drawable.btn_bg));

            } else {
                btnverify.setEnabled(true);
                btnverify.setTextColor(Color.parseColor("#ffffff"));
                btnverify.setBackground(ContextCompat.getDrawable(DeleteAccountOtpActivity.this, R.drawable.btn_bg));
            }
        }
    }


    /**
     * A null response is ignored. Any parse problem, including a reply that is not a JSONObject or
     * has no status or msg, shows the timeout dialog. A status other than "1" shows the server's
     * message.
     */
    private ApiHelper.TaskDelegate getOTPListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object response) {

            if (response != null) {
                try {
                    JSONObject res = (JSONObject) response;
                    String status = res.getString(AllStaticVariables.jsonObject.status);
                    String msg = res.getString(AllStaticVariables.jsonObject.msg);

                    if ("1".equalsIgnoreCase(status)) {

                        // Success: clears every local database row, stores isLogin as "no" and
                        // starts sign-in. NEW_TASK with CLEAR_TASK empties the back stack, so Back
                        // cannot return to a deleted account's screens.
                        SQLiteDB mySQLiteDB = new SQLiteDB(DeleteAccountOtpActivity.this);
                        mySQLiteDB.open();
                        mySQLiteDB.deleteAll();
                        mySQLiteDB.close();

                        ApiClient.saveDataWithKeyAndValue(DeleteAccountOtpActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent intent = new Intent(DeleteAccountOtpActivity.this, SignInActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        //successful OTp.. next page

                    } else {
                        ApiClient.showDialog(DeleteAccountOtpActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApiClient.showDialog(DeleteAccountOtpActivity.this, getResources().getString(R.string.timeout_connection));
                }
            }
        }
    };


    /**
     * On status "1", the message dialog is shown first and then the new user id and login code are
     * saved. If either key is missing, getString throws after that dialog, and the timeout dialog
     * is shown as well.
     */
    private ApiHelper.TaskDelegate getReOTPListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object response) {

            if (response != null) {
                try {
                    JSONObject res = (JSONObject) response;

                    String status = res.getString(AllStaticVariables.jsonObject.status);
                    String msg = res.getString(AllStaticVariables.jsonObject.msg);

                    if ("1".equalsIgnoreCase(status)) {
                        ApiClient.showDialog(DeleteAccountOtpActivity.this, msg);
                        userid_ = res.getString("userid");
                        ApiClient.saveDataWithKeyAndValue(DeleteAccountOtpActivity.this, AllStaticVariables.mySharedpreference.userid, userid_);
                        login_code_ = res.getString("login_code");
                        ApiClient.saveDataWithKeyAndValue(DeleteAccountOtpActivity.this, AllStaticVariables.mySharedpreference.login_code, login_code_);
                    } else {
                        ApiClient.showDialog(DeleteAccountOtpActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApiClient.showDialog(DeleteAccountOtpActivity.this, getResources().getString(R.string.timeout_connection));
                }
            }
        }
    };


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key asks before leaving; other keys are handled normally
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On API 21 and above, builds the dialog with the Material light alert theme. "Yes" closes
     * this screen; "No" or tapping outside only dismisses the dialog.
     */
    private void myDialog() {


        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21){
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);}
        else {
            builder = new AlertDialog.Builder(this);}
        builder.setMessage(getString(R.string.exit_app_from_otp));
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                DeleteAccountOtpActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();

    }
}
