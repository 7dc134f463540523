/*
 * Shows the settings menu. The window and toolbar are styled, and the stored user name and profile
 * image path are read from shared preferences. A header displays them above five tappable rows,
 * and the activity handles clicks on those rows, opening the matching screen for each. The toolbar
 * button opens SlidingMainActivity with a slide animation. None of the intents started here carry
 * extras.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldeza.connector.R;
import com.zaldeza.connector.homesliding.SlidingMainActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements View.OnClickListener so all five setting rows share the single onClick switch below.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
	TextView toolbarTitle;
	private RelativeLayout chnageMobileRelative,chnagePwdRelative,deleteAccountRelative,helpRelative,privacyRelative;
	private ImageButton menu_slider;
	private TextView txtChngMobNo,txtChangePwd,txtDeleteAccount,txtHelp,txtPrivacy,txtContactUs;
	private Toolbar toolbar;
	private CircleImageView profile_icon;
	private TextView profile_name;
	private String mobile,countryCode,loginCode,userId;
	private String userName,userEmail,imagePath;
	Typeface lightTypeface, boldTypeface;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window styling is applied before the layout is inflated. The typefaces load before
		// initToolbar and initResourceIds, which apply them.
		setStatusBarGradiant(this);
		setContentView(R.layout.setting_items_layout);

		lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
		initToolbar();
		getValFromSharedPref();
		initResourceIds();
	}

	@TargetApi(21)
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
		setTitle("");
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Hides the default action bar title so only the custom toolbar_title view is shown.
		getSupportActionBar().setDisplayShowTitleEnabled(false); //set false to hide default title
		menu_slider=(ImageButton)toolbar.findViewById(R.id.menu_slider);
		menu_slider.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the sliding main screen on top of this one without finishing it. left_in
				// and right_out set the enter and exit animations.
				Intent intent=new Intent(SettingActivity.this, SlidingMainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
		toolbarTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
		toolbarTitle.setTypeface(boldTypeface);
		toolbarTitle.setText(getResources().getString(R.string.title_settings));

	}
	private void getValFromSharedPref() {
		mobile = ApiClient.getDataFromKey(SettingActivity.this, AllStaticVariables.mySharedpreference.mobile);
		countryCode = ApiClient.getDataFromKey(SettingActivity.this, AllStaticVariables.mySharedpreference.con_code);
		userId = ApiClient.getDataFromKey(SettingActivity.this, AllStaticVariables.mySharedpreference.userid);
		loginCode = ApiClient.getDataFromKey(SettingActivity.this, AllStaticVariables.mySharedpreference.login_code);
		userName = ApiClient.getDataFromKey(SettingActivity.this, AllStaticVariables.mySharedpreference.username);
		userEmail = ApiClient.getDataFromKey(SettingActivity.this, AllStaticVariables.mySharedpreference.useremail);
		// The profile image path is read under the literal key "profileImage" rather than a
		// constant from AllStaticVariables.
		imagePath = ApiClient.getDataFromKey(SettingActivity.this, "profileImage");
	}

	private void initResourceIds() {
		privacyRelative = (RelativeLayout) findViewById(R.id.privacyRelative);
		chnageMobileRelative = (RelativeLayout) findViewById(R.id.chnageMobileRelative);
		deleteAccountRelative = (RelativeLayout) findViewById(R.id.deleteAccountRelative);
		chnagePwdRelative = (RelativeLayout) findViewById(R.id.chnagePwdRelative);
		helpRelative = (RelativeLayout) findViewById(R.id.helpRelative);
		// Each row uses this activity as its listener. A row id needs a matching case in onClick,
		// or taps on that row do nothing.
		privacyRelative.setOnClickListener(this);
		chnageMobileRelative.setOnClickListener(this);
		deleteAccountRelative.setOnClickListener(this);
		chnagePwdRelative.setOnClickListener(this);
		helpRelative.setOnClickListener(this);

		profile_icon = (CircleImageView) findViewById(R.id.profile_icon);
		profile_name = (TextView) findViewById(R.id.profile_name);
		txtHelp = (TextView) findViewById(R.id.txtHelp);
		txtChangePwd = (TextView) findViewById(R.id.txtChangePwd);
		txtDeleteAccount = (TextView) findViewById(R.id.txtDeleteAccount);
		txtChngMobNo = (TextView) findViewById(R.id.txtChngMobNo);
		txtPrivacy = (TextView) findViewById(R.id.txtPrivacy);


		txtHelp.setTypeface(boldTypeface);
		txtChangePwd.setTypeface(boldTypeface);
		txtDeleteAccount.setTypeface(boldTypeface);
		txtChngMobNo.setTypeface(boldTypeface);
		txtPrivacy.setTypeface(boldTypeface);


		// An empty stored path shows the placeholder directly. Otherwise Glide loads the path,
		// showing a half-size thumbnail first, and falls back to the same placeholder on error.
		// DiskCacheStrategy.ALL keeps both the source and the resized images in Glide's disk
		// cache.
		if (imagePath.equalsIgnoreCase("")) {
			profile_icon.setImageDrawable(getResources().getDrawable(R.mipmap.profile_no_img));
		} else {
			Glide.with(this)
					.load(imagePath)
					.thumbnail(0.5f)
					.error(R.mipmap.profile_no_img)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(profile_icon);
		}
		// The header name is the stored user name, set once when the screen is created.
		profile_name.setText(userName);
		profile_name.setTypeface(boldTypeface);

	}

	@Override
	public void onClick(View view) {
		// Each case starts one screen with a plain intent. This activity stays on the back stack,
		// so pressing back returns here.
		switch (view.getId()) {

		case R.id.chnageMobileRelative:
			startActivity(new Intent(SettingActivity.this,ChangeNumberActivity.class));
			break;
		case R.id.chnagePwdRelative:
			startActivity(new Intent(SettingActivity.this,ResetPassword.class));
			break;
		case R.id.deleteAccountRelative:
			startActivity(new Intent(SettingActivity.this,DeleteAccountActivity.class));
			break;
		case R.id.helpRelative:
			startActivity(new Intent(SettingActivity.this,HelpActivity.class));
			break;
		case R.id.privacyRelative:
			startActivity(new Intent(SettingActivity.this,PrivacyActivity.class));
			break;
		}
	}
}
