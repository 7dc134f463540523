/*
 * Handles the code check for a number change in three steps. onCreate reads the new number and
 * cn_code from the intent and binds an SMS listener that can fill the code field, and the verify
 * button calls otpValidation. otpValidation posts the typed code with the stored user id and login
 * code, then cnCode_ and newnumber_. verifyListener handles the reply, and on status "1" it writes
 * the same two values to shared preferences. Both fields are set once in onCreate and read by the
 * request and by the reply handler.
 */
package com.zaldeza.connector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

/**
 * After ChangeNumberActivity: the OTP sent to the new number (extras "newnumber" and "cn_code") is
 * verified by changenumberverify. On success the new number and code are stored and the user signs
 * in with them.
 */
public class ChangeNumberOtpActivity extends AppCompatActivity {

    /**
     * Filled either by typing or by the SMS listener; otpValidation reads it trimmed.
     */
    private EditText OtpEt;
    /**
     * Set once from the launching intent; getStringExtra gives null for a missing extra, and the
     * prompt then reads "An OTP has been sent to null" while null is passed to ApiHelper
     * unchanged.
     */
    private String newnumber_, cnCode_;
    private NetworkConnection networkConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_page);
        networkConnection = new NetworkConnection(this);
        newnumber_ = getIntent().getStringExtra(AllStaticVariables.newnumber);
        cnCode_ = getIntent().getStringExtra(AllStaticVariables.cn_code);
        OtpEt = (EditText) findViewById(R.id.OtpEt);
        // The text handed over by SmsReceiver replaces the field's content as is, so a later
        // verify tap sends exactly what the receiver passed.
        SmsReceiver.bindListener(this, new SmsListener() {
            @Override
            public void messageReceived(String message) {
                OtpEt.setText(message);
            }
        });
        ((TextView) findViewById(R.id.otpTv)).setText("An OTP has been sent to " + newnumber_);
        // This screen wires no resend action, so the shared otp_page layout's resend link is
        // hidden.
        findViewById(R.id.resendTv).setVisibility(View.GONE);
        findViewById(R.id.btnverify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpValidation();
            }
        });
    }

    private void otpValidation() {
        String otpVal_ = OtpEt.getText().toString().trim();
        // Only an empty value after trimming is rejected here; length and digits are left to the
        // server to judge.
        if (otpVal_.length() == 0) {
            ApiClient.showDialog(this, getResources().getString(R.string.err_otp));
        } else if (networkConnection.isConnectingToInternet()) {
            // ApiHelper's arguments are positional: code, user id, login code, cn code, new
            // number, then the delegate that receives the reply.
            new ApiHelper(this, AllStaticVariables.apiAction.changenumberverify, otpVal_,
                    ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid),
                    ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.login_code),
                    cnCode_, newnumber_, verifyListener).execute();
        } else {
            ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
        }
    }

    private ApiHelper.TaskDelegate verifyListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            // A null result changes nothing on screen, so the user can tap verify again.
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    String status = jsonObj.getString("status");
                    String msg = jsonObj.getString("msg");
                    // Status is compared as text, ignoring case; any value but "1" shows the
                    // server's msg and keeps the user here to retry.
                    if ("1".equalsIgnoreCase(status)) {
                        // Saved only after the server confirms, so a failed check leaves the
                        // stored mobile and con_code as they were.
                        ApiClient.saveDataWithKeyAndValue(ChangeNumberOtpActivity.this, AllStaticVariables.mySharedpreference.mobile, newnumber_);
                        ApiClient.saveDataWithKeyAndValue(ChangeNumberOtpActivity.this, AllStaticVariables.mySharedpreference.con_code, cnCode_);
                        Toast.makeText(ChangeNumberOtpActivity.this, msg, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ChangeNumberOtpActivity.this, SignInActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from sign-in
                        // cannot return to this screen or to the change-number screen before it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        ApiClient.showDialog(ChangeNumberOtpActivity.this, msg);
                    }
                } catch (Exception e) {
                    // A missing status or msg key, or a result that is not a JSONObject, ends up
                    // here and is only logged; the user sees nothing.
                    e.printStackTrace();
                }
            }
        }
    };
}
