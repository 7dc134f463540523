/*
 * Lets a user request a password reset by mobile number. A text watcher enables the submit button
 * once anything is typed, and a click runs forgotPwdValidation. A valid number, with a network
 * connection, is sent through ApiHelper with the forgetpass action. getPasswordListener handles
 * the reply: on status "1" it saves the returned user id, mobile and login code in shared
 * preferences and replaces this screen with OtpActivity2. Input errors appear on the field; server
 * and connection errors appear in dialogs.
 */
package com.zaldeza.connector;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity{

    NetworkConnection networkConnection;
    // string
    private String mobileVal_;
    boolean isBusy = false;
    private EditText mobileEt;
    private TextView toolbar_title;
    Button forgotPasswordButton;
    Typeface boldTypeface,lightTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        networkConnection = new NetworkConnection(ForgotPasswordActivity.this);
        // Fonts are loaded before initToolbar because initToolbar applies boldTypeface to the
        // title; reversing the order would pass a null typeface.
        lightTypeface=Typeface.createFromAsset(getAssets(), "fonts/" + "Lato-Light.ttf");
        boldTypeface=Typeface.createFromAsset(getAssets(), "fonts/" + "Lato-Bold.ttf");
        initToolbar();

        mobileEt = (EditText)findViewById(R.id.mobileEt);
        forgotPasswordButton =(Button)findViewById(R.id.forgotpasBtn);
        forgotPasswordButton.setTypeface(lightTypeface);
        mobileEt.setTypeface(lightTypeface);
        mobileEt.addTextChangedListener(new MyTextWatcher(mobileEt));
        // The button starts disabled, and MyTextWatcher enables it after the first character.
        forgotPasswordButton.setEnabled(false);

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotPwdValidation();
            }
        });
    }

    private void initToolbar() {
        setTitle("");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(boldTypeface);

        ImageButton imageButton = (ImageButton) findViewById(R.id.menu_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition comes after finish so that left_in/right_out is used
                // as this screen's exit animation.
                ForgotPasswordActivity.this.finish();
                ForgotPasswordActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

    }

    /**
     * Checks length only, 10 to 12 characters inclusive, whatever the characters are. For example,
     * "9876543210" (10) passes, while "98765" (5) and any 13-character string fail. A null
     * argument throws NullPointerException from length().
     */
    public static boolean isValidPhoneNumber(String phone) {
        if (phone.length()<10 || phone.length()>12)
        {
            return false;
        }
        return true;
    }

    /**
     * Emptiness is tested first, so an empty field gets error_mobile rather than the length error
     * error_mobile2. Only input that passes both checks reaches the network; without a connection
     * a dialog is shown and no request is made.
     */
    public void forgotPwdValidation(){
        mobileVal_ = mobileEt.getText().toString();
        if (mobileEt.getText().toString().length() == 0) {
            mobileEt.setError(getResources().getString(R.string.error_mobile));
        }
        else if (! isValidPhoneNumber(mobileVal_)) {
            mobileEt.setError(getResources().getString(R.string.error_mobile2));
        }
        else {
            if (networkConnection.isConnectingToInternet()) {
                // The reply is not returned here; ApiHelper delivers it to getPasswordListener.
                new ApiHelper(this, AllStaticVariables.apiAction.forgetpass, mobileVal_, getPasswordListener).execute();
            }
            else {
                ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
            }
        }

    }

    /**
     * A null result is ignored with no message. Status is compared as the string "1". On success
     * the keys are saved one by one, so a missing login_code throws JSONException after user_id
     * and mobile were already stored.
     */
    private ApiHelper.TaskDelegate getPasswordListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object object) {
            if(object !=null) {

                try {
                    JSONObject jsonObject=(JSONObject)object;

                    final String status = jsonObject.getString("status");
                    final String msg = jsonObject.getString("msg");

                    if ("1".equalsIgnoreCase(status)){

                        // Reading otp makes it a required key: a reply without it throws
                        // JSONException and ends in the generic dialog instead of opening
                        // OtpActivity2.
                        jsonObject.getString("otp");

                        //save common share preference
                        ApiClient.saveDataWithKeyAndValue(ForgotPasswordActivity.this, AllStaticVariables.mySharedpreference.userid,jsonObject.getString("user_id"));
                        ApiClient.saveDataWithKeyAndValue(ForgotPasswordActivity.this, AllStaticVariables.mySharedpreference.mobile,jsonObject.getString("mobile"));
                        ApiClient.saveDataWithKeyAndValue(ForgotPasswordActivity.this, AllStaticVariables.mySharedpreference.login_code,jsonObject.getString("login_code"));

                        Intent intent = new Intent(ForgotPasswordActivity.this,OtpActivity2.class);
                        startActivity(intent);
                        // finish removes this screen, so going back from OtpActivity2 does not
                        // return here.
                        finish();

                    }else {
                        ApiClient.showDialog(ForgotPasswordActivity.this, msg);
                    }

                } catch (ClassCastException e) {
                    ApiClient.showDialog(ForgotPasswordActivity.this, "Something went wrong. Please try again later. ");
                } catch (JSONException e) {
                    ApiClient.showDialog(ForgotPasswordActivity.this, "Something went wrong. Please try again later. ");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    private class MyTextWatcher implements TextWatcher {

        private View view;
        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {

            // Reads the field directly. An empty field disables the button, and any character
            // enables it and changes its text color. Length is checked only on click.
            if (mobileEt.getText().toString().length()==0)
            {
                forgotPasswordButton.setEnabled(false);
                forgotPasswordButton.setTextColor(Color.parseColor("#818181"));
                forgotPasswordButton.setBackground(ContextCompat.getDrawable(ForgotPasswordActivity.this, R.drawable.btn_bg));
            }
            else {
                forgotPasswordButton.setEnabled(true);
                forgotPasswordButton.setTextColor(Color.parseColor("#ffffff"));
                forgotPasswordButton.setBackground(ContextCompat.getDrawable(ForgotPasswordActivity.this, R.drawable.btn_bg));
            }
        }
    }
}
