/*
 * Screen where a signed-in user asks to change their mobile number. onCreate reads stored profile
 * values, shows the current code and number, builds the country list from a bundled JSON asset,
 * and presets the new dial code from the SIM country. Tapping Proceed re-reads the stored ids and
 * validates the new number, then the code. If the device is online it sends a changenumber request
 * through ApiHelper, and the answer arrives in changenumberApiListener, which routes to the OTP
 * screen, the sign-in screen or an error dialog. The country picker dialog writes its choice into
 * etNewCode, and MyTextWatcher keeps Proceed disabled while the new number is empty.
 */
package com.zaldeza.connector.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeza.connector.ChangeNumberOtpActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.SignInActivity;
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

public class ChangeNumberActivity extends AppCompatActivity  {

    private TextView  txt_old_phn, txt_new_phn,caption;
    private ImageButton menu_back;

    private EditText etOldCode, etOldPhn, etNewCode,etNewPhn;

    private Typeface typeFaceLight, typeFaceBold;
    private Toolbar toolbar;
    /**
     * The underscore-suffixed values come from shared preferences, while inputnewphone and
     * inputcncode are set by the two validators and then used by the Proceed handler and the
     * response listener.
     */
    private String mobile_, userid_,login_code_, country_code_, imagePth_, inputnewphone, inputcncode,username_, useremail_;
    private NetworkConnection networkConnection;

    /**
     * Filled once by countryCodeList and handed to a new CountryAdapter each time the picker
     * dialog opens.
     */
    private ArrayList<CountryObject> countryList;

