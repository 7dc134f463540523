/*
 * Shows the signed-in user's blocked numbers and lets the user block a new one. onCreate reads the
 * user id and login code from shared preferences, sets up the toolbar, then requests the blocked
 * list. The response becomes PrivacyModel rows, named from the device contacts where the number
 * matches, handed to AdapterBlockeduserList in "block" mode. The toolbar's add button opens a
 * dialog prefilled with the SIM country's dial code; it checks the number's length while typing
 * and sends a block request. A successful block, like a successful delete in the adapter, finishes
 * and restarts this activity so the list is fetched again.
 */
package com.zaldeza.connector.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeza.connector.R;
import com.zaldeza.connector.model.CountryObject;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockUserActivity extends AppCompatActivity{

    private ImageButton menu_back, menu_add_user;
    /**
     * name_ is shared between the list callback and the contact lookup. The callback sets it to
     * the server's name before each lookup, and the lookup returns it when no contact matches.
     */
    private String userid_, login_code_, name_, contactName;
    private NetworkConnection networkConnection;
    private List<PrivacyModel> privacyModelArrayList;
    private RecyclerView mRecyclerview;
    private TextView tNo_record;
    private Button btnAdd;
    TextView titleTv;
    Typeface lightTypeface,boldTypeface;
    private ArrayList<CountryObject> countryList;
    /**
     * Both fields are reassigned each time the add dialog opens, so they always point into the
     * most recent dialog.
     */
    private EditText etPhoneNumber, etCountryCode;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        setContentView(R.layout.block_user_list_layout);
        networkConnection = new NetworkConnection(this);

        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");

        // The stored id and login code must be read before initResourceIds, which sends them with
        // the list request.
        getValFromSharedPref();
        initToolbar();
        initResourceIds();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.ab_gradient);
            // This flag is required for the status and navigation bar colors set below to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    private void getValFromSharedPref() {
        userid_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.login_code);

    }

    private void initToolbar() {
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        // The toolbar carries its own title view, so the built-in title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        menu_back = (ImageButton) toolbar.findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleTv = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        titleTv.setTypeface(boldTypeface);
        titleTv.setText(getResources().getString(R.string.title_blk_user));

        // The add button in the toolbar is the only entry point to the block-number dialog.
        menu_add_user = (ImageButton) toolbar.findViewById(R.id.menu_add_user);
        menu_add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNumberDialog();
            }
        });
    }

    private void initResourceIds(){
        mRecyclerview = (RecyclerView) findViewById(R.id.recycler_view_);
        tNo_record = (TextView) findViewById(R.id.no_record);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setHasFixedSize(true);

        // The list and the empty message both start hidden, and the response callback shows one of
        // them. When offline, both stay hidden behind the error dialog.
        mRecyclerview.setVisibility(View.GONE);
        tNo_record.setVisibility(View.GONE);

        if (networkConnection.isConnectingToInternet()) {
            new ApiHelper(BlockUserActivity.this, AllStaticVariables.apiAction.blocked_user_list, userid_, login_code_, blockedUserList).execute();
        } else {
            ApiClient.showDialog(BlockUserActivity.this, getResources().getString(R.string.internet_error));
        }
    }

    /**
     * Builds the list from the response's data array, and shows any status other than "1" as the
     * empty-list message. A null result leaves both views hidden. A JSON error mid-loop drops the
     * whole list, because the adapter is set only after the loop finishes.
     */
    private ApiHelper.TaskDelegate blockedUserList = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    String status= jsonObj.getString("status");
                    if("1".equalsIgnoreCase(status)){

                        mRecyclerview.setVisibility(View.VISIBLE);
                        tNo_record.setVisibility(View.GONE);

                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        privacyModelArrayList = new ArrayList<PrivacyModel>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            String ids=obj.getString("ids");
                            String mobileno=obj.getString("mobileno");
                            String image=obj.getString("image");
                            // Stored for the lookup below, which returns this value when the
                            // number has no device contact.
                            name_=obj.getString("name");
                            String cnCode=obj.getString("cn_code");

                            // The name shown is the device contact's display name when the number
                            // matches one, otherwise the server's name.
                            name_ = getContactDisplayNameByNumber(mobileno, BlockUserActivity.this);
                            PrivacyModel privacyModel = new PrivacyModel(ids, name_, cnCode, mobileno, image);
                            privacyModelArrayList.add(privacyModel);
                        }

                        // The "block" type makes the adapter call the blocked-contact delete and
                        // restart this activity after a successful delete.
                        AdapterBlockeduserList mAdapter = new AdapterBlockeduserList(BlockUserActivity.this, privacyModelArrayList, "block");

                        mRecyclerview.setAdapter(mAdapter);
                    }else{
                        mRecyclerview.setVisibility(View.GONE);
                        tNo_record.setVisibility(View.VISIBLE);
                        tNo_record.setText("You haven't blocked any phone number yet.");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Counts characters, not digits, in whatever string it is given. With the caller's trimming,
     * "9876543210" (10 characters) and any 12-character string pass, while 9 or 13 characters
     * fail.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (phoneNumber.length() >= 10 && phoneNumber.length() <= 12)
            return true;

        return false;
    }

    /**
     * Sets an error on the phone field when it is empty or its length is out of range. The Add
     * button is enabled only while the length is in range.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s. An empty field gets the empty-number error and
            // a length outside 10 to 12 gets the range error; both first pull focus to the field.
            if (etPhoneNumber.getText().toString().trim().length() == 0) {
                requestFocus(etPhoneNumber);
                etPhoneNumber.setError(getResources().getString(R.string.error_mobile));
            } else if (!isValidPhoneNumber(etPhoneNumber.getText().toString().trim())) {
                requestFocus(etPhoneNumber);
                etPhoneNumber.setError(getResources().getString(R.string.error_mobile2));
            }
        }

        public void afterTextChanged(Editable editable) {
            // Runs after every edit, so btnAdd tracks the current text. Only the enabled state and
            // text color depend on validity; both branches set the same background drawable.
            if (!isValidPhoneNumber(etPhoneNumber.getText().toString().trim())) {
                btnAdd.setEnabled(false);
                btnAdd.setTextColor(Color.parseColor("#818181"));
                btnAdd.setBackground(ContextCompat.getDrawable(BlockUserActivity.this, R.drawable.btn_bg));
            } else {
                btnAdd.setEnabled(true);
                btnAdd.setTextColor(Color.parseColor("#ffffff"));
                btnAdd.setBackground(ContextCompat.getDrawable(BlockUserActivity.this, R.drawable.btn_bg));
            }

        }
    }

    public void addNumberDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the dialog supplies its own container.
        final View dialogView = inflater.inflate(R.layout.add_number_for_block, null);
        builder.setView(dialogView);
        // Back presses and outside taps do not close the dialog; only its Cancel and Add buttons
        // do.
        builder.setCancelable(false);

        final Dialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        dialogTitle.setText("Add number to block");

        etCountryCode = (EditText) dialogView.findViewById(R.id.etOldCode);
        // The code field accepts taps but cannot take focus or be typed into, so the prefilled
        // code is what gets sent.
        etCountryCode.setFocusable(false);
        etCountryCode.setClickable(true);
        etCountryCode.setFocusableInTouchMode(false);
        // The SIM country's dial code, sent with the number.
        String dialCode = getCountryDialCode(this);
        // A SIM country missing from the dial-code table leaves the field empty, and that empty
        // text is what gets sent.
        if (dialCode != null) etCountryCode.setText("+" + dialCode);

        etPhoneNumber = (EditText) dialogView.findViewById(R.id.etOldPhn);
        // The watcher is attached here, so validation and the Add button's state only change once
        // the user edits the number.
        etPhoneNumber.addTextChangedListener(new MyTextWatcher(etPhoneNumber));

        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        btnAdd = (Button) dialogView.findViewById(R.id.btnAdd);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDialogKeyboard(v);
                dialog.dismiss();

            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDialogKeyboard(v);
                dialog.dismiss();
                // Read after dismissing; the view still holds the typed text. The trimmed number is
                // sent with the country code.
                String oldPhn = etPhoneNumber.getText().toString().trim();

                if (networkConnection.isConnectingToInternet()) {
                    // Sends the code field's text exactly as displayed, including the leading "+",
                    // together with the trimmed number.
                    new ApiHelper(BlockUserActivity.this, AllStaticVariables.apiAction.block_number, userid_, login_code_, etCountryCode.getText().toString(), oldPhn, null, blockUserApiListener).execute();
                } else {
                    ApiClient.showDialog(BlockUserActivity.this, getResources().getString(R.string.internet_error));
                }
            }
        });
        dialog.show();
    }

    /**
     * On status "1" it shows the server message and restarts this activity, so the list is fetched
     * again with the new number. Other statuses show msg in a dialog, and a null result does
     * nothing.
     */
    private ApiHelper.TaskDelegate blockUserApiListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    System.out.println("blk---" + jsonObj);
                    String status = jsonObj.getString("status");
                    String msg = jsonObj.getString("msg");

                    if ("1".equalsIgnoreCase(status)) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                        // Restarting this screen runs onCreate again, which refetches the blocked
                        // list from the server.
                        Intent intent = new Intent(BlockUserActivity.this, BlockUserActivity.class);
                        finish();
                        startActivity(intent);

                    } else {
                        ApiClient.showDialog(BlockUserActivity.this, msg);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Looks up number in the device contacts and returns the first match's display name. It
     * returns name_ when the query gives no cursor or no rows. The cursor is closed in every case.
     */
    public String getContactDisplayNameByNumber(String number, Context context) {
        // Uri.encode escapes characters such as "+" so the whole number forms a single path
        // segment of the phone-lookup filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        contactName = "UnKnown";

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching contact's display name is used.
                cursor.moveToNext();
                contactName = cursor.getString(cursor.getColumnIndex("display_name"));
            } else {
                contactName = name_;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactName;
    }

    /**
     * Reads the whole countrycode.json asset as UTF-8, taking available() as the file size.
     * Returns null if opening or reading fails.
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
     * Parses the "countries" array of that asset into countryList, one CountryObject per entry
     * built from its name, code and dial_code. A JSON error stops the parse and leaves the entries
     * added so far.
     */
    public void countryCodeList() {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray jArray = obj.getJSONArray("countries");

            countryList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObj = jArray.getJSONObject(i);
                String name = jObj.getString("name");
                String dial_code = jObj.getString("dial_code");
                String code = jObj.getString("code");

                CountryObject countryObject = new CountryObject(name, code, dial_code);
                countryList.add(countryObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the dialing code for the SIM's country, or null if it is not listed
     */
    public static String getCountryDialCode(Context contx) {
        String contryId = null;
        String contryDialCode = null;
        TelephonyManager telephonyMngr = (TelephonyManager) contx.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM's ISO country code is reported in lower case, so it is upper-cased before
        // comparison.
        contryId = telephonyMngr.getSimCountryIso().toUpperCase();
        String[] arrContryCode = contx.getResources().getStringArray(R.array.DialingCountryCode);
        // Each table entry is split at commas. The part after the first comma is compared with the
        // SIM country code, and the part before it is returned for the first match; the loop stops
        // there.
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
     * Hides the keyboard using the window token of the tapped dialog button. It also sets the
     * activity window to keep the keyboard hidden, replacing the always-visible mode set by
     * requestFocus.
     */
    private void hideDialogKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hides the keyboard for whichever view has focus in the given context, which must be an
     * Activity.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = ((Activity) context).getCurrentFocus();
        // With nothing focused there is no window token to pass, so the method returns without
        // doing anything.
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
