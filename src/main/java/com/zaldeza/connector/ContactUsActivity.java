/*
 * Shows the company's contact details under three tabs (call, email and location), each of which
 * swaps a fragment into one container frame. On start it styles the window and toolbar, reads
 * stored user values and binds the views. If the device is online it requests the details from the
 * server. If not, it shows an error dialog and renders the last reply cached on disk. A full reply
 * is written to a private file and read back by readFromFile, which fills the shared detail fields
 * that the tab handler later passes to fragments. Until that happens those fields are null.
 */
package com.zaldeza.connector;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaldeza.connector.contactus.CalltoUsFragment;
import com.zaldeza.connector.contactus.Feedbackfragment;
import com.zaldeza.connector.contactus.MapFragment;
import com.zaldeza.connector.homesliding.SlidingMainActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loaded before initToolbar runs, because that method applies latoBoldFont to the title;
     * swapping the order would set a null typeface.
     */
    Typeface latoLightFont, latoBoldFont;
    //resource ids
    private ImageButton callTab, emailTab, locationTab, menu_slider;
    private TextView company_name, company_address;

    private TextView toolbar_title;

    private NetworkConnection nw;

    private Activity mActivity;
    private Toolbar toolbar;

    private String userid_, login_code_, userName_, userEmail_, login_mobile_;


    /**
     * Detail fields filled only by readFromFile. onClick passes them straight to the call and map
     * fragments, so a tab tapped before any reply or cache is parsed passes nulls.
     */
    private String id, cname, latitude, longitude, address, emailid, phoneno, description, msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        setContentView(R.layout.contactus_page);

        latoLightFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        latoBoldFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");

        nw = new NetworkConnection(ContactUsActivity.this);
        mActivity = ContactUsActivity.this;

        // Order matters here. initResourceIds must bind company_name and company_address before
        // readFromFile can run on the offline branch, because that method writes into those views.
        initToolbar();
        getValuesFromSharedpref();
        initResourceIds();

        if (nw.isConnectingToInternet()) {
            new ApiHelper(mActivity, AllStaticVariables.apiAction.contactus_details, contatcusListener).execute();
        } else {
            try {
                ApiClient.showDialog(mActivity, getResources().getString(R.string.internet_error));
                // Offline path: render whatever was cached by the last good online reply. A JSON
                // error thrown from the cache lands in the catch below, and then no initial
                // fragment is set.
                readFromFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On API 21 and above, lets the window draw its own system bar backgrounds. It makes the
     * status bar transparent, paints the navigation bar black and uses the gradient drawable as
     * the window background, so the gradient shows through behind the status bar. Below API 21 it
     * does nothing.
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

    /**
     * Hides the default action bar title and uses the toolbar's own title view instead, with the
     * bold face and the contact-us string.
     */
    private void initToolbar() {
        this.setTitle("");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        menu_slider = (ImageButton) toolbar.findViewById(R.id.menu_slider);
        // Opens the sliding main screen with a left-in/right-out animation; this activity is not
        // finished, so it stays on the back stack.
        menu_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SlidingMainActivity.class);
                startActivity(intent);
                ContactUsActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.title_conatctus));
        toolbar_title.setTypeface(latoBoldFont);
    }

    /**
     * Copies the stored session values into fields. Each lookup goes through ApiClient with the
     * matching preference key.
     */
    private void getValuesFromSharedpref() {
        userid_ = ApiClient.getDataFromKey(mActivity, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(mActivity, AllStaticVariables.mySharedpreference.login_code);
        userName_ = ApiClient.getDataFromKey(mActivity, AllStaticVariables.mySharedpreference.username);
        userEmail_ = ApiClient.getDataFromKey(mActivity, AllStaticVariables.mySharedpreference.useremail);
        login_mobile_ = ApiClient.getDataFromKey(mActivity, AllStaticVariables.mySharedpreference.mobile);
    }

    /**
     * Binds the name and address views and the three tab buttons. This activity itself handles all
     * three tab clicks, in onClick.
     */
    private void initResourceIds() {

        Typeface latoLightFontTwo = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Lato-Light.ttf");
        Typeface latoBoldFontTwo = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Lato-Bold.ttf");

        callTab = (ImageButton) findViewById(R.id.callbtn);
        emailTab = (ImageButton) findViewById(R.id.emailbtn);
        locationTab = (ImageButton) findViewById(R.id.locbtn);
        company_name = (TextView) findViewById(R.id.company_name);
        company_address = (TextView) findViewById(R.id.company_address);

        company_name.setTypeface(latoBoldFontTwo);
        company_address.setTypeface(latoLightFontTwo);

        callTab.setOnClickListener(this);
        emailTab.setOnClickListener(this);
        locationTab.setOnClickListener(this);
    }

    /**
     * Handles the contact-details reply. A null response is ignored, so the screen keeps whatever
     * it showed before.
     */
    private ApiHelper.TaskDelegate contatcusListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object response) {
            if (response != null) {
                try {
                    // Writing first and reading back means the online and offline paths render
                    // through the same parser. Only a reply with every key is cached, so a failed
                    // reply leaves the last good details for offline views.
                    JSONObject checked = new JSONObject(response.toString());
                    // getString throws if any listed key is absent. The loop therefore acts as a
                    // completeness check before anything is written to the cache.
                    for (String key : new String[]{"status", "id", "cname", "latitude", "longitude", "address", "emailid", "phoneno", "description", "msg"}) {
                        checked.getString(key);
                    }
                    writeToFile(response.toString());
                    readFromFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    private void writeToFile(String data) {
        try {
            // MODE_PRIVATE replaces any earlier contents, so the file always holds just the latest
            // complete reply. A write failure is only logged, and the read that follows then shows
            // the previous cache.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("connector_contact_us.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Reads the cached reply, parses every detail into the fields, sets the name and address text
     * and shows the feedback fragment. A missing file or an I/O error still shows the fragment,
     * with empty details. JSON errors are not caught here; they propagate to the caller. Returns
     * the raw text, or "" when nothing was read.
     */
    private String readFromFile() throws Exception {

        String ret = "";

        try {
            InputStream inputStream = this.openFileInput("connector_contact_us.txt");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line breaks, so the lines are joined with no separator. JSON
                // needs no whitespace between tokens, so the text still parses.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();

                JSONObject jsonObj = new JSONObject(ret);
                // Read only so that a missing status key throws, matching the check done before
                // caching.
                jsonObj.getString("status");
                id = jsonObj.getString("id");
                cname = jsonObj.getString("cname");
                latitude = jsonObj.getString("latitude");
                longitude = jsonObj.getString("longitude");
                address = jsonObj.getString("address");
                emailid = jsonObj.getString("emailid");
                phoneno = jsonObj.getString("phoneno");
                description = jsonObj.getString("description");
                msg = jsonObj.getString("msg");

                company_name.setText(cname);
                company_address.setText(address);
                setIntialFragment();
            } else {
                setIntialFragment();
            }
        } catch (FileNotFoundException e) {
            setIntialFragment();
        } catch (IOException e) {
            setIntialFragment();
        }
        return ret;
    }

    /**
     * Shows the feedback fragment in the contact frame; this is the same fragment the email tab
     * shows.
     */
    private void setIntialFragment() {

        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.contact_frame, Feedbackfragment.newInstance());
        mTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // This local id is the clicked view's id; it hides the id field of the same name.
        int id = v.getId();
        // Each branch replaces the contact frame's fragment and then sets the tapped tab's icon to
        // its "on" image and the other two to "off". Exactly one tab is highlighted after any
        // click.
        switch (id) {
            case R.id.callbtn:
                FragmentTransaction mTransactioncall = getSupportFragmentManager().beginTransaction();
                mTransactioncall.replace(R.id.contact_frame, CalltoUsFragment.newInstance(phoneno, cname, address, emailid, description));
                mTransactioncall.commit();

                callTab.setImageResource(R.mipmap.ic_call_on);
                emailTab.setImageResource(R.mipmap.ic_mail_off);
                locationTab.setImageResource(R.mipmap.ic_location_off);
                break;

            case R.id.emailbtn:
                FragmentTransaction mTransactionmail = getSupportFragmentManager().beginTransaction();
                mTransactionmail.replace(R.id.contact_frame, Feedbackfragment.newInstance());
                mTransactionmail.commit();

                emailTab.setImageResource(R.mipmap.ic_mail_on);
                callTab.setImageResource(R.mipmap.ic_call_off);
                locationTab.setImageResource(R.mipmap.ic_location_off);
                break;

            case R.id.locbtn:
                FragmentTransaction mTransactionmap = getSupportFragmentManager().beginTransaction();
                mTransactionmap.replace(R.id.contact_frame, MapFragment.newInstance(latitude, longitude, cname, address));
                mTransactionmap.commit();

                locationTab.setImageResource(R.mipmap.ic_location_on);
                emailTab.setImageResource(R.mipmap.ic_mail_off);
                callTab.setImageResource(R.mipmap.ic_call_off);
                break;
        }
    }


}
