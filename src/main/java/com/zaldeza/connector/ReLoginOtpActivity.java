/*
 * Handles the one-time-code step of a re-login. Start-up loads the mobile number, country code,
 * user id and login code from shared preferences, then wires up the code field, the verify button
 * and the resend link. Text delivered by the SMS listener goes straight into the code field.
 * Verify sends the code, mobile and login code through ApiHelper; on status "1" getOTPListener
 * stores the returned profile and opens the main screen. Resend asks for a new code, and
 * getReOTPListener replaces the stored login code so the next verify sends it.
 */
package com.zaldeza.connector;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.smsbroadcast.SmsListener;
import com.zaldeza.connector.smsbroadcast.SmsReceiver;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ReLoginOtpActivity extends AppCompatActivity {

	NetworkConnection networkConnection;
	private EditText OtpEt;
	private TextView otpTv, resendTv;
	private Button btnverify;
	/**
	 * Filled by getValFromSharedPref; login_code_ is also replaced by getReOTPListener after a
	 * successful resend.
	 */
	private String mobile_, country_code_,userid_,otpVal_,login_code_;
	boolean otpSent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp_page);
		networkConnection = new NetworkConnection(this);
		// Order matters: initResourceIds puts mobile_ into otpTv's text, so preferences must be
		// read first, and setFontType needs the views that initResourceIds looks up.
		getValFromSharedPref();
		initResourceIds();
		setFontType();
	}

	private void getValFromSharedPref() {

		mobile_ = ApiClient.getDataFromKey(ReLoginOtpActivity.this,
				AllStaticVariables.mySharedpreference.mobile);

		country_code_ = ApiClient.getDataFromKey(ReLoginOtpActivity.this,
				AllStaticVariables.mySharedpreference.con_code);

		userid_ = ApiClient.getDataFromKey(ReLoginOtpActivity.this,
				AllStaticVariables.mySharedpreference.userid);

		login_code_ = ApiClient.getDataFromKey(ReLoginOtpActivity.this,
				AllStaticVariables.mySharedpreference.login_code);

	}

	/**
	 * otpTv first gets the light face and then the bold one, so it ends up bold; OtpEt and
	 * btnverify keep the light face.
	 */
	private void setFontType() {
		Typeface tfBold = Typeface.createFromAsset(getAssets(),
				"fonts/Lato-Light.ttf");
		OtpEt.setTypeface(tfBold);
		otpTv.setTypeface(tfBold);
		btnverify.setTypeface(tfBold);

		Typeface font_bold = Typeface.createFromAsset(getAssets(),
				"fonts/Lato-Bold.ttf");
		otpTv.setTypeface(font_bold);
		resendTv.setTypeface(font_bold);
	}

	private void initResourceIds() {
		OtpEt = (EditText) findViewById(R.id.OtpEt);
		// Setting the text from a received message fires MyTextWatcher, so an incoming code
		// enables the verify button without typing.
		SmsReceiver.bindListener(this, new SmsListener() {
			@Override
			public void messageReceived(String message) {
				OtpEt.setText(message);
			}
		});
		otpTv = (TextView) findViewById(R.id.otpTv);
		resendTv = (TextView) findViewById(R.id.resendTv);
		btnverify = (Button) findViewById(R.id.btnverify);
		OtpEt.addTextChangedListener(new MyTextWatcher(OtpEt));
		// Starts disabled because the field is empty; MyTextWatcher is the only code here that
		// enables it.
		btnverify.setEnabled(false);
		btnverify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				otpValidation();
			}
		});

		resendTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the field fires the watcher, which disables verify until a new code
				// arrives or is typed.
				OtpEt.setText("");
				if (networkConnection.isConnectingToInternet()) {
					// The resend request passes "1", the user id and the current login code;
					// getReOTPListener handles the reply.
					new ApiHelper(ReLoginOtpActivity.this, AllStaticVariables.apiAction.re_otp,
							"1", userid_,login_code_, getReOTPListener).execute();
				} else {
					ApiClient.showDialog(ReLoginOtpActivity.this, getResources()
							.getString(R.string.internet_error));
				}

			}
		});

		otpTv.setText("An OTP has been sent to "+mobile_);

	}

	/**
	 * Ties the verify button to the field: enabled with white text when the field has any text,
	 * disabled with grey text when it is empty. Both branches set the same background drawable.
	 */
	private class MyTextWatcher implements TextWatcher {

		@SuppressWarnings("unused")
		private View view;

		private MyTextWatcher(View view) {
			this.view = view;
		}

		@SuppressLint("NewApi")
		@Override
		public void afterTextChanged(Editable s) {

			// Only the length is checked, so a single space enables the button. For example,
			// typing "4" makes the length 1, which enables it, and deleting it makes the length 0,
			// which disables it again.
			if (OtpEt.getText().toString().length() == 0) {
				btnverify.setEnabled(false);
				btnverify.setTextColor(Color.parseColor("#818181"));
				btnverify.setBackground(ContextCompat.getDrawable(
						ReLoginOtpActivity.this, R.drawable.btn_bg));
			} else {
				btnverify.setEnabled(true);
				btnverify.setTextColor(Color.parseColor("#ffffff"));
				btnverify.setBackground(ContextCompat.getDrawable(
						ReLoginOtpActivity.this, R.drawable.btn_bg));
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	/**
	 * Repeats the empty check even though the watcher disables the button, so a direct call with
	 * an empty field shows err_otp and sends nothing.
	 */
	public void otpValidation() {

		otpVal_ = OtpEt.getText().toString();

		if (OtpEt.getText().toString().length() == 0) {
			ApiClient.showDialog(ReLoginOtpActivity.this, getResources()
					.getString(R.string.err_otp));
		}
		else {

			if (networkConnection.isConnectingToInternet()) {

				// Sends the typed code, mobile_ and login_code_. After a resend, login_code_ holds
				// the newer value.
				new ApiHelper(ReLoginOtpActivity.this,
						AllStaticVariables.apiAction.deviceOtpVerification, otpVal_, mobile_,
						login_code_, getOTPListener).execute();
			} else {
				ApiClient.showDialog(
						ReLoginOtpActivity.this,
						getResources()
								.getString(R.string.internet_error));

			}
		}
	}

	/**
	 * A null result is ignored with no message. Both status and msg are read before the branch, so
	 * a reply missing either key shows the generic error even on success.
	 */
	private ApiHelper.TaskDelegate getOTPListener = new ApiHelper.TaskDelegate() {

		@Override
		public void onTaskFisnishGettingData(Object result) {
			if (null != result) {
				try {
					JSONObject tmpObj = (JSONObject) result;

					String status = tmpObj
							.getString(AllStaticVariables.jsonObject.status);
					String msg = tmpObj
							.getString(AllStaticVariables.jsonObject.msg);

					// Only a status equal to "1" counts as success; any other value shows the
					// server's msg.
					if ("1".equalsIgnoreCase(status)) {

						// Values are written one at a time as they are read, so if a later key is
						// missing, the earlier writes stay stored and the navigation below is
						// skipped.
						ApiClient.saveDataWithKeyAndValue(
								ReLoginOtpActivity.this.getApplicationContext(),
								AllStaticVariables.mySharedpreference.isLogin,
								"yes");

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.username,
										tmpObj.getString("name"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.useremail,
										tmpObj.getString("email"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.mobile,
										tmpObj.getString("mobile"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.con_code,
										tmpObj.getString("con_code"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.userid,
										tmpObj.getString("userid"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.login_code,
										tmpObj.getString("login_code"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.profileImage,
										tmpObj.getString("image"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.unblock_level2,
										tmpObj.getString("unblock_level2"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.unblock_level3,
										tmpObj.getString("unblock_level3"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.blood_grp,
										tmpObj.getString("bloodgrp"));

						ApiClient
								.saveDataWithKeyAndValue(
										ReLoginOtpActivity.this.getApplicationContext(),
										AllStaticVariables.mySharedpreference.personal_url,
										tmpObj.getString("url"));

						Intent intent = new Intent(ReLoginOtpActivity.this,
								BottomViewMainActivity.class);
						// Finishing first removes this screen from the back stack, so Back on the
						// main screen does not return to the code prompt.
						finish();
						startActivity(intent);
						overridePendingTransition(R.anim.right_in,
								R.anim.left_out);

					} else {
						ApiClient.showDialog(ReLoginOtpActivity.this, msg);
					}

				} catch (ClassCastException cce) {

					ApiClient.showDialog(
							ReLoginOtpActivity.this,
							"Something went wrong. Please try again later. ");

				} catch (JSONException e) {
					ApiClient.showDialog(
							ReLoginOtpActivity.this,
							"Something went wrong. Please try again later. ");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * On status "1" it shows the server message and stores the new user id and login code. Any
	 * other status shows only the message and changes nothing.
	 */
	private ApiHelper.TaskDelegate getReOTPListener = new ApiHelper.TaskDelegate() {

		@Override
		public void onTaskFisnishGettingData(Object result) {
			if (null != result) {
				try {
					JSONObject tmpObj = (JSONObject) result;

					String status = tmpObj
							.getString(AllStaticVariables.jsonObject.status);
					String msg = tmpObj
							.getString(AllStaticVariables.jsonObject.msg);

					if ("1".equalsIgnoreCase(status)) {

						ApiClient.showDialog(ReLoginOtpActivity.this, msg);

						ApiClient.saveDataWithKeyAndValue(ReLoginOtpActivity.this,
								AllStaticVariables.mySharedpreference.userid,
								tmpObj.getString("userid"));

						// Updating the field as well as the preference makes the next
						// otpValidation call send the new login code without reloading
						// preferences.
						login_code_ = tmpObj.getString("login_code");
						ApiClient.saveDataWithKeyAndValue(ReLoginOtpActivity.this,
								AllStaticVariables.mySharedpreference.login_code,
								login_code_);


					} else {
						ApiClient.showDialog(ReLoginOtpActivity.this, msg);
					}

				} catch (ClassCastException cce) {

					ApiClient.showDialog(
							ReLoginOtpActivity.this,
							"Something went wrong. Please try again later. ");

				} catch (JSONException e) {
					ApiClient.showDialog(
							ReLoginOtpActivity.this,
							"Something went wrong. Please try again later. ");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Back is consumed by returning true and replaced by a confirmation dialog; every other key
	 * goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			myDialog();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * From API 21 the dialog uses the Material light alert theme. "Yes" closes this activity and
	 * "No" only dismisses the dialog. Because it is cancelable, Back or a tap outside also
	 * dismisses it.
	 */
	private void myDialog() {

		AlertDialog.Builder builder = null;
		if (Build.VERSION.SDK_INT >= 21) {
			builder = new AlertDialog.Builder(
					ReLoginOtpActivity.this,
					android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(ReLoginOtpActivity.this);
		}
		builder.setMessage(getString(R.string.exit_app_from_otp));
		builder.setCancelable(true);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		AlertDialog alertBox = builder.create();
		alertBox.show();
	}

}