    private Button btnProceed;

    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        setContentView(R.layout.change_mobile_layout);
        networkConnection = new NetworkConnection(ChangeNumberActivity.this);
        // Both typefaces must exist before initToolbar and initResourceIds run, because those
        // methods apply these fields to their views.
        typeFaceLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        initToolbar();
        // Must come before initResourceIds, which copies country_code_ and mobile_ into the
        // old-number fields.
        getValFromSharedPref();
        initResourceIds();
        // Builds the list the country picker shows; popUpDialogCountry relies on it already being
        // filled.
        countryCodeList();
        getCountryDialCode(ChangeNumberActivity.this);
    }


    /**
     * On API 21 and above, lets the window draw behind a transparent status bar so the gradient
     * set as the window background shows through, and paints the navigation bar black; older
     * versions are left unchanged.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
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
        // The default title is blanked and hidden so only the custom toolbarTitle view shows text.
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        menu_back = (ImageButton) toolbar.findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen sends no request, so the stored number stays as it was.
                finish();
            }
        });
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setTypeface(typeFaceBold);
        toolbarTitle.setText(getResources().getString(R.string.title_change_number));
    }


    /**
     * Reads six stored values; mobile_ also serves as the reference that validateinputmobileno
     * compares the new number against.
     */
    private void getValFromSharedPref() {
        mobile_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.mobile);
        country_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.con_code);
        userid_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.login_code);
        username_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.username);
        useremail_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.useremail);
        Log.e("con code", country_code_ );
    }



    private void initResourceIds() {

        caption = (TextView) findViewById(R.id.caption);
        txt_old_phn = (TextView) findViewById(R.id.txt_old_phn);
        txt_new_phn = (TextView) findViewById(R.id.txt_new_phn);

        etOldCode = (EditText) findViewById(R.id.etOldCode);
        etOldPhn = (EditText) findViewById(R.id.etOldPhn);
        etNewCode = (EditText) findViewById(R.id.etNewCode);
        etNewPhn= (EditText) findViewById(R.id.etNewPhn);
        btnProceed = (Button) findViewById(R.id.btnProceed);

        caption.setTypeface(typeFaceLight);
        txt_old_phn.setTypeface(typeFaceLight);
        txt_new_phn.setTypeface(typeFaceLight);
        etOldCode.setTypeface(typeFaceLight);
        etOldPhn.setTypeface(typeFaceLight);
        etNewCode.setTypeface(typeFaceLight);
        etNewPhn.setTypeface(typeFaceLight);
        btnProceed.setTypeface(typeFaceLight);

        etOldCode.setText(country_code_);
        etOldPhn.setText(mobile_);
        // The new code field never opens a keyboard; its text comes only from the SIM default
        // below or from the picker opened by the click listener further down.
        etNewCode.setFocusable(false);
        etNewCode.setFocusableInTouchMode(false);
        // The watchers are attached before the setText calls below, so that text change fires
        // afterTextChanged while etNewPhn is still empty and Proceed starts out disabled.
        etNewCode.addTextChangedListener(new MyTextWatcher(etNewCode));
        etNewPhn.addTextChangedListener(new MyTextWatcher(etNewPhn));
        // When the SIM country matches an entry, the dial code gets a "+" prefix, so an entry
        // giving 44 shows "+44". Otherwise the literal "code" is shown, which
        // validateinputcountrycode rejects.
        if (getCountryDialCode(ChangeNumberActivity.this)!=null){
            etNewCode.setText("+"+getCountryDialCode(ChangeNumberActivity.this));
        }else{
            etNewCode.setText("code");
        }
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read again on every tap, so anything stored after onCreate is used;
                // the refreshed mobile_ is what the duplicate-number check compares against.
                userid_ = ApiClient.getDataFromKey(ChangeNumberActivity.this, AllStaticVariables.mySharedpreference.userid);
                login_code_ = ApiClient.getDataFromKey(ChangeNumberActivity.this, AllStaticVariables.mySharedpreference.login_code);
                mobile_ = ApiClient.getDataFromKey(ChangeNumberActivity.this, AllStaticVariables.mySharedpreference.mobile);
                country_code_ = ApiClient.getDataFromKey(ChangeNumberActivity.this, AllStaticVariables.mySharedpreference.con_code);

                // The number is checked before the code, so the user sees only the first failing
                // check's dialog.
                if (!validateinputmobileno()) {
                    return;
                }
                if (!validateinputcountrycode()){
                    return;
                }

                if (networkConnection.isConnectingToInternet()) {
                    // Sends the user id, login code, chosen dial code, old mobile and new number;
                    // the result is handed to changenumberApiListener.
                    new ApiHelper(ChangeNumberActivity.this, AllStaticVariables.apiAction.changenumber, userid_, login_code_,inputcncode,mobile_,inputnewphone, changenumberApiListener).execute();
                } else {
                    ApiClient.showDialog(ChangeNumberActivity.this, getResources().getString(R.string.internet_error));
                }
            }
        });

        etNewCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialogCountry();
            }
        });
    }
    private boolean validateinputcountrycode(){
        // Only the placeholder "code" (any letter case) is rejected; any other text, including a
        // picker value without "+", passes.
        inputcncode = etNewCode.getText().toString().trim();
        if (inputcncode.equalsIgnoreCase("code")) {
            ApiClient.showDialog(this, getResources().getString(R.string.error_cncode));
            return false;
        }
        return true;
    }

    //country code list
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

    public void countryCodeList() {
        try {
            // Expects an object with a "countries" array whose entries have name, dial_code and
            // code. A bad entry throws JSONException, which is caught, leaving countryList with
            // the entries parsed before it; if "countries" itself is missing, countryList is never
            // assigned.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray coutryList = obj.getJSONArray("countries");
            countryList = new ArrayList<CountryObject>();
            for (int i = 0; i < coutryList.length(); i++) {
                JSONObject c = coutryList.getJSONObject(i);
                String name = c.getString("name");
                String dial_code = c.getString("dial_code");
                String code = c.getString("code");
                // The constructor takes name, code, dial_code, an order different from the one the
                // fields are read in above.
                CountryObject country_obj = new CountryObject(name,code,dial_code);
                countryList.add(country_obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Upper-cases the SIM's ISO country and scans DialingCountryCode entries of the form
     * "dial,ISO", comparing the trimmed second field. The first match wins: with SIM "gb" and an
     * entry "44,GB" it returns "44". It returns null when no entry matches.
     */
    public static String getCountryDialCode(Context context) {
        String contryId = null;
        String contryDialCode = null;
        TelephonyManager telephonyMngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        contryId = telephonyMngr.getSimCountryIso().toUpperCase();
        String[] arrContryCode = context.getResources().getStringArray(R.array.DialingCountryCode);
        for (int i = 0; i < arrContryCode.length; i++) {
            String[] arrDial = arrContryCode[i].split(",");
            if (arrDial[1].trim().equals(contryId.trim())) {
                contryDialCode = arrDial[0];
                break;
            }
        }
        return contryDialCode;
    }

    private void popUpDialogCountry(){
        final Dialog countryDialog;
        // Uses the Material light alert theme on API 21 and above and the default dialog theme on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            countryDialog = new Dialog(ChangeNumberActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);

        }
        else {
            countryDialog = new Dialog(ChangeNumberActivity.this);

        }

        countryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        countryDialog.setContentView(R.layout.country_dialog_list);
        // Back presses and outside touches do not close the dialog; it closes only when a row is
        // picked or the close icon is tapped.
        countryDialog.setCancelable(false);
        TextView dialog_title = (TextView) countryDialog.findViewById(R.id.dialog_title);
        dialog_title.setTypeface(typeFaceBold);
        RelativeLayout srch_main = (RelativeLayout) countryDialog.findViewById(R.id.srch_main);
        srch_main.setVisibility(View.VISIBLE);
        final EditText search_edittext = (EditText) countryDialog.findViewById(R.id.search_edittext);
        search_edittext.setTypeface(typeFaceLight);
        search_edittext.setHint("Search country name/code");
        final TextView txtNoRcrd = (TextView) countryDialog.findViewById(R.id.txtNoRcrd);
        txtNoRcrd.setTypeface(typeFaceLight);
        ImageView btnClose = (ImageView) countryDialog.findViewById(R.id.imageView_custom_dialog_close);
        ListView listView = (ListView) countryDialog.findViewById(R.id.dialoglv);
        final CountryAdapter dataAdapter = new CountryAdapter(ChangeNumberActivity.this, R.layout.country_item_text, countryList, txtNoRcrd);
        listView.setAdapter(dataAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up through the adapter, so after filtering the tapped row
                // maps to the country the list currently shows rather than to the unfiltered
                // countryList index.
                CountryObject country = (CountryObject) parent.getItemAtPosition(position);
                String country_code = country.getCountryDialCode();
                // Replacing the placeholder with the JSON dial_code lets validateinputcountrycode
                // pass; that text is what is sent as inputcncode.
                etNewCode.setText(country_code);
                countryDialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryDialog.dismiss();
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-runs the adapter's filter on the full search text.
                dataAdapter.getFilter().filter(s.toString());
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
        countryDialog.show();
    }



    /**
     * Checks run in order: empty, then length outside 10 to 12, then equal to the stored mobile.
     * The first failure shows its own dialog and returns false; inputnewphone stays set for the
     * request either way.
     */
    private boolean validateinputmobileno(){
        inputnewphone = etNewPhn.getText().toString().trim();
        if (inputnewphone.equalsIgnoreCase("")) {
            ApiClient.showDialog(this, getResources().getString(R.string.error_newphn));
            return false;
        } else if (!isValidPhoneNumber(inputnewphone)) {
            ApiClient.showDialog(this, getResources().getString(R.string.error_mobile2));
            return false;
        } else if (inputnewphone.equalsIgnoreCase(mobile_)) {
            ApiClient.showDialog(this, getResources().getString(R.string.error_mobile3));
            return false;
        }
        return true;
    }

    /**
     * Only the length is checked, not the characters: "98765432100" (11 chars) passes, while
     * "12345" (5) and "1234567890123" (13) fail.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (phoneNumber.length() < 10 || phoneNumber.length() > 12) {
            return false;
        }
        return true;
    }

    /**
     * Receives the parsed server reply for the changenumber request. A null reply is ignored. A
     * reply that is not a JSONObject, or that lacks status or msg, throws inside the try and is
     * only printed, so the user sees nothing.
     */
    private ApiHelper.TaskDelegate changenumberApiListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object object) {
            if (object != null) {
                JSONObject json = null;

                try {
                    json = (JSONObject) object;
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    // Status "1" means the change was accepted: the server's msg is shown as a
                    // toast, isLogin is stored as "no", and the OTP screen opens with the new
                    // number and the dial code.
                    if ("1".equalsIgnoreCase(status)) {

                        // Reading newnumber sits inside the try, so a status "1" reply without
                        // that key shows nothing and does not navigate.
                        String newno = json.getString("newnumber");

                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            Intent myIntent = new Intent(ChangeNumberActivity.this, ChangeNumberOtpActivity.class);
                            myIntent.putExtra("newnumber", newno);
                            myIntent.putExtra(AllStaticVariables.cn_code, inputcncode);
                            ApiClient.saveDataWithKeyAndValue(ChangeNumberActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");

                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                            // from the next screen cannot return to this one.
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            finish();
                            startActivity(myIntent);

                    }else if("3".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(ChangeNumberActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent myIntent = new Intent(ChangeNumberActivity.this, SignInActivity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        startActivity(myIntent);
                    }else {
                        // Any other status shows the server's msg in a dialog and keeps the user
                        // on this screen.
                        ApiClient.showDialog(ChangeNumberActivity.this, msg);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * One class serves both input fields. Whichever field changed, it judges only etNewPhn, so
     * picking a code also re-evaluates the button state.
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

            // An empty number disables Proceed with grey text; any text enables it with white
            // text. Both branches set the same background drawable.
            if (etNewPhn.getText().toString().length() == 0) {
                btnProceed.setEnabled(false);
                btnProceed.setTextColor(Color.parseColor("#818181"));
                btnProceed.setBackground(ContextCompat.getDrawable(ChangeNumberActivity.this, R.drawable.btn_bg));
            }else  {
                btnProceed.setEnabled(true);
                btnProceed.setTextColor(Color.parseColor("#ffffff"));
                btnProceed.setBackground(ContextCompat.getDrawable(ChangeNumberActivity.this, R.drawable.btn_bg));
            }

        }
    }



}
