/*
 * Finishes a sign-up that began with a social provider by collecting an email, a mobile number and
 * a country dial code, then sending them to the server. onCreate reads the provider's profile from
 * the intent extras, maps the provider to a numeric login type, and builds the toolbar and form.
 * It also parses the country list from a JSON asset and preselects a dial code from the SIM
 * country. Text watchers switch the register button on and off; pressing it validates the form and
 * starts an ApiHelper task whose reply reaches socialSignUpListener. That listener either stores
 * the returned profile and opens OtpActivity or shows the server's message.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeza.connector.adapter.CountryAdapter;
import com.zaldeza.connector.model.CountryObject;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the lifecycle code, the watchers, the dialog listeners
 * and the network callback, so all of them run on the UI thread against the same views.
 */
public class SocialRegistrationActivity extends AppCompatActivity {

    private EditText mobileEt, emailEt;
    Button registerButton;
    private TextInputLayout etMobileLayout, etemailLayout;
    private TextView linkCountryCode, txtCountryCode, toolbar_title;
    NetworkConnection networkConnection;
    private ArrayList<CountryObject> countryList;
    /**
     * Provider data from the extras; email is later overwritten with the trimmed field text during
     * validation, and mobileVal_ holds the raw mobile text sent to the server.
     */
    private String login_type_id, fname, lname, email, id, provider, mobileVal_, type, device_id;
    Typeface lightTypeface, boldTypeface;
    boolean pending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_registartion_layout);
        networkConnection = new NetworkConnection(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("loginType");
            // Provider fields are read only when loginType equals "social", ignoring case;
            // otherwise they stay null.
            if (type.equalsIgnoreCase("social")) {
                fname = extras.getString("fname");
                lname = extras.getString("lname");
                email = extras.getString("email");
                id = extras.getString("id");
                provider = extras.getString("provider");
                // Maps the provider to the login type id sent to the server: facebook 2, google 3,
                // linkedin 4, twitter 5; any other provider leaves login_type_id null.
                if (provider.equalsIgnoreCase("facebook"))
                    login_type_id = "2";
                else if (provider.equalsIgnoreCase("google"))
                    login_type_id = "3";
                else if (provider.equalsIgnoreCase("linkedin"))
                    login_type_id = "4";
                else if (provider.equalsIgnoreCase("twitter"))
                    login_type_id = "5";
            }
        }
        // The Settings.Secure ANDROID_ID is passed to the sign-up call as the device id.
        device_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        // Order matters: the typefaces must exist before initToolbar and initResources apply them,
        // and txtCountryCode must be bound before the dial code is written below. countryList must
        // be filled before the country dialog can open.
        initToolbar();
        initResources();
        countryCodeList();
        getCountryDialCode(this);
        // Example: a SIM country of "gb" with a matching DialingCountryCode entry "44,GB" shows
        // "+44". With no match the "+Code" placeholder is shown, which validation later rejects.
        if (getCountryDialCode(this) != null) {
            String ccode = "+" + getCountryDialCode(this);
            txtCountryCode.setText(ccode);
        } else {
            txtCountryCode.setText("+Code");
        }

    }

    /**
     * Picks the toolbar title from the provider name; the back button closes the screen with the
     * reverse slide animation.
     */
    private void initToolbar() {
        setTitle("");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(boldTypeface);
        final ImageButton imageButton = (ImageButton) findViewById(R.id.menu_back);
        if (provider.equalsIgnoreCase("facebook"))
            toolbar_title.setText("Facebook Registration");
        else if (provider.equalsIgnoreCase("google"))
            toolbar_title.setText("Google Registration");
        else if (provider.equalsIgnoreCase("linkedin"))
            toolbar_title.setText("Linkedin Registration");
        else if (provider.equalsIgnoreCase("twitter"))
            toolbar_title.setText("Twitter Registration");

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

    }

    private void initResources() {
        final ScrollView scrollView = (ScrollView) findViewById(R.id.socialScroll);
        mobileEt = (EditText) findViewById(R.id.mobileEt);
        emailEt = (EditText) findViewById(R.id.emailEt);
        emailEt.setVisibility(View.VISIBLE);
        registerButton = (Button) findViewById(R.id.socialRegisterBtn);
        etMobileLayout = (TextInputLayout) findViewById(R.id.etMobileLayout);
        etemailLayout = (TextInputLayout) findViewById(R.id.etemailLayout);
        etemailLayout.setVisibility(View.VISIBLE);
        linkCountryCode = (TextView) findViewById(R.id.linkCountryCode);
        txtCountryCode = (TextView) findViewById(R.id.countryCode);
        registerButton.setTypeface(lightTypeface);
        mobileEt.setTypeface(lightTypeface);
        txtCountryCode.setTypeface(lightTypeface);
        linkCountryCode.setTypeface(lightTypeface);
        emailEt.setTypeface(lightTypeface);
        // The button starts disabled and is enabled only by a watcher once a field has text.
        registerButton.setEnabled(false);
        mobileEt.addTextChangedListener(new MyTextWatcher(mobileEt));
        emailEt.addTextChangedListener(new EmailWatcher(emailEt));
        // The email watcher is attached before the provider's email is written, so a non-empty
        // email enables the register button straight away.
        emailEt.setText(email);
        linkCountryCode.setPaintFlags(linkCountryCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkCountryCode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popUpDialogCountry();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                socialRegisterValidation2();
            }
        });

        // On each touch of the mobile field, the scroll is deferred 100 ms, giving the layout time
        // to settle, usually after the keyboard appears. The offset is the distance left to the
        // end of the content: child bottom 1200, padding 0, scrollY 200 and height 800 give a 200
        // px scroll. Returning false lets the EditText still handle the touch for focus and
        // cursor.
        mobileEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        int offset = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() +
                                scrollView.getPaddingBottom() - (scrollView.getScrollY() + scrollView.getHeight());
                        scrollView.smoothScrollBy(0, offset);
                    }
                }, 100L);
                return false;
            }

        });

    }

    /**
     * Sets the button state from the email field alone. Both watchers write the same button, so
     * the last edited field decides: clearing the mobile disables the button even if the email is
     * filled.
     */
    private class EmailWatcher implements TextWatcher {

        private View view;

        private EmailWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            if (emailEt.getText().toString().length() == 0) {
                registerButton.setEnabled(false);
                registerButton.setTextColor(Color.parseColor("#818181"));
                registerButton.setBackground(ContextCompat.getDrawable(
                        SocialRegistrationActivity.this, R.drawable.btn_bg));
            } else {
                registerButton.setEnabled(true);
                registerButton.setTextColor(Color.parseColor("#ffffff"));
                registerButton.setBackground(ContextCompat.getDrawable(
                        SocialRegistrationActivity.this, R.drawable.btn_bg));
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Mirror of EmailWatcher for the mobile field: empty text shows grey and disabled, any text
     * shows white and enabled.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            if (mobileEt.getText().toString().length() == 0) {
                registerButton.setEnabled(false);
                registerButton.setTextColor(Color.parseColor("#818181"));
                registerButton.setBackground(ContextCompat.getDrawable(
                        SocialRegistrationActivity.this, R.drawable.btn_bg));
            } else {
                registerButton.setEnabled(true);
                registerButton.setTextColor(Color.parseColor("#ffffff"));
                registerButton.setBackground(ContextCompat.getDrawable(
                        SocialRegistrationActivity.this, R.drawable.btn_bg));
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Reads the whole asset in one read sized by available() and decodes it as UTF-8; it returns
     * null when the asset cannot be opened or read.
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
     * Builds countryList from the "countries" array; each entry needs name, dial_code and code. If
     * a JSONException occurs partway, the list keeps the entries added before the bad one.
     */
    public void countryCodeList() {
        JSONArray m_jArry;
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            m_jArry = obj.getJSONArray("countries");
            countryList = new ArrayList<CountryObject>();
            CountryObject country = null;
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String name = jo_inside.getString("name");
                String dial_code = jo_inside.getString("dial_code");
                String code = jo_inside.getString("code");
                country = new CountryObject(name, code, dial_code);
                countryList.add(country);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            return;
        }
    }

    /**
     * Upper-cases the SIM country ISO code and compares it with the second comma-separated field
     * of each DialingCountryCode entry. It returns the first field of the first match, or null
     * when nothing matches. Example: SIM "in" and entry "91,IN" give "91".
     */
    public static String getCountryDialCode(Context contx) {
        String contryId = null;
        String contryDialCode = null;

        TelephonyManager telephonyMngr = (TelephonyManager) contx
                .getSystemService(Context.TELEPHONY_SERVICE);
        contryId = telephonyMngr.getSimCountryIso().toUpperCase();
        String[] arrContryCode = contx.getResources().getStringArray(
                R.array.DialingCountryCode);
        for (int i = 0; i < arrContryCode.length; i++) {
            String[] arrDial = arrContryCode[i].split(",");
            if (arrDial[1].trim().equals(contryId.trim())) {
                contryDialCode = arrDial[0];
                break;
            }
        }
        return contryDialCode;
    }

    /**
     * Shows a searchable country picker over countryList. API 21 and later get the Material light
     * alert theme, and choosing a row replaces the shown dial code.
     */
    private void popUpDialogCountry() {
        AlertDialog.Builder form;
        if (Build.VERSION.SDK_INT >= 21) {
            form = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            form = new AlertDialog.Builder(this);
        }
        View customDialogView = getLayoutInflater().inflate(R.layout.country_dialog_list, null);
        form.setView(customDialogView);
        form.setCancelable(true);
        final Dialog dialog = form.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView dialog_title = (TextView) customDialogView.findViewById(R.id.dialog_title);
        dialog_title.setTypeface(boldTypeface);
        RelativeLayout relSearch = (RelativeLayout) customDialogView.findViewById(R.id.srch_main);
        relSearch.setVisibility(View.VISIBLE);
        final EditText inputSearch = (EditText) customDialogView.findViewById(R.id.search_edittext);
        inputSearch.setTypeface(lightTypeface);
        inputSearch.setHint("Search country name/code");
        final TextView txtNoRcrd = (TextView) customDialogView.findViewById(R.id.txtNoRcrd);
        txtNoRcrd.setTypeface(lightTypeface);
        ImageView imageViewCustomDialogClose = (ImageView) customDialogView.findViewById(R.id.imageView_custom_dialog_close);
        ListView countryListView = (ListView) customDialogView.findViewById(R.id.dialoglv);
        // The adapter is handed the no-records label along with the rows, alongside the filtering
        // it performs.
        final CountryAdapter adapter2 = new CountryAdapter(this,
                R.layout.country_item_text, countryList, txtNoRcrd);
        countryListView.setAdapter(adapter2);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v,
                                    int pos, long id) {
                // The row is taken from the AdapterView, so the position refers to what the list
                // currently displays.
                CountryObject cc = (CountryObject) adapter.getItemAtPosition(pos);
                String dialCode = cc.getCountryDialCode();
                String cname = cc.getCountryName();
                // The dial code is shown exactly as stored in the JSON asset, with no "+" added,
                // unlike the SIM path in onCreate.
                txtCountryCode.setText(dialCode);
                dialog.dismiss();
            }
        });

        imageViewCustomDialogClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Each keystroke refilters with the full current search text, not only the changed
                // characters.
                adapter2.getFilter().filter(cs.toString());
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });
        dialog.show();
    }



    /**
     * Checks length only, 10 to 12 characters inclusive: "9876543210" passes, nine characters
     * fail, and non-digits are not rejected.
     */
    public static boolean isValidPhoneNumber(String phone) {
        if (phone.length() < 10 || phone.length() > 12) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Receives the sign-up reply, expected to be a JSONObject with status and msg keys. A null
     * reply is ignored with no message to the user.
     */
    private ApiHelper.TaskDelegate socialSignUpListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object response) {
            if (response != null) {
                try {
                    String status, message;
                    JSONObject jsonObj = (JSONObject) response;

                    status = jsonObj.getString(AllStaticVariables.jsonObject.status);
                    message = jsonObj.getString(AllStaticVariables.jsonObject.msg);

                    // Status "1" means success; the name, email, mobile, con_code, userid and
                    // login_code fields are saved through ApiClient for later screens.
                    if ("1".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.username, jsonObj.getString("name"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.useremail, jsonObj.getString("email"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.mobile, jsonObj.getString("mobile"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.con_code, jsonObj.getString("con_code"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.userid, jsonObj.getString("userid"));
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.login_code, jsonObj.getString("login_code"));

                        Intent intentOtp = new Intent(getApplicationContext(), OtpActivity.class);
                        // finish runs before startActivity so this form is removed from the back
                        // stack and Back from the OTP screen does not return here.
                        finish();
                        startActivity(intentOtp);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    } else {
                        ApiClient.showDialog(com.zaldeza.connector.SocialRegistrationActivity.this, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Checks run in a fixed order and only the first failure is reported: empty email, malformed
     * email, empty mobile, mobile length, then an unchosen dial code. The request is built only
     * when all pass.
     */
    public void socialRegisterValidation2() {

        mobileVal_ = mobileEt.getText().toString();
        email = emailEt.getText().toString().trim();


        if (emailEt.getText().toString().trim().length() == 0) {
            requestFocus(emailEt);
            emailEt.setError(getResources().getString(R.string.error_email));
        } else if (!isValidEmail(email)) {
            requestFocus(emailEt);
            emailEt.setError(getResources().getString(R.string.error_email2));
        } else if (mobileEt.getText().toString().length() == 0) {
            mobileEt.setError(getResources().getString(R.string.error_mobile));
        } else if (!isValidPhoneNumber(mobileVal_)) {
            mobileEt.setError(getResources().getString(R.string.error_mobile2));
        } else if ("+Code".equalsIgnoreCase(txtCountryCode.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.error_con_code), Toast.LENGTH_LONG).show();
        } else {
            // Without a connection only a toast is shown and no request is made.
            if (networkConnection.isConnectingToInternet()) {
                // The token stored under tokenId is read at submit time, and the dial code is sent
                // as the text currently displayed.
                ApiHelper apiHelper = new ApiHelper(this,
                        AllStaticVariables.apiAction.social_signup, fname, email, "", mobileVal_,
                        device_id, AllStaticVariables.signupVariable.Android, login_type_id,
                        txtCountryCode.getText().toString(), provider, id, lname, ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.tokenId), socialSignUpListener);
                // Runs the task with no arguments; all request data was given to the constructor,
                // and the reply arrives in socialSignUpListener.
                apiHelper.execute(new String[0]);
            } else {
                Toast.makeText(this, getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Forces the soft keyboard visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Rejects null or empty text, then requires a full match of the platform EMAIL_ADDRESS
     * pattern.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
