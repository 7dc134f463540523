/*
 * Verifies a one-time code for a user whose mobile number, user id and login code are read from
 * shared preferences when the screen opens. The code can be typed, or filled in by the SMS
 * listener, and the verify button is enabled only while the field holds text. Verify and resend
 * both go through ApiHelper with the stored user id and login code. A verify status of "1" stores
 * the returned credentials and moves on to ChangePasswordActivity, while a resend status of "1"
 * replaces the credentials in memory and in preferences, so the next verify sends the new ones.
 * Back asks for confirmation before closing.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.smsbroadcast.SmsListener;
import com.zaldeza.connector.smsbroadcast.SmsReceiver;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONObject;

public class OtpActivity2 extends AppCompatActivity{

    private EditText OtpEt;
    private TextView otpTv, resendTv;
    private Button btnverify;
    /**
     * Copies of the stored preference values; userid_ and login_code_ are replaced after a
     * successful resend, and otpVal_ holds the last code submitted for verification.
     */
    private String userid_, login_code_, mobile_, country_code_, otpVal_;
    NetworkConnection networkConnection;
    boolean otpRequestActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_page);

        // Checked before every request, so neither verify nor resend is sent while offline.
        networkConnection = new NetworkConnection(this);

        // Preferences are read first so mobile_ is set before initResourceIds writes it into
        // otpTv, and the views are found before setFontType styles them.
        getValFromSharedPref();
        initResourceIds();
        setFontType();
    }

    private void getValFromSharedPref() {
        mobile_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.mobile);
        country_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.con_code);
        userid_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.login_code);
        Log.e("mobile_", mobile_);
    }

    /**
     * The bold face set later replaces the light face on otpTv, so only the input field and the
     * button keep the light face.
     */
    private void setFontType() {
        Typeface tf= Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        OtpEt.setTypeface(tf);
        otpTv.setTypeface(tf);
        btnverify.setTypeface(tf);

        Typeface tf_bold= Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        otpTv.setTypeface(tf_bold);
        resendTv.setTypeface(tf_bold);
    }

    private void initResourceIds() {
        OtpEt = (EditText) findViewById(R.id.OtpEt);
        // The received message text replaces the field content; setting text fires MyTextWatcher,
        // so a non-empty message also enables the verify button.
        SmsReceiver.bindListener(this, new SmsListener() {
            @Override
            public void messageReceived(String message) {
                OtpEt.setText(message);
            }
        });
        otpTv = (TextView) findViewById(R.id.otpTv);
        resendTv = (TextView) findViewById(R.id.resendTv);
        btnverify = (Button) findViewById(R.id.btnverify);

        OtpEt.addTextChangedListener(new MyTextWatcher(OtpEt));
        // The field starts empty, so the button starts disabled; from here on the watcher switches
        // it as the text changes.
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
                // received or typed.
                OtpEt.setText("");
                if (networkConnection.isConnectingToInternet()) {
                    System.out.println("reotp2 params-->> "+userid_);
                    // The literal "1" goes in the argument slot where verification passes the
                    // typed code; the user id and login code are the ones currently held in the
                    // fields.
                    new ApiHelper(OtpActivity2.this, AllStaticVariables.apiAction.re_otp, "1", userid_, login_code_,
                            getReOTPListener).execute();
                } else {
                    otpRequestActive = false;
                    Toast.makeText(OtpActivity2.this, getResources().getString(R.string.internet_error),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        otpTv.setText("An OTP has been sent to "+mobile_);

    }

    public void otpValidation() {
        otpVal_ = OtpEt.getText().toString();
        // Empty input only shows a toast and sends nothing; otpVal_ has already been set from the
        // same text.
        if (OtpEt.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.err_otp), Toast.LENGTH_SHORT).show();
        } else {
            if (networkConnection.isConnectingToInternet()) {
                System.out.println("otp2 params-->> "+userid_);
                new ApiHelper(OtpActivity2.this, AllStaticVariables.apiAction.otp, otpVal_, userid_, login_code_,
                        getOTPListener).execute();
            } else {
                otpRequestActive = false;
                Toast.makeText(OtpActivity2.this, getResources().getString(R.string.internet_error),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles the verify response. A null result is ignored. Status "1" (compared ignoring case)
     * saves the returned userid and login_code, opens ChangePasswordActivity and finishes this
     * screen; any other status shows the server msg in a dialog. A missing key or a result that is
     * not a JSONObject throws, which is caught and only printed, so the user sees nothing.
     */
    private ApiHelper.TaskDelegate getOTPListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    JSONObject object = (JSONObject)result;
                    String code = object.getString(AllStaticVariables.jsonObject.status);
                    String msg = object.getString(AllStaticVariables.jsonObject.msg);
                    if("1".equalsIgnoreCase(code)) {
                        ApiClient.saveDataWithKeyAndValue(OtpActivity2.this,
                                AllStaticVariables.mySharedpreference.userid, object.getString("userid"));
                        ApiClient.saveDataWithKeyAndValue(OtpActivity2.this,
                                AllStaticVariables.mySharedpreference.login_code, object.getString("login_code"));
                        Intent resPass = new Intent(OtpActivity2.this, ChangePasswordActivity.class);
                        startActivity(resPass);
                        finish();
                        // Called right after startActivity and finish so the slide animation
                        // applies to this screen change.
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    } else {
                        ApiClient.showDialog(OtpActivity2.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handles the resend response. On status "1" the msg dialog is shown first, then both
     * credentials are replaced in the fields and in preferences; if "userid" is missing the dialog
     * still appears but nothing is saved. Any other status only shows msg.
     */
    private ApiHelper.TaskDelegate getReOTPListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    JSONObject object = (JSONObject)result;
                    String code = object.getString(AllStaticVariables.jsonObject.status);
                    String msg = object.getString(AllStaticVariables.jsonObject.msg);
                    if("1".equalsIgnoreCase(code)) {
                        ApiClient.showDialog(OtpActivity2.this, msg);
                        userid_ = object.getString("userid");
                        ApiClient.saveDataWithKeyAndValue(OtpActivity2.this,
                                AllStaticVariables.mySharedpreference.userid, userid_);
                        login_code_ = object.getString("login_code");
                        ApiClient.saveDataWithKeyAndValue(OtpActivity2.this,
                                AllStaticVariables.mySharedpreference.login_code, login_code_);
                    } else {
                        ApiClient.showDialog(OtpActivity2.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back so the activity is not closed by default; the dialog
        // decides. Every other key goes to the default handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                myDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void myDialog() {
        AlertDialog.Builder builder;
        // The Material light alert theme needs Lollipop or later; older versions use the default
        // dialog theme.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage(getString(R.string.exit_app_from_otp));
        // Dismissing the dialog by Back or an outside tap keeps the screen, the same as "No".
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Closes only this activity, without verifying.
                        finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Keeps the view it is given but reads OtpEt directly; only afterTextChanged does anything.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;
        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text gives a disabled button with grey text, any text gives an enabled button
            // with white text; both states use the same background drawable.
            if (OtpEt.getText().toString().length() == 0) {
                btnverify.setEnabled(false);
                btnverify.setTextColor(Color.parseColor("#818181"));
                btnverify.setBackground(ContextCompat.getDrawable(OtpActivity2.this, R.drawable.btn_bg));
            } else {
                btnverify.setEnabled(true);
                btnverify.setTextColor(Color.parseColor("#ffffff"));
                btnverify.setBackground(ContextCompat.getDrawable(OtpActivity2.this, R.drawable.btn_bg));
            }
        }
    }
}
