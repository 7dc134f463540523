/*
 * Lets a signed-in user change their password. onCreate styles the window and toolbar, reads the
 * stored user id and login code from shared preferences, then binds the three password fields and
 * the proceed button. Text watchers keep the button enabled only while all three fields hold text,
 * and they flag weak new or confirmation passwords as the user types. Pressing proceed checks the
 * new password's strength and that the confirmation matches, then sends the old and new passwords
 * through ApiHelper when a connection is available. The response listener either marks the user
 * logged out and restarts SignInActivity in a fresh task, or shows the server's message.
 */
package com.zaldeza.connector.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.SignInActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class ResetPassword extends AppCompatActivity {

	TextView toolbarTitle;
	private ImageButton menu_back;
	private TextView txt1, txt2, txt3;
	private EditText etNewPwd, etOldPwd, etCfPwd;
	private Button btnProceed;
	private Toolbar toolbar;
	private String mobile, countryCode;
	/**
	 * Filled from shared preferences in getValFromSharedPref. userId and loginCode are read again
	 * on every proceed click, so the request carries the values stored at that moment.
	 */
	private String userId, loginCode, userName, userEmail, imagePath;
	/**
	 * Trimmed snapshots of the three fields, taken on each proceed click before validation.
	 */
	private String oldPasswordValue, newPasswordValue, confirmPasswordValue;
	private TextInputLayout new_pswdl, confirm_pswdl, old_pswdl;
	private NetworkConnection networkConnection;
	Typeface lightTypeface, boldTypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarGradiant(this);
		setContentView(R.layout.change_password);
		networkConnection = new NetworkConnection(this);
		// The typefaces must be loaded before initToolbar and initResourceIds, because those
		// methods apply them to the title, labels, fields and button.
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
		toolbar = (Toolbar) findViewById(R.id.mainToolbar);
		setSupportActionBar(toolbar);

		// Hides the default action bar title so only the custom toolbarTitle text view shows.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		menu_back = (ImageButton) toolbar.findViewById(R.id.menu_back);
		menu_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The back button only closes this screen; nothing typed is kept.
				ResetPassword.this.finish();
			}
		});
		toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
		toolbarTitle.setTypeface(boldTypeface);
		toolbarTitle.setText(getResources().getString(R.string.title_change_password));
	}

	private void getValFromSharedPref() {
		// Values come from ApiClient's stored preferences, under the keys in
		// AllStaticVariables.mySharedpreference.
		mobile = ApiClient.getDataFromKey(ResetPassword.this, AllStaticVariables.mySharedpreference.mobile);
		countryCode = ApiClient.getDataFromKey(ResetPassword.this, AllStaticVariables.mySharedpreference.con_code);
		userId = ApiClient.getDataFromKey(ResetPassword.this, AllStaticVariables.mySharedpreference.userid);
		loginCode = ApiClient.getDataFromKey(ResetPassword.this, AllStaticVariables.mySharedpreference.login_code);
		userName = ApiClient.getDataFromKey(ResetPassword.this, AllStaticVariables.mySharedpreference.username);
		userEmail = ApiClient.getDataFromKey(ResetPassword.this, AllStaticVariables.mySharedpreference.useremail);

		Log.e("con code", countryCode);
	}

	private void initResourceIds() {
		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		etOldPwd = (EditText) findViewById(R.id.etOldPwd);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etCfPwd = (EditText) findViewById(R.id.etCfPwd);

		btnProceed = (Button) findViewById(R.id.btnProceed);


		old_pswdl = (TextInputLayout) findViewById(R.id.old_pswdl);
		new_pswdl = (TextInputLayout) findViewById(R.id.new_pswdl);
		confirm_pswdl = (TextInputLayout) findViewById(R.id.confirm_pswdl);
		txt1.setTypeface(lightTypeface);
		txt2.setTypeface(lightTypeface);
		txt3.setTypeface(lightTypeface);
		etOldPwd.setTypeface(lightTypeface);
		etNewPwd.setTypeface(lightTypeface);
		etCfPwd.setTypeface(lightTypeface);
		btnProceed.setTypeface(lightTypeface);


		// MyTextWatcher is attached to all three fields, so the proceed button state is recomputed
		// whenever any of them changes. The new and confirm fields also get strength watchers, so
		// each keystroke there runs two watchers.
		etOldPwd.addTextChangedListener(new MyTextWatcher(etOldPwd));
		etNewPwd.addTextChangedListener(new MyTextWatcher(etNewPwd));
		etCfPwd.addTextChangedListener(new MyTextWatcher(etCfPwd));
		etNewPwd.addTextChangedListener(new PasswordTextWatcher(etNewPwd));
		etCfPwd.addTextChangedListener(new CfPasswordTextWatcher(etCfPwd));

		btnProceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Re-read at click time rather than relying on the values loaded in onCreate.
				userId = ApiClient.getDataFromKey(ResetPassword.this, AllStaticVariables.mySharedpreference.userid);
				loginCode = ApiClient.getDataFromKey(ResetPassword.this, AllStaticVariables.mySharedpreference.login_code);

				oldPasswordValue = etOldPwd.getText().toString().trim();
				newPasswordValue = etNewPwd.getText().toString().trim();
				confirmPasswordValue = etCfPwd.getText().toString().trim();
				// Checks run in order and stop at the first failure, which focuses that field and
				// shows its error: empty new password, weak new password, empty confirmation, then
				// mismatch. The old password is only required to be non-empty, and that happens
				// through the button state.
				if (etNewPwd.getText().toString().trim().length() == 0) {
					// Each setError is paired with turning the visibility toggle off. The watchers
					// turn it back on once the field is empty or valid.
					new_pswdl.setPasswordVisibilityToggleEnabled(false);
					requestFocus(etNewPwd);
					etNewPwd.setError(getResources().getString(R.string.error_password));

				} else if (!isValidnewPassword(etNewPwd.getText().toString().trim())) {
					new_pswdl.setPasswordVisibilityToggleEnabled(false);
					requestFocus(etNewPwd);
					etNewPwd.setError(getResources().getString(R.string.err_msg_password_strength));

				} else if (etCfPwd.getText().toString().trim().length() == 0) {
					confirm_pswdl.setPasswordVisibilityToggleEnabled(false);
					requestFocus(etCfPwd);
					etCfPwd.setError(getResources().getString(R.string.error_cnf_password));

				} else if (!confirmPasswordValue.equals(etNewPwd.getText().toString().trim())) {
					// The comparison uses trimmed text, so a trailing space does not count as a
					// mismatch; for example "abc12345 " matches "abc12345".
					confirm_pswdl.setPasswordVisibilityToggleEnabled(false);
					requestFocus(etCfPwd);
					etCfPwd.setError(getResources().getString(R.string.error_match_password));

				} else {
					// Without a connection only a dialog is shown; the request is not queued or
					// retried.
					if (networkConnection.isConnectingToInternet()) {
						// ApiHelper receives the reset_password action, the stored credentials and
						// both passwords. Its outcome arrives in changepasswordApiListener.
						ApiHelper taskDoLogin = new ApiHelper(ResetPassword.this, AllStaticVariables.apiAction.reset_password, userId, loginCode,
								oldPasswordValue, newPasswordValue, changepasswordApiListener);
						taskDoLogin.execute();

					} else {
						ApiClient.showDialog(ResetPassword.this, getResources().getString(R.string.internet_error));
					}

				}
			}
		});
	}

	// request focus for the given view and show the soft keyboard
	private void requestFocus(View view) {
		// The soft input mode changes only if the view actually took focus. Once set, the mode
		// stays on the window for later focus changes.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Shared enable rule for the proceed button. The view passed in is stored, but the rule reads
	 * all three fields directly.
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

			// Uses untrimmed length, so a field holding only spaces counts as filled here but
			// fails the trimmed empty checks on click.
			if (etOldPwd.getText().toString().length() == 0 || etNewPwd.getText().toString().length() == 0 || etCfPwd.getText().toString().length() == 0) {
				// disable the button while any field is empty
				btnProceed.setEnabled(false);
				btnProceed.setTextColor(Color.parseColor("#818181"));
				// Both branches set the same background drawable; only the enabled flag and the
				// text colour differ.
				btnProceed.setBackground(ContextCompat.getDrawable(ResetPassword.this, R.drawable.btn_bg));
			} else {
				// enable the button once all fields are filled
				btnProceed.setEnabled(true);
				btnProceed.setTextColor(Color.parseColor("#ffffff"));
				btnProceed.setBackground(ContextCompat.getDrawable(ResetPassword.this, R.drawable.btn_bg));
			}
		}
	}

	/**
	 * Live strength check for the new password field, run on every text change.
	 */
	private class PasswordTextWatcher implements TextWatcher {

		private View view;

		private PasswordTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// An empty field gets the toggle back with no error, for example after the last
			// character is deleted.
			if (etNewPwd.getText().toString().length() == 0) {
				new_pswdl.setPasswordVisibilityToggleEnabled(true);
			} else if (!isValidnewPassword(etNewPwd.getText().toString().trim())) {
				// Invalid text refocuses the field and shows the strength error on each keystroke
				// until the value satisfies isValidnewPassword.
				new_pswdl.setPasswordVisibilityToggleEnabled(false);
				requestFocus(etNewPwd);
				etNewPwd.setError(getResources().getString(R.string.err_msg_password_strength));

			} else {
				new_pswdl.setPasswordVisibilityToggleEnabled(true);

			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Repeats the empty check after the edit completes, so the toggle is re-enabled once
			// the field is cleared.
			if (etNewPwd.getText().toString().length() == 0) {
				new_pswdl.setPasswordVisibilityToggleEnabled(true);
			}
		}
	}

	/**
	 * Applies the same rules as PasswordTextWatcher to the confirmation field. While typing, it
	 * therefore shows the strength error rather than a mismatch; matching is checked only on
	 * click.
	 */
	private class CfPasswordTextWatcher implements TextWatcher {

		private View view;

		private CfPasswordTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (etCfPwd.getText().toString().length() == 0) {
				confirm_pswdl.setPasswordVisibilityToggleEnabled(true);
			} else if (!isValidnewPassword(etCfPwd.getText().toString().trim())) {
				confirm_pswdl.setPasswordVisibilityToggleEnabled(false);
				requestFocus(etCfPwd);
				etCfPwd.setError(getResources().getString(R.string.err_msg_password_strength));

			} else {
				confirm_pswdl.setPasswordVisibilityToggleEnabled(true);

			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (etCfPwd.getText().toString().length() == 0) {
				confirm_pswdl.setPasswordVisibilityToggleEnabled(true);
			}
		}
	}

	/**
	 * Accepts 8 to 20 characters with at least one ASCII letter, at least one digit and no
	 * whitespace anywhere. For example, "abc12345" passes, "abcdefgh" fails for lacking a digit,
	 * "abc 1234" fails for the space, and any 21-character value fails on length. The pattern is
	 * compiled again on each call.
	 */
	public boolean isValidnewPassword(String password) {
		String regex = "^(?=.*[a-zA-Z])(?=.*[0-9])(?=\\S+$).{8,20}$";
		Pattern pattern;
		java.util.regex.Matcher matcher;
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(password);
		return matcher.matches();
	}

	/**
	 * Handles the reset response. A null result is ignored. A JSON object must carry both "status"
	 * and "msg" strings; if either is missing, the JSONException is caught and printed and nothing
	 * is shown, even for a success status.
	 */
	private ApiHelper.TaskDelegate changepasswordApiListener = new ApiHelper.TaskDelegate() {
		@Override
		public void onTaskFisnishGettingData(Object result) {
			if (result != null) {
				try {
					JSONObject response = (JSONObject) result;
					String status = response.getString("status");
					String msg = response.getString("msg");
					// Statuses "1" and "3" are handled identically: the stored login flag becomes
					// "no" and SignInActivity starts as the root of a new task. Any other status
					// shows msg in a dialog and leaves the form as it is.
					if ("1".equalsIgnoreCase(status)) {
						ApiClient.saveDataWithKeyAndValue(ResetPassword.this, AllStaticVariables.mySharedpreference.isLogin, "no");
						Intent intent = new Intent(ResetPassword.this, SignInActivity.class);
						// NEW_TASK together with CLEAR_TASK empties the back stack, so pressing
						// back from sign-in cannot return to this screen.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						ResetPassword.this.finish();
						startActivity(intent);
					} else if ("3".equalsIgnoreCase(status)) {
						ApiClient.saveDataWithKeyAndValue(ResetPassword.this, AllStaticVariables.mySharedpreference.isLogin, "no");

						Intent intent = new Intent(ResetPassword.this, SignInActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						ResetPassword.this.finish();
						startActivity(intent);
					} else {
						ApiClient.showDialog(ResetPassword.this, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};

}
