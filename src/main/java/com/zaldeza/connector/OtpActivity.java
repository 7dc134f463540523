/*
 * Lets a user enter and submit a one-time code during sign-in. onCreate reads the mobile number,
 * country code, user id and login code from shared preferences, then binds the views. It hooks up
 * an SMS listener that fills the code field and a text watcher that enables verify only while the
 * field has text. Verify and resend each check connectivity, then build an ApiHelper request
 * carrying the current user id and login code. On a successful verify response the login state and
 * the returned values are saved, and AddSkillActivity replaces this screen; a successful resend
 * stores the new user id and login code. Back asks for confirmation before closing.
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

import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.smsbroadcast.SmsListener;
import com.zaldeza.connector.smsbroadcast.SmsReceiver;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpActivity extends AppCompatActivity {
    /**
     * Filled from preferences in onCreate. userid_ and login_code_ are overwritten by a successful
     * resend so that later requests carry the new values; otpVal_ holds the last submitted code.
     */
    private String mobile_,country_code_,userid_,login_code_,otpVal_;
    private EditText OtpEt;
    private Button btnverify;
    private TextView otpTv,resendTv;
    NetworkConnection networkConnection;
    boolean isSubmitting=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_page);
        networkConnection=new NetworkConnection(this);
        // Preferences are read before initResourceIds because that method puts country_code_ and
        // mobile_ into the prompt text. setFontType must follow initResourceIds, which looks up
        // the views it styles.
        getValFromSharedPref();
        initResourceIds();
        setFontType();
    }

    //get values from SharedPreference
    private void getValFromSharedPref() {
        mobile_=ApiClient.getDataFromKey(OtpActivity.this,
                AllStaticVariables.mySharedpreference.mobile);
        country_code_=ApiClient.getDataFromKey(OtpActivity.this,
                AllStaticVariables.mySharedpreference.con_code);
        userid_=ApiClient.getDataFromKey(OtpActivity.this,
                AllStaticVariables.mySharedpreference.userid);
        login_code_=ApiClient.getDataFromKey(OtpActivity.this,
                AllStaticVariables.mySharedpreference.login_code);

    }

    private void setFontType() {
        Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        OtpEt.setTypeface(fontType);
        otpTv.setTypeface(fontType);
        btnverify.setTypeface(fontType);
        // otpTv is set twice, and the bold face applied here replaces the light one; only the edit
        // field and the button keep Lato Light.
        fontType = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        otpTv.setTypeface(fontType);
        resendTv.setTypeface(fontType);
        
    }

    private void initResourceIds() {
        OtpEt=(EditText) findViewById(R.id.OtpEt);
        // Each message passed to this listener replaces the field's text. That edit runs the text
        // watcher, which enables verify.
        SmsReceiver.bindListener(this, new SmsListener() {
            @Override
            public void messageReceived(String message) {
                OtpEt.setText(message);
            }
        });
        otpTv=(TextView)findViewById(R.id.otpTv);
        resendTv=(TextView)findViewById(R.id.resendTv);
        btnverify=(Button)findViewById(R.id.btnverify);

        OtpEt.addTextChangedListener(new MyTextWatcher(OtpEt));

        // Starts disabled because the field begins empty; the watcher turns it on once text is
        // present.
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
                // Clearing the field runs the watcher, which disables verify until a new code is
                // entered.
                OtpEt.setText("");
                if (networkConnection.isConnectingToInternet()) {
                    // The resend request passes the fixed value "1" where verify passes the typed
                    // code, together with the current user id and login code.
                    ApiHelper apiHelper = new ApiHelper(OtpActivity.this,
                            AllStaticVariables.apiAction.re_otp,
                            "1",
                            userid_,
                            login_code_,getReOTPListener);
                    apiHelper.execute();
                } else {
                    ApiClient.showDialog(OtpActivity.this, getResources().getString(R.string.internet_error));
                }
            }
        });

        otpTv.setText("An OTP has been sent to "+country_code_+ " "+mobile_);
    }

    public void otpValidation() {
        otpVal_ = OtpEt.getText().toString();
        // An empty field shows the err_otp message and sends nothing. A code made only of spaces
        // counts as non-empty and is sent.
        if (OtpEt.getText().toString().length() == 0) {
            ApiClient.showDialog(OtpActivity.this,getResources().getString(R.string.err_otp));
        } else {
            if (networkConnection.isConnectingToInternet()) {
                ApiHelper submitOtpApi = new ApiHelper(OtpActivity.this,
                        AllStaticVariables.apiAction.otp,
                        otpVal_,
                        userid_,
                        login_code_, getOTPListener);
                submitOtpApi.execute();
            } else {
                ApiClient.showDialog(OtpActivity.this, getResources().getString(R.string.internet_error));
            }
        }
    }


    ////////////////////////
    // Api Listeners
    ////////////////////////
    //Otp Listener
    private ApiHelper.TaskDelegate getOTPListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            // A null result is ignored without any message to the user.
            if(result!=null){
                try{
                    JSONObject resObj=((JSONObject) result);
                    String status=resObj.getString(AllStaticVariables.jsonObject.status);
                    String msg=resObj.getString(AllStaticVariables.jsonObject.msg);
                    // Only status "1", compared ignoring case, counts as success; any other status
                    // shows the server's msg.
                    if("1".equalsIgnoreCase(status)){
                        //Shared Preference. set user is login
                        ApiClient.saveDataWithKeyAndValue(OtpActivity.this,
                                AllStaticVariables.mySharedpreference.isLogin,"yes");
                        // userid, login_code and the privacy levels from the response replace the
                        // stored values. A missing key throws and lands in the catch below.
                        ApiClient.saveDataWithKeyAndValue(OtpActivity.this,
                                AllStaticVariables.mySharedpreference.userid,
                                resObj.getString("userid"));
                        ApiClient.saveDataWithKeyAndValue(OtpActivity.this,
                                AllStaticVariables.mySharedpreference.login_code,
                                resObj.getString("login_code"));
                        ApiClient.saveDataWithKeyAndValue(OtpActivity.this,
                                AllStaticVariables.mySharedpreference.unblock_level2,
                                resObj.getString("unblock_level2"));
                        ApiClient.saveDataWithKeyAndValue(OtpActivity.this,
                                AllStaticVariables.mySharedpreference.unblock_level3,
                                resObj.getString("unblock_level3"));
                        ApiClient.saveDataWithKeyAndValue(OtpActivity.this,
                                AllStaticVariables.mySharedpreference.action_close_showcase,
                                "yes");

                        //Go to next screen.
                        Intent intent = new Intent(OtpActivity.this, AddSkillActivity.class);
                        // Both extras mark this launch of AddSkillActivity as coming from the OTP
                        // step.
                        intent.putExtra("intent_type", "from_otp");
                        intent.putExtra("KEY_EVENT", "otp");
                        // finish() only schedules closing, so this screen leaves the back stack
                        // while the next one starts. The transition override comes after
                        // startActivity so that it applies to that launch.
                        finish();
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in,R.anim.left_out);
                    }else{
                        ApiClient.showDialog(OtpActivity.this, msg);
                    }
                }catch (Exception e){
                    // Any failure here, including a missing key or a result that is not a
                    // JSONObject, is only printed; the user sees no dialog.
                    e.printStackTrace();
                }

            }
        }
    };
    //Resend Otp Listener
    private ApiHelper.TaskDelegate getReOTPListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if(result!=null){
                try{
                    JSONObject resObj=((JSONObject) result);
                    String status=resObj.getString(AllStaticVariables.jsonObject.status);
                    String msg=resObj.getString(AllStaticVariables.jsonObject.msg);
                    if("1".equalsIgnoreCase(status)){
                        // On success the server message is still shown. The preferences and the
                        // userid_ and login_code_ fields are both updated.
                        ApiClient.showDialog(OtpActivity.this, msg);

                        String newUserid=resObj.getString("userid");
                        String newLoginCode=resObj.getString("login_code");
                        // Updating the fields as well as the preferences matters because verify
                        // and resend read userid_ and login_code_, not the stored values.
                        userid_=newUserid;
                        login_code_=newLoginCode;
                        ApiClient.saveDataWithKeyAndValue(OtpActivity.this,
                                AllStaticVariables.mySharedpreference.userid,
                                newUserid);
                        ApiClient.saveDataWithKeyAndValue(OtpActivity.this,
                                AllStaticVariables.mySharedpreference.login_code,
                                newLoginCode);
                    }else{
                        ApiClient.showDialog(OtpActivity.this, msg);
                    }
                }catch (ClassCastException | JSONException e){
                    // A result that is not a JSONObject, or one missing a key, shows a generic
                    // message here; the verify listener only prints such failures.
                    ApiClient.showDialog(OtpActivity.this, "Something went wrong. Please try again later. ");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    ////////////////////////////////
    // Ui binding validation listeners
    ////////////////////////////////
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after every edit, including the setText calls from the SMS listener and the resend
         * handler. Verify is enabled whenever the field is non-empty; both branches reapply the
         * same background and differ only in the enabled state and text color.
         */
        public void afterTextChanged(Editable editable) {
           if (OtpEt.getText().toString().length() == 0) {
                btnverify.setEnabled(false);
                btnverify.setTextColor(Color.parseColor("#818181"));
                btnverify.setBackground(ContextCompat.getDrawable(OtpActivity.this, R.drawable.btn_bg));
            } else {
                btnverify.setEnabled(true);
                btnverify.setTextColor(Color.parseColor("#ffffff"));
                btnverify.setBackground(ContextCompat.getDrawable(OtpActivity.this, R.drawable.btn_bg));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true, so the default handling that would close the
            // activity does not run; the dialog decides instead.
            case KeyEvent.KEYCODE_BACK:

                myDialog();

                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    private void myDialog() {
        AlertDialog.Builder builder;
        // The Material light alert theme needs Lollipop, so older versions use the default dialog
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder= new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder= new AlertDialog.Builder(this);
        }
        builder.setMessage(getString(R.string.exit_app_from_otp));
        // Cancelable, so tapping outside the dialog or pressing back dismisses it and leaves the
        // user on this screen.
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // "Yes" closes only this activity; no preference is changed.
                OtpActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
