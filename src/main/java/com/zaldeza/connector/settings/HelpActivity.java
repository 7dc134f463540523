/*
 * Help menu listing four rows (FAQ, terms, privacy policy and app info), each of which opens its
 * own screen. onCreate styles the window, loads the Lato typefaces, sets up a toolbar with a back
 * button and the title_help text, reads stored user values, and then binds the rows. The typefaces
 * must exist before initToolbar and initResourceIds apply them. The activity itself is the click
 * listener for all four rows, and onClick picks the target screen from the clicked view's id.
 */
package com.zaldeza.connector.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;

/**
 * Implements View.OnClickListener so a single onClick can serve every row registered in
 * initResourceIds.
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageButton menu_back;
    private String mobile_;
    private String country_code_;
    private String userid_;
    private String login_code_;
    private String username_;
    private String useremail_;
    Typeface lightTypeface, boldTypeface;
    TextView toolbarTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same window styling as DeleteAccountActivity: a transparent status bar over the
        // ab_gradient background on API 21 and above, and no change below that.
        setStatusBarGradiant(this);
        setContentView(R.layout.help_list_layout);
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        initToolbar();
        getValFromSharedPref();
        initResourceIds();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.ab_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    private void initToolbar() {
        // Clearing the title and disabling title display keeps the default action-bar title
        // hidden, so only toolbarTitle shows text.
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        menu_back = (ImageButton) toolbar.findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes this screen and returns to the activity that opened it.
                finish();
            }
        });
        toolbarTitleView = (TextView) toolbar.findViewById(R.id.toolbarTitle);

        toolbarTitleView.setTypeface(boldTypeface);

        // The title text comes from the title_help string resource and is drawn in the bold
        // typeface set just above.
        toolbarTitleView.setText(getResources().getString(R.string.title_help));
    }

    private void getValFromSharedPref() {
        // Copies six stored values, using the same preference keys that DeleteAccountActivity
        // reads.
        mobile_ = ApiClient.getDataFromKey(HelpActivity.this, AllStaticVariables.mySharedpreference.mobile);
        country_code_ = ApiClient.getDataFromKey(HelpActivity.this, AllStaticVariables.mySharedpreference.con_code);
        userid_ = ApiClient.getDataFromKey(HelpActivity.this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(HelpActivity.this, AllStaticVariables.mySharedpreference.login_code);
        username_ = ApiClient.getDataFromKey(HelpActivity.this, AllStaticVariables.mySharedpreference.username);
        useremail_ = ApiClient.getDataFromKey(HelpActivity.this, AllStaticVariables.mySharedpreference.useremail);
    }

    //resource ids
    private RelativeLayout faqRelative;
    /**
     * Clickable row containers; a click anywhere in a row reaches onClick through this activity.
     */
    private RelativeLayout termsRelative;
    private RelativeLayout policyRelative;
    private RelativeLayout appInfoRelative;

    /**
     * Text labels inside the rows, all drawn in the bold typeface.
     */
    private TextView txtFAQ;
    private TextView txtTerms;
    private TextView txtPolicy;
    private TextView txtAppInfo;

    private void initResourceIds() {
        faqRelative = (RelativeLayout) findViewById(R.id.faqRelative);
        termsRelative = (RelativeLayout) findViewById(R.id.termsRelative);
        policyRelative = (RelativeLayout) findViewById(R.id.policyRelative);
        appInfoRelative = (RelativeLayout) findViewById(R.id.appInfoRelative);

        // Because every row shares this activity's onClick, a new row needs both a registration
        // here and a matching case there.
        faqRelative.setOnClickListener(this);
        termsRelative.setOnClickListener(this);
        policyRelative.setOnClickListener(this);
        appInfoRelative.setOnClickListener(this);

        txtFAQ = (TextView) findViewById(R.id.txtFAQ);
        txtTerms = (TextView) findViewById(R.id.txtTerms);
        txtPolicy = (TextView) findViewById(R.id.txtPolicy);
        txtAppInfo = (TextView) findViewById(R.id.txtAppInfo);

        //set type face
        txtFAQ.setTypeface(boldTypeface);
        txtTerms.setTypeface(boldTypeface);
        txtPolicy.setTypeface(boldTypeface);
        txtAppInfo.setTypeface(boldTypeface);

    }

    @Override
    public void onClick(View view) {
        // Each case starts its screen without finishing this one, so back returns to the help
        // list. A view id other than the four rows falls to default and does nothing.
        switch (view.getId()) {
            case R.id.faqRelative:
                Intent intent0 = new Intent(HelpActivity.this, FAQActivity.class);
                startActivity(intent0);
                break;
            case R.id.termsRelative:
                Intent intent1 = new Intent(HelpActivity.this, TermsConditionActivity.class);
                startActivity(intent1);
                break;
            case R.id.policyRelative:
                Intent intent2 = new Intent(HelpActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent2);
                break;
            case R.id.appInfoRelative:
                Intent intent3 = new Intent(HelpActivity.this, AppInfoActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }
}
