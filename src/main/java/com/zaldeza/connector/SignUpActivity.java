/*
 * Registration screen that collects first and last name, email, mobile number, a country dialing
 * code and, for normal sign-up, a password. It validates these in a fixed order and sends them
 * through ApiHelper as either a normal or a social sign-up request. onCreate reads the launch
 * extras into type and the profile fields, prefills the form for social sign-up and hides the
 * password fields, builds the country list from a bundled JSON asset, and guesses the dial code
 * from the SIM country. Text watchers enable the sign-up button only once the required fields are
 * non-empty, and SignInbtn runs signUpValidation. Both response delegates store the returned
 * profile through ApiClient and replace this screen with OtpActivity when status is "1", or show
 * the server message otherwise.
 */
package com.zaldeza.connector;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeza.connector.adapter.CountryAdapter;
import com.zaldeza.connector.model.CountryObject;
import com.zaldeza.connector.settings.TermsConditionActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    /**
     * fname, lname, email, id and provider come from the launch extras; the *Val_/Val fields are
     * trimmed snapshots taken by signUpValidation. providerCode stays null when provider matches
     * none of the four names mapped in onCreate, and device_id is filled at the end of onCreate.
     */
    private String type, fname, lname, email, mobileVal_,id, firstNameVal_, lastNameVal, emailval_, passwordVal_, cnfPasswordval_,device_id, provider,providerCode;
    private EditText first_nameEt, last_nameEt, emailEt, mobileEt, passwordEt, confirm_passwordEt;
    private TextInputLayout etfNameLayout, etlNameLayout, etemailLayout, etPasswordLayout, etRePasswordLayout, etMobileLayout;
    private TextView signin,linkCountryCode,txtCountryCode ,terms,createAc,or;
    private Button btnsignup;
    boolean unusedFlag = false;
    private Typeface typeFace1, typeFace6;
    /**
     * Built by countryCodeList and handed to CountryAdapter when the country dialog opens; it
     * stays null if parsing fails before the list is assigned.
     */
    private  ArrayList<CountryObject> countryList;

    NetworkConnection networkConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initResourceIds, because findViewById only finds
        // views in the content already set.
        setContentView(R.layout.sign_up_page);

        networkConnection = new NetworkConnection(this);

        // initResourceIds must run before setFontType, which calls setTypeface on the views that
        // initResourceIds looks up.
        initResourceIds();
        setFontType();

        // Without extras, type stays null and neither visibility branch runs, so the password
        // fields keep their layout defaults.
        Bundle in_signup = getIntent().getExtras();

        if (in_signup != null) {
            // type is assigned before the setText calls below because those calls fire
            // MyTextWatcher, whose afterTextChanged reads type.
            type = in_signup.getString("loginType");
            // A social launch carries profile data, so the form is prefilled and the password
            // fields are hidden; the social request built in signUpValidation sends no password.
            if (type.equalsIgnoreCase("social")) {
                fname = in_signup.getString("fname");
                lname = in_signup.getString("lname");
                email = in_signup.getString("email");
                id = in_signup.getString("id");
                provider = in_signup.getString("provider");
                first_nameEt.setText(fname);
                last_nameEt.setText(lname);
                emailEt.setText(email);

                // Maps the provider name to the numeric code sent with the social request,
                // ignoring case; for example "Google" gives "3".
                if (provider.equalsIgnoreCase("facebook")) {
                    providerCode = "2";
                } else if (provider.equalsIgnoreCase("google")) {
                    providerCode = "3";
                } else if (provider.equalsIgnoreCase("linkedin")) {
                    providerCode = "4";
                } else if (provider.equalsIgnoreCase("twitter")) {
                    providerCode = "5";
                }

                etRePasswordLayout.setVisibility(View.GONE);
                etPasswordLayout.setVisibility(View.GONE);
                passwordEt.setVisibility(View.GONE);
                confirm_passwordEt.setVisibility(View.GONE);
            }else
            {
                etRePasswordLayout.setVisibility(View.VISIBLE);
                etPasswordLayout.setVisibility(View.VISIBLE);
                passwordEt.setVisibility(View.VISIBLE);
                confirm_passwordEt.setVisibility(View.VISIBLE);
            }
        }
        // The country list is loaded here so that it exists before the user can open the country
        // dialog.
        countryCodeList();

        getCountryDialCode(this);

        // When the SIM country has no entry in DialingCountryCode, the field shows "+Code", which
        // signUpValidation treats as no country chosen. A matching entry such as "91,IN" for SIM
        // ISO "in" gives "+91".
        if (getCountryDialCode(this) != null) {
            txtCountryCode.setText("+" + getCountryDialCode(this));
        }else{
            txtCountryCode.setText("+Code");
        }

        // ANDROID_ID is sent as the device id with both sign-up requests.
        device_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
    }


    /**
     * Reads countrycode.json into a buffer sized by available() with one read, then decodes it as
     * UTF-8; on IOException it prints the trace and returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getAssets().open("countrycode.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Expects an object whose "countries" array holds entries with name, dial_code and code. Each
     * entry becomes CountryObject(name, code, dial_code); the constructor's argument order differs
     * from the JSON key order. A missing key throws JSONException, which is caught, so countryList
     * keeps only the entries added before the failure.
     */
    public void countryCodeList(){
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("countries");

            countryList=new ArrayList<>();
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                Log.d("Details-->", jo_inside.getString("name"));
                String CountryName = jo_inside.getString("name");
                String CountryDialCode = jo_inside.getString("dial_code");
                String CountryCode = jo_inside.getString("code");

                CountryObject G1 = new CountryObject(CountryName,CountryCode,CountryDialCode);
                countryList.add(G1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uppercases the SIM country ISO and scans the DialingCountryCode array, whose entries split
     * on a comma into dial code then ISO code. It returns the dial code of the first entry whose
     * trimmed ISO equals the SIM ISO, or null when none matches. Being static, it needs only a
     * Context.
     */
    public static String getCountryDialCode(Context context) {
        String contryId = null;
        String contryDialCode = null;

        TelephonyManager telephonyMngr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        contryId = telephonyMngr.getSimCountryIso().toUpperCase();
        String[] arrContryCode = context.getResources().getStringArray(
                R.array.DialingCountryCode);
        for (int i = 0; i < arrContryCode.length; i++) {
            String[] arrDial = arrContryCode[i].split(",");
            // arrDial[0] is returned untrimmed and without "+"; onCreate adds the plus sign.
            if (arrDial[1].trim().equals(contryId.trim())) {
                contryDialCode = arrDial[0];
                break;
            }
        }
        return contryDialCode;
    }

    /**
     * Builds the country picker dialog, using the Material light alert theme on API 21 and above.
     * The search box filters the adapter as the user types, and noRecordsView is handed to the
     * adapter along with the list. Picking a row writes its dial code to txtCountryCode.
     */
    private void popUpDialogCountry() {// custom dialog Country_List List
        final Dialog dialog;
        if (Build.VERSION.SDK_INT >= 21) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        }else {
            dialog = new Dialog(this);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.country_dialog_list);
        // With cancelable off, the back key and outside taps do not close the dialog; only the
        // close icon or picking a country does.
        dialog.setCancelable(false);

        TextView dialog_title;
        dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        // typeFace6 is set by setFontType in onCreate, which runs before this dialog can be
        // opened.
        dialog_title.setTypeface(typeFace6);

        // for search
        RelativeLayout srch = (RelativeLayout) dialog.findViewById(R.id.srch_main);
        srch.setVisibility(View.VISIBLE);
        final EditText search = (EditText) dialog.findViewById(R.id.search_edittext);
        search.setTypeface(typeFace1);
        search.setHint("Search country name/code");
        final TextView noRecordsView =(TextView)dialog.findViewById(R.id.txtNoRcrd);
        noRecordsView.setTypeface(typeFace1);
        // for search ends

        ImageView imageView_custom_dialog_close;
        imageView_custom_dialog_close = (ImageView) dialog.findViewById(R.id.imageView_custom_dialog_close);

        final ListView lv = (ListView) dialog.findViewById(R.id.dialoglv);

        final CountryAdapter countryAdapter = new CountryAdapter(this, R.layout.country_item_text,countryList,noRecordsView);
        lv.setAdapter(countryAdapter);
        final Dialog dialog_to_dismiss = dialog;

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The chosen dial code is written exactly as stored in the JSON, with no "+" added
                // here, unlike the SIM path in onCreate. Any pick replaces the "+Code"
                // placeholder, so the country-code check in signUpValidation then passes.
                CountryObject items = (CountryObject)parent.getItemAtPosition(position);
                String text=items.getCountryDialCode();
                txtCountryCode.setText(text);
                dialog_to_dismiss.dismiss();

            }
        });

        imageView_custom_dialog_close.setOnClickListener(new View.OnClickListener() {// for  Cancel Button
            @Override
            public void onClick(View v) {
                dialog_to_dismiss.dismiss();
            }
        });

        search.addTextChangedListener(new TextWatcher() {

            // Each keystroke passes the whole current search text to the adapter's filter.
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                countryAdapter.getFilter().filter(cs.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        dialog.show();


    }
    // for  Dialog ends


    // To set Font type
    private void setFontType()
    {
        // The light face goes on inputs, links and the button; the bold face goes on the heading
        // and is reused for the dialog title in popUpDialogCountry.
        String path1="fonts/Lato-Light.ttf";
        typeFace1 = Typeface.createFromAsset(getAssets(),path1);
        first_nameEt.setTypeface(typeFace1);
        last_nameEt.setTypeface(typeFace1);
        emailEt.setTypeface(typeFace1);
        mobileEt.setTypeface(typeFace1);
        passwordEt.setTypeface(typeFace1);
        confirm_passwordEt.setTypeface(typeFace1);
        terms.setTypeface(typeFace1);
        signin.setTypeface(typeFace1);
        btnsignup.setTypeface(typeFace1);
        txtCountryCode.setTypeface(typeFace1);
        linkCountryCode.setTypeface(typeFace1);

        String path6 = "fonts/Lato-Bold.ttf";
        typeFace6 = Typeface.createFromAsset(getAssets(),path6);
        createAc.setTypeface(typeFace6);
      }
    // To set Font  Ends


    private void initResourceIds() {
        createAc = (TextView) findViewById(R.id.createAc);
        txtCountryCode = (TextView) findViewById(R.id.countryCode);
        or = (TextView) findViewById(R.id.or);
        terms = (TextView) findViewById(R.id.terms);
        signin = (TextView) findViewById(R.id.signin);
        btnsignup = (Button) findViewById(R.id.btnsignup);
        first_nameEt = (EditText) findViewById(R.id.first_nameEt);
        last_nameEt = (EditText) findViewById(R.id.last_nameEt);
        emailEt = (EditText) findViewById(R.id.emailEt);
        mobileEt = (EditText) findViewById(R.id.mobileEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        confirm_passwordEt = (EditText) findViewById(R.id.confirm_passwordEt);
        etfNameLayout = (TextInputLayout) findViewById(R.id.etfNameLayout);
        etlNameLayout = (TextInputLayout) findViewById(R.id.etlNameLayout);
        etemailLayout = (TextInputLayout) findViewById(R.id.etemailLayout);
        etMobileLayout = (TextInputLayout) findViewById(R.id.etMobileLayout);
        etPasswordLayout = (TextInputLayout) findViewById(R.id.etPasswordLayout);
        etRePasswordLayout = (TextInputLayout) findViewById(R.id.etRePasswordLayout);


         // Every field gets a MyTextWatcher, so any edit recomputes the button state from all
         // fields. The password field also gets PasswordTextWatcher after it, and TextView calls
         // watchers in the order they were added.
         first_nameEt.addTextChangedListener(new MyTextWatcher(first_nameEt));
         last_nameEt.addTextChangedListener(new MyTextWatcher(last_nameEt));
         emailEt.addTextChangedListener(new MyTextWatcher(emailEt));
         mobileEt.addTextChangedListener(new MyTextWatcher(mobileEt));
         passwordEt.addTextChangedListener(new MyTextWatcher(passwordEt));
         confirm_passwordEt.addTextChangedListener(new MyTextWatcher(confirm_passwordEt));
         passwordEt.addTextChangedListener(new PasswordTextWatcher(passwordEt));
         etPasswordLayout.setPasswordVisibilityToggleEnabled(true);
         etRePasswordLayout.setPasswordVisibilityToggleEnabled(true);


         linkCountryCode = (TextView) findViewById(R.id.linkCountryCode);
         // The underline flag is ORed in so the view's existing paint flags are kept.
         linkCountryCode.setPaintFlags(linkCountryCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
         linkCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                popUpDialogCountry();
            }
         });

        // The button starts disabled, and only MyTextWatcher enables it. The social prefill in
        // onCreate runs after this, so its setText calls already trigger that check.
        btnsignup.setEnabled(false);
     }

     /**
      * Checks the fields in a fixed order and stops at the first failure, putting the error on
      * that field and focusing it. Only when every check passes does it send a request, and only
      * if a connection is present. The social order is names, email, country code, then mobile.
      * The normal order is names, email, mobile, password strength, password match, and country
      * code last.
      */
     public void signUpValidation() {
        firstNameVal_ = first_nameEt.getText().toString().trim();
        lastNameVal = last_nameEt.getText().toString().trim();
        emailval_ = emailEt.getText().toString().trim();
        mobileVal_ = mobileEt.getText().toString().trim();
        passwordVal_ = passwordEt.getText().toString().trim();
        cnfPasswordval_ = confirm_passwordEt.getText().toString().trim();



        // A null type, meaning no launch extras, reaches this call unchecked.
        if (type.equalsIgnoreCase("social")) {
            if (first_nameEt.getText().toString().trim().length() == 0) {
                requestFocus(first_nameEt);
                first_nameEt.setError(getResources().getString(R.string.error_name));
            } else if (last_nameEt.getText().toString().trim().length() == 0) {
                requestFocus(last_nameEt);
                last_nameEt.setError(getResources().getString(R.string.error_last_name));
            } else if (emailEt.getText().toString().trim().length() == 0) {
                requestFocus(emailEt);
                emailEt.setError(getResources().getString(R.string.error_email));
            } else if (!isValidEmail(emailval_)) {
                requestFocus(emailEt);
                emailEt.setError(getResources().getString(R.string.error_email2));
            } else if ("+Code".equalsIgnoreCase(txtCountryCode.getText().toString())) {
                ApiClient.showDialog(this, getResources().getString(R.string.error_con_code));
            }else if (mobileEt.getText().toString().trim().length() == 0) {
                requestFocus(mobileEt);
                mobileEt.setError(getResources().getString(R.string.error_mobile));
            } else if (!isValidPhoneNumber(mobileVal_)) {
                requestFocus(mobileEt);
                mobileEt.setError(getResources().getString(R.string.error_mobile2));
            } else {
                if (networkConnection.isConnectingToInternet()) {
                    // The social request passes the first name, email, an empty string, mobile,
                    // device id, platform, providerCode, the dial code text, provider, id, last
                    // name and the stored token id, with socialSignUpListener receiving the
                    // result.
                    ApiHelper signUpwithApi = new ApiHelper(SignUpActivity.this, AllStaticVariables.apiAction.social_signup, firstNameVal_, emailval_, "", mobileVal_, device_id, AllStaticVariables.signupVariable.Android, providerCode, txtCountryCode.getText().toString(), provider, id,lastNameVal,ApiClient.getDataFromKey(SignUpActivity.this, AllStaticVariables.mySharedpreference.tokenId), socialSignUpListener);
                    signUpwithApi.execute();
                } else {
                    ApiClient.showDialog(SignUpActivity.this, getResources().getString(R.string.internet_error));
                }
            }
        } else {
            if (first_nameEt.getText().toString().trim().length() == 0) {
                requestFocus(first_nameEt);
                first_nameEt.setError(getResources().getString(R.string.error_name));
            } else if (last_nameEt.getText().toString().trim().length() == 0) {
                requestFocus(last_nameEt);
                last_nameEt.setError(getResources().getString(R.string.error_last_name));
            } else if (emailEt.getText().toString().trim().length() == 0) {
                requestFocus(emailEt);
                emailEt.setError(getResources().getString(R.string.error_email));
            } else if (!isValidEmail(emailval_)) {
                requestFocus(emailEt);
                emailEt.setError(getResources().getString(R.string.error_email2));
            }
            else if (mobileEt.getText().toString().trim().length() == 0) {
                requestFocus(mobileEt);
                mobileEt.setError(getResources().getString(R.string.error_mobile));
            } else if (!isValidPhoneNumber(mobileVal_)) {
                requestFocus(mobileEt);
                mobileEt.setError(getResources().getString(R.string.error_mobile2));
            } else if (passwordEt.getText().toString().trim().length() == 0) {
                // On password errors the password field's visibility toggle is turned off and the
                // confirm field's is turned on; on confirm errors this is reversed, and a full
                // pass turns both on. MyTextWatcher turns both back on at the next edit.
                etPasswordLayout.setPasswordVisibilityToggleEnabled(false);
                etRePasswordLayout.setPasswordVisibilityToggleEnabled(true);
                requestFocus(passwordEt);
                passwordEt.setError(getResources().getString(R.string.error_password));
            }else if (!isValidPassword(passwordEt.getText().toString().trim()))
            {
                etPasswordLayout.setPasswordVisibilityToggleEnabled(false);
                etRePasswordLayout.setPasswordVisibilityToggleEnabled(true);
                requestFocus(passwordEt);
                passwordEt.setError(getResources().getString(R.string.err_msg_password_strength));
            }else if (confirm_passwordEt.getText().toString().trim().length() == 0) {
                etPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                etRePasswordLayout.setPasswordVisibilityToggleEnabled(false);
                requestFocus(confirm_passwordEt);
                confirm_passwordEt.setError(getResources().getString(R.string.error_cnf_password));
            } else if (!cnfPasswordval_.equals(passwordEt.getText().toString().trim())) {
                etPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                etRePasswordLayout.setPasswordVisibilityToggleEnabled(false);
                requestFocus(confirm_passwordEt);
                confirm_passwordEt.setError(getResources().getString(R.string.error_match_password));
            } else if ("+Code".equalsIgnoreCase(txtCountryCode.getText().toString())) {
                ApiClient.showDialog(this, getResources().getString(R.string.error_con_code));
            } else {
                etPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                etRePasswordLayout.setPasswordVisibilityToggleEnabled(true);
                if (networkConnection.isConnectingToInternet()) {
                     // The normal request sends the trimmed password and the dial code text, with
                     // normalSignUpListener receiving the result.
                     ApiHelper signUpwithApi = new ApiHelper(SignUpActivity.this, AllStaticVariables.apiAction.signup, firstNameVal_, lastNameVal, emailval_, mobileVal_, passwordVal_,device_id, AllStaticVariables.signupVariable.Android, txtCountryCode.getText().toString(), ApiClient.getDataFromKey(SignUpActivity.this, AllStaticVariables.mySharedpreference.tokenId),normalSignUpListener);
                     signUpwithApi.execute();
                } else {
                    ApiClient.showDialog(SignUpActivity.this, getResources().getString(R.string.internet_error));
                }
            }
        }
    }


     /**
      * The soft keyboard is forced visible only when the view actually accepts focus.
      */
     private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
     }

    /**
     * Null or empty input returns false before the platform email pattern is applied.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Requires 8 to 20 characters, at least one letter, at least one digit and no whitespace.
     * "abc12345" passes, "abcdefgh" fails for lack of a digit, and "abc 1234x" fails on the space.
     * The pattern is compiled on every call.
     */
    public boolean isValidPassword(final String password){

        Pattern pattern;
        Matcher matcher;
        String PASSWORD_PATTERN = "^(?=.*[a-zA-Z])(?=.*[0-9])(?=\\S+$).{8,20}$";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();

    }

    /**
     * Only the character count is checked, 10 to 12 inclusive, so "98765-4321" with 10 characters
     * passes; callers pass the trimmed text.
     */
    public static boolean isValidPhoneNumber(String mobile) {
        if (mobile.length()<10 || mobile.length()>12) return false;
        else return true;

    }


    /*** Handles the response of the normal sign up request **/
    private ApiHelper.TaskDelegate normalSignUpListener = new ApiHelper.TaskDelegate() {

        // A null result is ignored without any message. msg is read before status is tested, so a
        // response without msg goes to the JSONException path even when status is "1". On success
        // it stores name, email, mobile, con_code, userid and login_code, and blanks blood_grp and
        // personal_url.
        @Override
        public void onTaskFisnishGettingData(Object result) {

            if (result != null) {
                try {
                    JSONObject object = (JSONObject) result;
                    String status = object.getString(AllStaticVariables.jsonObject.status);
                    String msg = object.getString(AllStaticVariables.jsonObject.msg);

                    if ("1".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.username, object.getString("name"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.useremail, object.getString("email"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.mobile, object.getString("mobile"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.con_code, object.getString("con_code"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.userid, object.getString("userid"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.login_code, object.getString("login_code"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.blood_grp, "");
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.personal_url, "");

                        Intent gotoOtp = new Intent(getApplicationContext(), OtpActivity.class);
                        // finish comes first so this screen leaves the back stack, and
                        // overridePendingTransition follows startActivity so the slide animation
                        // applies to that launch.
                        finish();
                        startActivity(gotoOtp);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    } else {
                        ApiClient.showDialog(SignUpActivity.this, msg);
                    }

                } catch (ClassCastException cce) {
                    ApiClient.showDialog(SignUpActivity.this, "Something went wrong. Please try again later. " );
                } catch (JSONException e) {
                    ApiClient.showDialog(SignUpActivity.this, "Something went wrong. Please try again later. " );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /*** Handles the response of the social sign up request **/
    private ApiHelper.TaskDelegate socialSignUpListener = new ApiHelper.TaskDelegate() {

        // Same flow as normalSignUpListener, except that parse and cast failures show the
        // timeout_connection string.
        @Override
        public void onTaskFisnishGettingData(Object result) {

            if (result != null) {
                try {
                    JSONObject object = (JSONObject) result;
                    String status = object.getString(AllStaticVariables.jsonObject.status);
                    String msg = object.getString(AllStaticVariables.jsonObject.msg);
                    if ("1".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.username, object.getString("name"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.useremail, object.getString("email"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.mobile, object.getString("mobile"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.con_code, object.getString("con_code"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.userid, object.getString("userid"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.login_code, object.getString("login_code"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.blood_grp, "");
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.personal_url, "");

                        Intent gotoOtp = new Intent(getApplicationContext(), OtpActivity.class);
                        finish();
                        startActivity(gotoOtp);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    } else {
                        ApiClient.showDialog(SignUpActivity.this, msg);
                    }

                } catch (ClassCastException cce) {
                    ApiClient.showDialog(SignUpActivity.this,getResources().getString(R.string.timeout_connection));
                } catch (JSONException e) {
                    ApiClient.showDialog(SignUpActivity.this,getResources().getString(R.string.timeout_connection));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Called when user clicks On Sign Button for OTP
     */
    public void SignInbtn(View v) {
        // A public void method taking a View is the signature Android needs for an android:onClick
        // handler.
        signUpValidation();


    }

    /**
     * Called when user clicks On Sign In Text
     */
    public void SignIntext(View v) {
        // This screen is not finished, so back returns to the sign-up form.
        Intent gotoSignIn = new Intent(getApplicationContext(), SignInActivity.class);
        startActivity(gotoSignIn);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }
    /**
     * Called when user clicks On terms and condition Text
     */
    public void TermsCondition(View v) {
        // As with sign-in, the form stays on the back stack beneath the terms screen.
        Intent gotoTerms = new Intent(getApplicationContext(), TermsConditionActivity.class);
        startActivity(gotoTerms);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }
    /**
     * Recomputes the sign-up button state from every field, whichever field changed. Enabled and
     * disabled states differ only in enablement and text color, because both set the same
     * background drawable.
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
            if (type.equalsIgnoreCase("social")) {
                // These lengths are not trimmed, so a field of spaces counts as filled here;
                // signUpValidation trims and rejects it later.
                if (first_nameEt.getText().toString().length() != 0 && last_nameEt.getText().toString().length() != 0 && emailEt.getText().toString().length() != 0 && mobileEt.getText().toString().length() != 0) {
                    btnsignup.setEnabled(true);
                    btnsignup.setTextColor(Color.parseColor("#ffffff"));
                    btnsignup.setBackground(ContextCompat.getDrawable(SignUpActivity.this, R.drawable.btn_bg));

                } else {
                    btnsignup.setEnabled(false);
                    btnsignup.setTextColor(Color.parseColor("#818181"));
                    btnsignup.setBackground(ContextCompat.getDrawable(SignUpActivity.this, R.drawable.btn_bg));
                }
            } else {
                // Only the password is trimmed here; the normal flow additionally needs the
                // password and confirm fields filled.
                if (first_nameEt.getText().toString().length() != 0 && last_nameEt.getText().toString().length() != 0 && emailEt.getText().toString().length() != 0 && mobileEt.getText().toString().length() != 0 && passwordEt.getText().toString().trim().length() != 0 && confirm_passwordEt.getText().toString().length() != 0) {
                    etPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                    etRePasswordLayout.setPasswordVisibilityToggleEnabled(true);
                    btnsignup.setEnabled(true);
                    btnsignup.setTextColor(Color.parseColor("#ffffff"));
                    btnsignup.setBackground(ContextCompat.getDrawable(SignUpActivity.this, R.drawable.btn_bg));

                } else {
                    etPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                    etRePasswordLayout.setPasswordVisibilityToggleEnabled(true);
                    btnsignup.setEnabled(false);
                    btnsignup.setTextColor(Color.parseColor("#818181"));
                    btnsignup.setBackground(ContextCompat.getDrawable(SignUpActivity.this, R.drawable.btn_bg));
                }
            }
        }
    }
    /**
     * Checks password strength live on each password edit. Empty text turns the toggle on with no
     * error, an invalid password turns it off and shows the strength error, and a valid one turns
     * it back on. Because it runs after MyTextWatcher, its toggle-off wins for weak passwords.
     */
    private class PasswordTextWatcher implements TextWatcher {

        private View view;

        private PasswordTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {
            if (passwordEt.getText().toString().length() == 0) {
                    etPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                } else if (!isValidPassword(passwordEt.getText().toString().trim()))
                {
                    etPasswordLayout.setPasswordVisibilityToggleEnabled(false);
                    // requestFocus also forces the soft keyboard open while the password is being
                    // typed.
                    requestFocus(passwordEt);
                    passwordEt.setError(getResources().getString(R.string.err_msg_password_strength));
                } else {
                etPasswordLayout.setPasswordVisibilityToggleEnabled(true);
            }
        }
    }
 }
