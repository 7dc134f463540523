/*
 * Shows a form for one education entry (school, start year, description) that either adds a new
 * entry or edits one passed in through intent extras, and posts it to the server. onCreate must
 * read intent_type before initToolbar, which uses it to pick the Skip or Back button. initToolbar
 * must run before initResource, which sets text on the title view that initToolbar finds. Three
 * text watchers keep change flags, and the back paths read them to decide whether to warn about
 * unsaved edits. Saving runs from getAllEducationDetails through ApiHelper to
 * getEducationListener, whose result dialog sends the user to the profile screen on success.
 */
package com.zaldeza.connector.myprofile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaldeza.connector.BottomViewMainActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.model.MyEducation;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.ArrayList;
import java.util.Calendar;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddEducationActivity extends AppCompatActivity {
	private static final String SHOWCASE_ID = "education";
	private Button btn_add_education;
	String passingStartYear;

	private EditText etDescription;
	private EditText etPassingStart;
	private EditText etPassingYrEnd;
	private EditText etAcademic;
	TextView toolbarTitle;
	/**
	 * Copied from the launching intent's extras. A KEY_EDIT of "edit" (any case) switches the
	 * title, the API action and the text watchers into edit mode, and the watchers compare the
	 * fields against the other loaded values.
	 */
	private String b_edu_edit, b_academic,b_year,b_description,b_edu_id;
	private String userid_, login_code_;
	Activity activity;
	NetworkConnection networkConnection;
	ArrayList<MyEducation> educationList;
	Typeface lightFont, boldFont;

	/**
	 * Read only by the toolbar back button; when true, that button jumps straight to the profile
	 * tab instead of checking the change flags below.
	 */
	boolean returnToProfile = false;
	/**
	 * Set by the text watchers. In edit mode a flag is true only while its field differs from the
	 * loaded value; otherwise the first edit sets it true and nothing sets it back.
	 */
	boolean academicChanged = false;
	boolean yearChanged = false;
	boolean descriptionChanged = false;
	/**
	 * The comparisons call equalsIgnoreCase on the literal, so this may also hold null when the
	 * extra is absent. The value "from_skill" marks the path that offers a Skip button.
	 */
	private String intent_type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarGradiant(this);
		setContentView(R.layout.add_education_form);
		activity = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			intent_type = extras.getString("intent_type");
		}

		initToolbar();
		networkConnection = new NetworkConnection(this);
		getValuesFromSharedpref();
		initResource();
	}

	@TargetApi(21)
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
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initToolbar() {
			// Any exception here is only logged, and no listener registered after the failing line
			// is then set.
			try {
			setTitle("");
			final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			TextView tvSkip = (TextView)toolbar.findViewById(R.id.toolbarSkip);
			ImageButton imgBtnBack = (ImageButton)toolbar.findViewById(R.id.menu_slider);
			ImageButton imgBtnSave = (ImageButton)toolbar.findViewById(R.id.menu_save);

			toolbarTitle=(TextView)toolbar.findViewById(R.id.toolbar_title);

			imgBtnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Leaves through a fresh task on the profile tab (position 1) rather than
					// returning to whatever screen launched this one.
					if(returnToProfile){
						Intent intent = new Intent(activity, BottomViewMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("position",1);
						intent.putExtra("ARG_ACTION","profile");
						startActivity(intent);
						finish();

					}else{
						// Pending edits go through the unsaved dialog instead of closing the
						// screen.
						if (academicChanged || yearChanged || descriptionChanged) {

							unsavedDialog();
						} else {
							finish();
						}

					}

				}
			});

			// On the from_skill path the user can only skip forward, because the back button is
			// hidden.
			if("from_skill".equalsIgnoreCase(intent_type)){
				tvSkip.setVisibility(View.VISIBLE);
				imgBtnBack.setVisibility(View.GONE);
			}else{
				tvSkip.setVisibility(View.GONE);
				imgBtnBack.setVisibility(View.VISIBLE);
			}

			tvSkip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NEW_TASK with CLEAR_TASK clears the existing task, so this activity goes
					// away even without finish(). ARG_TYPE "0" differs from the "education" value
					// sent after a normal save.
					Intent intentNav = new Intent(activity,BottomViewMainActivity.class);
					intentNav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intentNav.putExtra("position",1);
					intentNav.putExtra("ARG_ACTION","profile");
					intentNav.putExtra("ARG_TYPE","0");
					startActivity(intentNav);
					AddEducationActivity.this.overridePendingTransition(R.anim.right_in,R.anim.left_out);
				}
			});
			imgBtnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // Connectivity is checked here and again inside getAllEducationDetails, so an
                    // offline tap shows the internet error before any validation runs.
                    if (networkConnection.isConnectingToInternet()) {
                        getAllEducationDetails();
                    } else {
                        ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
                    }
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getValuesFromSharedpref() {
		// Both values are read once at start-up and sent with every add or edit request.
		userid_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.userid);
		login_code_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.login_code);
	}

	@Override
	public void onBackPressed() {
		// Unlike the toolbar back button, this ignores returnToProfile and consults only the three
		// change flags.
		if (academicChanged || yearChanged || descriptionChanged) {
			unsavedDialog();
		} else {
			finish();
			
		}
	}

	public void unsavedDialog() {
		AlertDialog.Builder dialog ;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);

		}else{
			dialog = new AlertDialog.Builder(this);
		}
		// Cannot be cancelled, so the user must choose. OK runs the full save, which may stop on a
		// validation dialog and keep the form open; Cancel discards the edits and finishes.
		dialog.setCancelable(false);
		dialog.setTitle("Unsaved").setMessage("Save the changes")
			.setPositiveButton(R.string.dialog_ok, new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				getAllEducationDetails();
			}
		}).setNegativeButton(R.string.dialog_cancel, new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				finish();
			}
			
		}).show();
	}

	private void initResource() {
		lightFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
		btn_add_education = (Button)findViewById(R.id.btn_add_education);

		etDescription = (EditText)findViewById(R.id.etDescription);
		etPassingStart = (EditText)findViewById(R.id.etPassingStart);

		etPassingYrEnd = (EditText)findViewById(R.id.etPassingYrEnd);
		etAcademic = (EditText)findViewById(R.id.etAcademic);

		TextView txtCollege = (TextView)findViewById(R.id.txtCollege);
		TextView txtStudy=(TextView)findViewById(R.id.txtStudy);
		TextView txtYr=(TextView)findViewById(R.id.txtYr);
		etDescription.setTypeface(lightFont);
		etPassingStart.setTypeface(lightFont);
		etPassingYrEnd.setTypeface(lightFont);
		etAcademic.setTypeface(lightFont);
		txtCollege.setTypeface(lightFont);
		txtStudy.setTypeface(lightFont);
		txtYr.setTypeface(lightFont);


		// The watchers are attached before the loaded values are written below, so those setText
		// calls fire them. In edit mode each watcher then sees its field equal to the loaded value
		// and leaves its flag false. For that to work, each b_ field must be assigned before its
		// setText.
		etAcademic.addTextChangedListener(new AcademicTextWatcher(etAcademic));
		etPassingStart.addTextChangedListener(new YearTextWatcher(etPassingStart));
		etDescription.addTextChangedListener(new StudyTextWatcher(etDescription));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				b_edu_edit = extras.getString("KEY_EDIT");
				// The from_skill path reads only KEY_EDIT and leaves every field empty.
				if("from_skill".equalsIgnoreCase(intent_type)) {
				}else{
					b_edu_id = extras.getString("KEY_ID");
					b_academic = extras.getString("KEY_ACADEMIC");
					b_year = extras.getString("KEY_YEAR");
					b_description=extras.getString("KEY_DESCP");

					etAcademic.setText(b_academic);
					etDescription.setText(b_description);

					// A stored year may be a range. Only the text before the first hyphen is
					// shown, and the year watcher compares against the same part.
					if (b_year.contains("-")){
						String[] bar = b_year.split("-");
						etPassingStart.setText(bar[0]);
					}else {
						etPassingStart.setText(b_year);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// toolbarTitle is found in initToolbar, so that method must have run before this point.
		if ("edit".equalsIgnoreCase(b_edu_edit)) {
			toolbarTitle.setText(getResources().getString(R.string.title_edit_education));
			toolbarTitle.setTypeface(boldFont);
		} else {
			toolbarTitle.setText(getResources().getString(R.string.add_education));
			toolbarTitle.setTypeface(boldFont);
		}
		// The tip over the title is shown only when this stored preference reads "yes", ignoring
		// case.
		String isShowCase=ApiClient.getDataFromKey(this,AllStaticVariables.mySharedpreference.action_close_showcase);

		if(isShowCase.equalsIgnoreCase("yes")){
			ShowTipsView builder = new ShowTipsBuilder(this).build();

			builder.setTarget(toolbarTitle);
			builder.setTitle("Your Educations!");
			builder.setTitle_color(getResources().getColor(R.color.white));
			builder.setCircleColor(getResources().getColor(R.color.white));
			builder.setBackground_color(getResources().getColor(R.color.colorPrimary));
			builder.setButtonTextColor(getResources().getColor(R.color.colorPrimary));
			builder.setDescription("Add your education that you are passed from school's/college's/university's and get your profile more professional to connect with peoples.");
			builder.show(this);
		}
	}




	/**
	 * Builds a one-element JSON array from the three fields and then validates them. The checks
	 * run in order: the school name must be non-blank, the start year must be exactly four
	 * digits, and it must not be later than the current calendar year. Only the first failing
	 * check shows a dialog. For example, "12345" fails the length check before the year is
	 * compared.
	 */
	@SuppressWarnings("ConstantConditions")
	public void getAllEducationDetails() {

		// A fresh list is built on each call, so the request carries exactly one entry. The JSON
		// is built from the trimmed field values before validation runs.
		educationList = new ArrayList<>();
		String college = etAcademic.getText().toString().trim();
		passingStartYear = etPassingStart.getText().toString().trim();

		String description = etDescription.getText().toString().trim();
		MyEducation obj = new MyEducation(college,passingStartYear,description);
		educationList.add(obj);

		JSONArray jsonArray = new JSONArray();
		for (int i=0; i < educationList.size(); i++) {
			jsonArray.put(educationList.get(i).getJSONObject());
		}

		// Read from the device calendar in its default time zone at the moment of saving.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// This stays 0 unless the year is four digits; anything else fails the four-digit check.
		int textToYear = 0;

		// matches() needs the whole trimmed string to be four digits. For example, "0999" passes,
		// parses to 999, and also clears the future-year check.
		if (passingStartYear.matches("\\d{4}")) {
			textToYear = Integer.parseInt(passingStartYear);
		}

		if (etAcademic.getText().toString().trim().length() == 0) {
			requestFocus(etAcademic);
			ApiClient.showDialog(activity, getResources().getString(R.string.enter_school_name));

		} else if (!passingStartYear.matches("\\d{4}")) {
			requestFocus(etPassingStart);
			ApiClient.showDialog(activity,getResources().getString(R.string.enter_passing_start_yr));

		} else if (textToYear>currentYear) {
			requestFocus(etPassingStart);
			ApiClient.showDialog(activity,getResources().getString(R.string.enter_passing_yr_error));
		} else {
			if (networkConnection.isConnectingToInternet()) {
				// Edit sends the KEY_ID loaded from the extras so the server knows which entry to
				// change; add sends an empty id. Both use the same listener.
				if ("edit".equalsIgnoreCase(b_edu_edit)) {
					new ApiHelper(activity, AllStaticVariables.apiAction.edit_education, userid_, login_code_,
							jsonArray.toString(), b_edu_id, "", getEducationListener).execute();
				} else {
					new ApiHelper(activity, AllStaticVariables.apiAction.add_education, userid_, login_code_,
							jsonArray.toString(),"", "", getEducationListener).execute();
				}
			} else {
				ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
			}
		}
	}

	private void requestFocus(View view) {
		// The keyboard is forced open only if the field actually took focus.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Handles the response to both add and edit. A null result shows nothing. A "status" of "1"
	 * gets a Success dialog, and any other status gets a Fail dialog, both showing the server's
	 * "msg". A result that is not a JSONObject, or one missing either key, lands in the catch and
	 * shows the timeout message.
	 */
	private ApiHelper.TaskDelegate getEducationListener = new ApiHelper.TaskDelegate() {
		
		@Override
		public void onTaskFisnishGettingData(Object result) {
			if (result != null) {
				try {
					JSONObject jo = (JSONObject) result;
					String status_ = jo.getString("status");
					String msg_ = jo.getString("msg");

					if ("1".equalsIgnoreCase(status_)) {
						apiResponseSuccessDialog(activity, msg_, "Success");
					} else {

						apiResponseSuccessDialog(activity, msg_, "Fail");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ApiClient.showDialog(activity, getResources().getString(R.string.timeout_connection));
				}

			}
		}
	};


	/**
	 * Plain AlertDialog variant with a fixed Success title. It can be cancelled, so closing it any
	 * way other than OK skips the navigation that only the OK button performs.
	 */
	public void apiResponseSuccessDialog(Context context,String msg) {
		AlertDialog.Builder dialog ;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);

		}else{
			dialog = new AlertDialog.Builder(context);
		}
		dialog.setTitle("Success");

		dialog.setMessage(msg);
		dialog.setCancelable(true);

		dialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// The from_skill path clears the task without calling finish and sends ARG_TYPE
				// "0"; the other path sends "education" and finishes.
				if("from_skill".equalsIgnoreCase(intent_type)) {
					Intent intent = new Intent(activity, BottomViewMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("position",1);
					intent.putExtra("ARG_ACTION","profile");
					intent.putExtra("ARG_TYPE","0");
					startActivity(intent);
					AddEducationActivity.this.overridePendingTransition(R.anim.right_in,R.anim.left_out);

				}else{
					Intent intentNav = new Intent(activity,BottomViewMainActivity.class);
					intentNav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intentNav.putExtra("position",1);
					intentNav.putExtra("ARG_ACTION","profile");
					intentNav.putExtra("ARG_TYPE","education");
					startActivity(intentNav);
					finish();
				}


			}

		});
	
		dialog.create().show();
	}

	/**
	 * Custom-layout result dialog used by getEducationListener. It cannot be cancelled, so OK is
	 * the only way out. With a "Success" title, OK moves to the profile screen; any other title
	 * just closes the dialog and leaves the form open for another try.
	 */
	public void apiResponseSuccessDialog(Context context,String msg, String title) {
		Dialog dialogshow;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialogshow = new Dialog(context,android.R.style.Theme_Material_Light_Dialog_Alert);
		}else{
			dialogshow = new Dialog(context);	
		}
		
		dialogshow.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogshow.setCancelable(false);
		dialogshow.setContentView(R.layout.sell_rent_alert_dialog);
		 
		
		TextView txttitle=(TextView)dialogshow.findViewById(R.id.title);
		TextView txtmsg=(TextView)dialogshow.findViewById(R.id.message);
		
		txttitle.setTypeface(boldFont);
		txtmsg.setTypeface(boldFont);
		
		if("Success".equalsIgnoreCase(title)){
			txttitle.setText(title);
		}else{
			txttitle.setText(title);
		}
		
		txtmsg.setText(msg);
		
		final Dialog d=dialogshow;

		final String actionTitle = title;
		Button yesButton = (Button) dialogshow.findViewById(R.id.btnOk);
		yesButton.setTypeface(boldFont);
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.cancel();
				// Navigation happens only on success; a Fail result returns the user to the
				// unchanged form.
				if("Success".equalsIgnoreCase(actionTitle)){
					if("from_skill".equalsIgnoreCase(intent_type)) {
						Intent intent = new Intent(activity, BottomViewMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("position",1);
						intent.putExtra("ARG_ACTION","profile");
						intent.putExtra("ARG_TYPE","0");
						startActivity(intent);
						AddEducationActivity.this.overridePendingTransition(R.anim.right_in,R.anim.left_out);
					}else{
						Intent intentNav = new Intent(activity,BottomViewMainActivity.class);
						intentNav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intentNav.putExtra("position",1);
						intentNav.putExtra("ARG_ACTION","profile");
						intentNav.putExtra("ARG_TYPE","education");
						startActivity(intentNav);
						finish();
					}


				}
			}
		});
		dialogshow.show();

	}
	
	
	/**
	 * Generic failure dialog titled Failed. Its OK only dismisses it and does not navigate.
	 */
	public void apiResponseErrorDialog(Context context,String msg) {
		AlertDialog.Builder dialog ;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);

		}else{
			dialog = new AlertDialog.Builder(context);
		}	
		dialog.setTitle("Failed");
		
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		
		dialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				
				
			}
			
		});
		
		dialog.create().show();
	}
	
	private class YearTextWatcher implements TextWatcher {
		
		private YearTextWatcher(View view) {
		}

		public void afterTextChanged(Editable arg0) {
			
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		/**
		 * Fires on every keystroke and on the setText call in initResource. The last comparison
		 * decides the flag, so undoing an edit clears it again.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if ("edit".equalsIgnoreCase(b_edu_edit)) {

				// Uses the same start-year part that initResource put into the field. For example,
				// with a loaded "A-B", typing "A1" sets the flag, and deleting back to "A" clears
				// it.
				String loadedStart = b_year.contains("-") ? b_year.substring(0, b_year.indexOf('-')) : b_year;
				if(loadedStart.equals(String.valueOf(s))){

					yearChanged=false;
				}else{
					yearChanged=true;
				}
			}else{
				yearChanged=true;
			}
		}
	}

	private class StudyTextWatcher implements TextWatcher {
		private StudyTextWatcher(View view) {
		
		}

		public void afterTextChanged(Editable s) {
		
		}

		public void beforeTextChanged(CharSequence s, int start, int before, int count) {

		}

		/**
		 * Same rule as the year watcher, checked against the whole loaded description. The
		 * comparison is exact, so adding a trailing space marks the field changed even though the
		 * save trims it.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if ("edit".equalsIgnoreCase(b_edu_edit)) {
				if(b_description.equals(String.valueOf(s))){
					descriptionChanged=false;
				}else{
					descriptionChanged=true;
				}
			}else{
				descriptionChanged=true;
			}
		}
	}

	private class AcademicTextWatcher implements TextWatcher {
		
		private AcademicTextWatcher(View view) {
			
		}

		public void afterTextChanged(Editable s) {
		
		}

		public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		/**
		 * Same rule as the other watchers, checked against the loaded school name. The comparison
		 * is case-sensitive, so changing only letter case counts as a change.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if ("edit".equalsIgnoreCase(b_edu_edit)) {
				if(b_academic.equals(String.valueOf(s))){
					academicChanged=false;
				}else{
					academicChanged=true;
				}
			}else{
				academicChanged=true;
				
			}
			
		}
	}

}
