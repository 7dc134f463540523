/*
 * Runs one backend request per instance: a constructor stores an action name and its values in
 * fields, then AsyncTask calls onPreExecute, doInBackground and onPostExecute in turn, and the
 * result goes to a TaskDelegate. onPreExecute shows a non-cancelable progress dialog unless the
 * action is on a list of silent ones. executeRequest runs on the worker thread. It picks one
 * branch by action, builds name/value pairs from the fields the matching constructor filled, sends
 * them through ServiceHandler.makeServiceCall and parses the reply as a JSONObject. onPostExecute,
 * back on the main thread, closes any dialog this task opened and hands the JSONObject, or null
 * after any exception, to the delegate.
 */
package com.zaldeza.connector.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Each instance serves a single action, and AsyncTask runs an instance only once, so a new
 * ApiHelper is needed per request. The result type is Object, and what reaches the delegate is
 * either a JSONObject or null.
 */
public class ApiHelper extends AsyncTask<String, String, Object> {
	/**
	 * May be null, in which case onPostExecute drops the result after closing the dialog.
	 */
	private TaskDelegate delegate;

	/**
	 * Owned by this task. executeRequest makes at most one makeServiceCall on it per run, from
	 * whichever branch matches the action.
	 */
	ServiceHandler serviceHandler = new ServiceHandler();
	/**
	 * action picks both the executeRequest branch and whether onPreExecute shows a dialog. Most
	 * checks ignore case, but add_bloodgrp, add_url, device_update, delete_education, fetch_noto
	 * and logout are compared with equals, so those names must match exactly. inviteUserId and
	 * notificationType are shared by the invitation and switch branches.
	 */
	String action, inviteUserId, notificationType;
	/**
	 * Created only in onPreExecute for non-silent actions; onPostExecute dismisses it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Used to build the dialog and, for actions that take no credentials as arguments, to read the
	 * stored user id and login code through ApiClient.getDataFromKey.
	 */
	Context context;
	/**
	 * True only once onPreExecute has decided to show a dialog, so onPostExecute never dismisses a
	 * dialog it did not open.
	 */
	boolean showProgress;

	/**
	 * Per-action values. Which ones are set depends on the constructor and on the action passed to
	 * it, and several carry values unrelated to their names; in signin, for example, mobile_
	 * carries the device id. Fields a constructor does not touch stay null.
	 */
	private String deviceId_,otpVal_, device_type_, user_password_, name_, email_,
			mobile_, userid_, login_code_, password_, countryCode_,
			oldpasswordVal_, newpasswordVal_, otp_,personal_url,
			country_code_, inputnewphone, newnumber,type,categoryID,sid_, tokenId,bloodgrp,dest_userid;
	/**
	 * Positional slots filled by the eight- and nine-value constructors and by parts of the
	 * five-value one; each slot's meaning comes only from the executeRequest branch that reads it.
	 * token_id is set only by the twelve-value constructor, for social_signup.
	 */
	private String data1, data2, data3, data4, data5, data6,token_id;
	/**
	 * data7 and data8 are filled only by the eight- and nine-value constructors.
	 */
	private String data7;
	private String data8;
	/**
	 * Filled only by the nine-value constructor and read only by the signup branch, as the token
	 * id.
	 */
	private String data9;

	/**
	 * These four are set only by the twelve-value constructor and read only by the social_signup
	 * branch.
	 */
	private String lastName;
	private String social_id_;
	private String provider_;
	private String login_type_;

	@Override
	protected Object doInBackground(String... arg0) {

		// The varargs given to execute() are forwarded, but executeRequest builds the request only
		// from fields set by a constructor, so request values have to be passed when the task is
		// created.
		return executeRequest(arg0);
	}

	/**
	 * Suits branches that read no value fields, such as contactus_details, getAll,
	 * check_primary_skill and logout; the last two fetch stored credentials at request time. Every
	 * value field stays null.
	 */
	public ApiHelper(Context context, String action, TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		this.delegate = delegate;

	}

	/**
	 * One value, stored as categoryID for typedetails and as mobile_ for any other action.
	 * executeRequest then sends mobile_ as the user id for getOtherProfileDetails, as ids for the
	 * delete_blocked/unblocked_contact branches, as version for upGradeApp and as eid for
	 * delete_education.
	 */
	public ApiHelper(Context context, String action, String CategoryID,
			TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		if (AllStaticVariables.apiAction.typedetails.equalsIgnoreCase(action)) {
			this.categoryID = CategoryID;

		} else {
			this.mobile_ = CategoryID;
		}
		this.delegate = delegate;
	}

	/**
	 * Two values, always stored as userid_ and login_code_. Branches such as notolist, fetch_noto
	 * and blocked_user_list send them unchanged, but change_pwd sends login_code_ under the
	 * password key, so for that action the second argument is the password.
	 */
	public ApiHelper(Context context, String action, String userid,
			String loginCode, TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		userid_ = userid;
		login_code_ = loginCode;
		this.delegate = delegate;
	}

	/**
	 * Three values whose target fields depend on the action. Example: for otp, new ApiHelper(ctx,
	 * otp, "1234", "u7", "c9", d) reaches the final else and gives otp_="1234", userid_="u7",
	 * login_code_="c9". The first argument is therefore the code, not the user id.
	 */
	public ApiHelper(Context context, String action, String userId,
					 String loginCode, String sid, TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		// For block_number and unblock_number, the third value is kept as sid_, which their
		// branches send as the mobile number.
		if (AllStaticVariables.apiAction.delete_primary_skill.equalsIgnoreCase(action)
				|| AllStaticVariables.apiAction.block_number.equalsIgnoreCase(action)
				|| AllStaticVariables.apiAction.unblock_number.equalsIgnoreCase(action))
        {
			userid_ = userId;
			login_code_ = loginCode;
			sid_ = sid;
		}
		else if(AllStaticVariables.apiAction.tokenregister.equalsIgnoreCase(action))
		{
			// The third value becomes tokenId, which the tokenregister branch sends under the
			// token_id key.
			userid_ = userId;
			login_code_ = loginCode;
			tokenId = sid;
		}
		else if(AllStaticVariables.apiAction.deleteaccountverify.equalsIgnoreCase(action))
		{
			// Ordered differently from the branch above: the OTP comes first, then the user id,
			// then the login code.
			otpVal_ = userId;
			userid_ = loginCode;
			login_code_ = sid;
		}
		else if(AllStaticVariables.apiAction.deleteaccount.equalsIgnoreCase(action))
		{
			// type is sent as the type key to the deleteaccount endpoint.
			userid_ = userId;
			login_code_ = loginCode;
			type = sid;

		}
		else if(AllStaticVariables.apiAction.getProfileDetails.equalsIgnoreCase(action)
				|| AllStaticVariables.apiAction.getProfileDetailsinsideNoto.equalsIgnoreCase(action)
				|| AllStaticVariables.apiAction.getLikeProfileDetailsInsideNoto.equalsIgnoreCase(action))
		{
			// In profile lookups, the second value is the viewed user's id (dest_userid), not a
			// login code. login_code_ stays unset, and the branch sends an empty login_code
			// instead.
			userid_ = userId;
			dest_userid = loginCode;
			type =sid;
		}
		else if(AllStaticVariables.apiAction.send_link.equalsIgnoreCase(action)) {
			// mobile_ is sent under the mobileno key by the send_link branch.
			userid_ = userId;
			login_code_ = loginCode;
			mobile_ = sid;
		}

		else if(AllStaticVariables.apiAction.add_bloodgrp.equals(action)) {
			// Matched with equals here and in executeRequest, so the action text must match case
			// exactly, unlike most checks in this constructor.
			userid_ = userId;
			login_code_ = loginCode;
			bloodgrp = sid;
		}
		else if(AllStaticVariables.apiAction.add_url.equals(action)) {
			userid_ = userId;
			login_code_ = loginCode;
			personal_url = sid;
		}
		else if(AllStaticVariables.apiAction.getMyProfileDetails.equals(action)){
			// Unlike the profile lookups above, this keeps login_code_ and sends it. Here the
			// match is case-sensitive, while executeRequest compares ignoring case.
			userid_ = userId;
			login_code_ = loginCode;
			type = sid;
		}
		else {
			// Any three-value action not named above lands here, including otp,
			// deviceOtpVerification, re_otp, setLike and removeLike. Their branches send otp_
			// under different keys. A new three-value action gets this mapping unless a branch is
			// added before it.
			otp_ =  userId;
			userid_ = loginCode;
			login_code_ = sid;
		}
		this.delegate = delegate;
	}

	/**
	 * Four values. switch_on, switch_off and invitaion share inviteUserId and notificationType.
	 * invitaion sends them as invite_userid and notification_type, while the switch branch sends
	 * them as privacy level and level status.
	 */
	public ApiHelper(Context context, String action, String userId,
					 String loginCode, String oldPass, String newPass,
					 TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		if (AllStaticVariables.apiAction.switch_on.equalsIgnoreCase(action)
				|| AllStaticVariables.apiAction.switch_off.equalsIgnoreCase(action)
				|| AllStaticVariables.apiAction.invitaion.equalsIgnoreCase(action)){
			userid_ = userId;
			login_code_ = loginCode;
			inviteUserId = oldPass;
			notificationType = newPass;
		}else if (AllStaticVariables.apiAction.reset_password
				.equalsIgnoreCase(action)){
			userid_ = userId;
			login_code_ = loginCode;
			oldpasswordVal_ = oldPass;
			newpasswordVal_ = newPass;
		}else {
			// Fallback used by socialsignin, delete_sell_rent and delete_matrimony. For
			// socialsignin the four values go out as oauth_uid, oauth_provider, device_id and
			// device_type. For the delete actions they go out as userid, login_code, type and the
			// sid or mid key.
			mobile_ = userId;
			user_password_ = loginCode;
			deviceId_ = oldPass;
			device_type_ = newPass;
		}
		this.delegate = delegate;
	}

	/**
	 * Five values mapped by action. changenumber and changenumberverify use different argument
	 * orders, so the same position can mean a different field depending on the action.
	 */
	public ApiHelper(Context context, String action, String userId,
			String loginCode, String countrycode, String mobile,
			String newphoneno, TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		this.delegate = delegate;
		if (AllStaticVariables.apiAction.changenumber.equalsIgnoreCase(action)) {
			userid_ = userId;
			login_code_ = loginCode;
			country_code_ = countrycode;
			mobile_ = mobile;
			inputnewphone = newphoneno;
		} else if (AllStaticVariables.apiAction.changenumberverify
				.equalsIgnoreCase(action)) {
			// Shifted by one relative to changenumber: the OTP comes first, the fourth value is
			// the country code, and the fifth becomes newnumber, which the verify branch sends.
			otpVal_ = userId;
			userid_ = loginCode;
			login_code_ = countrycode;
			country_code_ = mobile;
			newnumber = newphoneno;
		} else if (AllStaticVariables.apiAction.mutual_list.equalsIgnoreCase(action)) {
			userid_ = userId;
			login_code_ = loginCode;
			data3 = countrycode;//clientid
			data4 = mobile;//client level
			data5 = newphoneno;//level
		}
		else if (AllStaticVariables.apiAction.block_number.equalsIgnoreCase(action)) {
			// BlockUserActivity: the number with its country code; no fifth value.
			userid_ = userId;
			// This path fills both country_code_ and the number in sid_; the block_number branch
			// sends them as cn_code and mobileno.
			login_code_ = loginCode;
			country_code_ = countrycode;
			sid_ = mobile;
		}
		else if(AllStaticVariables.device_update.equals(action)){
			// Looked up on AllStaticVariables directly rather than on apiAction. The branch later
			// sends data3 as device_id, data4 as device_type and data5 as token_id, so the third
			// argument is the device id.
			userid_=userId;
			login_code_=loginCode;
			data3=countrycode;
			data4=mobile;
			data5=newphoneno;
		}
		else {
			// Any other action gets the five values as data1 to data5 in order. Branches that read
			// only those slots, such as feedback or delete_primary_skill, can be fed through this
			// fallback.
			data1 = userId;
			data2 = loginCode;
			data3 = countrycode;
			data4 = mobile;
			data5 = newphoneno;
		}

	}

	/**
	 * Seven values stored shifted from their parameter names. The signin branch then sends them,
	 * in argument order, as mobile, password, device_id, device_type, token_id, model and
	 * location. Example: the argument named password ends up in mobile_ and is sent as device_id.
	 */
	public ApiHelper(Context context, String action, String email,
			String mobile, String password, String device_id,
			String device_type, String Cc_code, String user_name,
			TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		name_ = email;
		email_ = mobile;
		mobile_ = password;
		password_ = device_id;
		deviceId_ = device_type;
		device_type_ = Cc_code;
		countryCode_ = user_name;
		this.delegate = delegate;
	}

	/**
	 * Eight positional values for contact_sync, location_update, connection_mobile_list,
	 * edit_contact_info and similar branches. Each branch reads only the slots it needs, and data9
	 * stays null.
	 */
	public ApiHelper(Context context, String action, String data1,
			String data2, String data3, String data4, String data5,
			String data6, String data7, String data8,
			TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		this.data1 = data1;
		this.data2 = data2;
		this.data3 = data3;
		this.data4 = data4;
		this.data5 = data5;
		this.data6 = data6;
		this.data7 = data7;
		this.data8 = data8;
		this.delegate = delegate;
	}

	/**
	 * Nine values for signup, sent in argument order as first_name, last_name, email, mobile,
	 * password, device_id, device_type, country code and token_id. Callers must follow that order
	 * despite parameter names such as user_name and email.
	 */
	public ApiHelper(Context context, String action, String user_name,
			String email, String mobile, String password, String device_id,
			String device_type, String cc_code, String fname, String lname,
			TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		this.data1 = user_name;
		this.data2 = email;
		this.data3 = mobile;
		this.data4 = password;
		this.data5 = device_id;
		this.data6 = device_type;
		this.data7 = cc_code;
		this.data8 = fname;
		this.data9 = lname;
		this.delegate = delegate;
	}

	/**
	 * Twelve values for social_signup; each lands in the field of the matching name, and the
	 * branch sends all of them. login_type comes from the caller here, rather than the fixed "1"
	 * used by signup.
	 */
	public ApiHelper(Context context, String action, String name,
			String email, String password, String mobile, String deviceId,
			String device_type, String login_type, String cc_code,
			String social_provider, String social_id, String lastName,
			String token_id, TaskDelegate delegate) {
		this.context = context;
		this.action = action;
		this.name_ = name;
		this.email_ = email;
		this.password_ = password;
		this.mobile_ = mobile;
		this.deviceId_ = deviceId;
		this.device_type_ = device_type;
		this.login_type_ = login_type;
		this.countryCode_ = cc_code;
		this.provider_ = social_provider;
		this.social_id_ = social_id;
		this.lastName = lastName;
		this.token_id = token_id;

		this.delegate = delegate;
	}

	/**
	 * Runs on the main thread before the request. The listed actions run silently and leave
	 * showProgress false: location updates, contact sync, likes, the delete actions,
	 * device_update, fetch_noto and upGradeApp.
	 */
	@Override
	protected void onPreExecute() {
		try {
			if (!AllStaticVariables.apiAction.location_update.equalsIgnoreCase(action)
					&& !AllStaticVariables.apiAction.contact_sync
							.equalsIgnoreCase(action)&& !AllStaticVariables.apiAction.setLike
					.equalsIgnoreCase(action)&& !AllStaticVariables.apiAction.removeLike
					.equalsIgnoreCase(action)&& !AllStaticVariables.apiAction.delete_primary_skill
					.equalsIgnoreCase(action)&& !AllStaticVariables.apiAction.delete_sell_rent
					.equalsIgnoreCase(action)&& !AllStaticVariables.apiAction.delete_matrimony
					.equalsIgnoreCase(action) && !AllStaticVariables.device_update.equals(action)
					&& !AllStaticVariables.apiAction.delete_education.equals(action)
					&& !AllStaticVariables.apiAction.fetch_noto.equals(action)
					&& !AllStaticVariables.apiAction.upGradeApp.equalsIgnoreCase(action)) {
				// Set before the dialog is built, so it is already true if building or showing the
				// dialog throws.
				showProgress = true;
				progressDialog = CoolProgressDialog.custom(context);
				// Not cancelable, so the user cannot dismiss it; it stays up until onPostExecute
				// closes it.
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		} catch (Exception e) {
			// A failure here is printed and ignored, and the request still runs. progressDialog
			// may then be null while showProgress is true, which onPostExecute's null check
			// covers.
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the worker thread. Exactly one branch of the if/else chain runs, chosen by action,
	 * and each sets requestMethod and url, fills nameValuePairs, calls makeServiceCall and parses
	 * the reply. If no branch matches, no network call is made and the result is null.
	 */
	protected Object executeRequest(String... arg0) {
		try {
			JSONObject jsonObject = null;
			// Pairs are passed to makeServiceCall in the order they are added.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			String url = null;
			String response = null;
			// Assigned in every branch before use. All branches pass 2 except contactus_details,
			// getAll and typedetails, which pass 1.
			int requestMethod;
			// The branches below are tested top to bottom, so for an action listed twice only the
			// earlier branch ever runs.
			if (AllStaticVariables.apiAction.signup.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.first_name, data1));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.last_name, data2));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.email, data3));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.mobile, data4));

				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.password, data5));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.device_id, data6));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.device_type, data7));
				// signup always sends the fixed login_type "1".
				nameValuePairs
						.add(new BasicNameValuePair(
								AllStaticVariables.signupVariable.login_type,
								"1"));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.con_code, data8));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.token_id, data9));

				requestMethod = 2;
				url = ApiClient.signup;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				// A reply that cannot be parsed as a JSON object throws here, and the outer catch
				// turns that into a null result.
				jsonObject = new JSONObject(response);
			}else if (AllStaticVariables.apiAction.social_signup.equalsIgnoreCase(action)) {
				// Posts to the same ApiClient.signup URL as plain signup; it differs by also
				// sending oauth_provider and oauth_uid.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.first_name, name_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.last_name,
						lastName));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.email, email_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.mobile, mobile_));

				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.password,
						password_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.device_id,
						deviceId_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.device_type,
						device_type_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.login_type,
						login_type_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.con_code,
						countryCode_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.oauth_provider,
						provider_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.oauth_uid,
						social_id_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.token_id, token_id));

				requestMethod = 2;
				url = ApiClient.signup;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			} else if (AllStaticVariables.apiAction.signin
					.equalsIgnoreCase(action)) {
				// The keys come from signupVariable, but the values follow the shifted layout of
				// the seven-value constructor.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.mobile, name_));

				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.password, email_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.device_id, mobile_));

				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.device_type,
						password_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.token_id, deviceId_));

				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.model, device_type_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.location, countryCode_));
				requestMethod = 2;
				url = ApiClient.signin;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}else if("socialsignin".equalsIgnoreCase(action)) {
				// Matched against a literal action name rather than an apiAction constant. The
				// values come from the four-value constructor's fallback.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.oauth_uid, mobile_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.oauth_provider,
						user_password_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.device_id, deviceId_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.social_signupVariable.device_type, device_type_));
				requestMethod = 2;
				url = ApiClient.social_signin;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.forgetpass
					.equalsIgnoreCase(action)) {
				// Sends only mobile_, which is usually filled by the one-value constructor.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.signupVariable.mobile, mobile_));
				requestMethod = 2;
				url = ApiClient.forgotpwd;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.otp
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.otp, otp_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.otp;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.deviceOtpVerification
					.equalsIgnoreCase(action)) {
				// Sends userid_ under the mobile key, so for this action the second constructor
				// argument is the phone number.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.otp, otp_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.mobile, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.device_otp;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.re_otp
					.equalsIgnoreCase(action)) {
				// Sends otp_ under the type key, so for re_otp the first argument is a type value,
				// not a code.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.type, otp_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));

				requestMethod = 2;
				url = ApiClient.re_otp;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}  else if (AllStaticVariables.apiAction.contact_sync
					.equalsIgnoreCase(action)) {
				// Slot layout: data1 contact list, data2 user id, data3 login code, data4 and
				// data5 latitude and longitude, data6 city, data7 and data8 device id and type.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.list_of_contact, data1));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, data2));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, data3));
				// Location is sent only when neither coordinate is the string "0"; if either one
				// is, all three location keys go out empty. Example: data4="0" with data5="77.59"
				// takes the else path. A null coordinate does not equal "0" and is passed through
				// as is.
				if (!"0".equalsIgnoreCase(data4)
						&& !"0".equalsIgnoreCase(data5)) {
					nameValuePairs.add(new BasicNameValuePair(
							AllStaticVariables.locationUpdate.latitude, data4));
					nameValuePairs
							.add(new BasicNameValuePair(
									AllStaticVariables.locationUpdate.longitude,
									data5));
					nameValuePairs.add(new BasicNameValuePair(
							AllStaticVariables.locationUpdate.city, data6));
				}else{
					nameValuePairs.add(new BasicNameValuePair(
							AllStaticVariables.locationUpdate.latitude, ""));
					nameValuePairs
							.add(new BasicNameValuePair(
									AllStaticVariables.locationUpdate.longitude,
									""));
					nameValuePairs.add(new BasicNameValuePair(
							AllStaticVariables.locationUpdate.city, ""));
				}
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.locationUpdate.device_id, data7));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.locationUpdate.device_type, data8));

				requestMethod = 2;
				url = ApiClient.phonebook_sync;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.location_update
					.equalsIgnoreCase(action)) {
				// The slot order differs from contact_sync: coordinates come first, then city,
				// user id, login code, device id and device type.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.locationUpdate.latitude, data1));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.locationUpdate.longitude, data2));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.locationUpdate.city, data3));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.locationUpdate.userid, data4));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.locationUpdate.login_code, data5));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.locationUpdate.device_id, data6));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.locationUpdate.device_type, data7));

				requestMethod = 2;
				url = ApiClient.location_update;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.connection_mobile_list
					.equalsIgnoreCase(action)) {
				// Here data1 is the user id and data2 the contact list, the reverse of
				// contact_sync.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.blockingConnections.userid, data1));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.list_of_contact, data2));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.blockingConnections.login_code,
						data3));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.blockingConnections.latitude, data4));
				nameValuePairs
						.add(new BasicNameValuePair(
								AllStaticVariables.blockingConnections.longitude,
								data5));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.blockingConnections.city, data6));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.blockingConnections.device_id, data7));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.blockingConnections.device_type,
						data8));
				requestMethod = 2;
				url = ApiClient.blocking_connection_api;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.change_pwd
					.equalsIgnoreCase(action)) {
				// The second constructor value is sent as the password.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.password, login_code_));
				requestMethod = 2;
				url = ApiClient.change_pwd;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			} else if (AllStaticVariables.apiAction.getProfileDetails
					.equalsIgnoreCase(action)
					|| AllStaticVariables.apiAction.getProfileDetailsinsideNoto
					.equalsIgnoreCase(action)
					|| AllStaticVariables.apiAction.getLikeProfileDetailsInsideNoto
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.dest_userid, dest_userid));
				// Sent as an empty string for all three profile actions, not from login_code_.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, ""));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.type, type));
				// mode is "1" inside notifications, "0" for the like variant, and omitted for
				// plain getProfileDetails.
				if (AllStaticVariables.apiAction.getProfileDetailsinsideNoto
						.equalsIgnoreCase(action)) {
					nameValuePairs.add(new BasicNameValuePair(
							AllStaticVariables.mode, "1"));
				}  else if (AllStaticVariables.apiAction
						.getLikeProfileDetailsInsideNoto
						.equalsIgnoreCase(action)) {
					nameValuePairs.add(new BasicNameValuePair(
							AllStaticVariables.mode, "0"));
				}
				requestMethod = 2;
				url = ApiClient.new_getProfileDetails;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			}else if (AllStaticVariables.apiAction.getMyProfileDetails
					.equalsIgnoreCase(action)) {
				// Uses the same URL as the profile lookups, but with the caller's own login code
				// and no dest_userid.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.type, type));

				requestMethod = 2;
				url = ApiClient.new_getProfileDetails;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			} else if (AllStaticVariables.apiAction.add_education
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, data1));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, data2));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.education, data3));
				requestMethod = 2;
				url = ApiClient.add_education;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.edit_education
					.equalsIgnoreCase(action)) {
				// Posts to the add_education URL too; the extra eid key, from data4, carries the
				// id of the entry being edited.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, data1));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, data2));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.education, data3));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.eid, data4));
				requestMethod = 2;
				url = ApiClient.add_education;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.edit_contact_info
					.equalsIgnoreCase(action)) {
				// All seven slots go out as plain string pairs to the upload URL, with data7 under
				// the file key.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.userid, data1));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.email, data2));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.address, data3));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.mobileno, data4));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.city, data5));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.alt_mobile_no, data6));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.editProfileInfo.file, data7));
				requestMethod = 2;
				url = ApiClient.upload_edit_profile;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.getOtherProfileDetails
					.equalsIgnoreCase(action)) {
				// The user id comes from mobile_, which the one-value constructor fills.
				nameValuePairs
						.add(new BasicNameValuePair(
								AllStaticVariables.editProfileInfo.userid,
								mobile_));
				requestMethod = 2;
				url = ApiClient.other_profile;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.getOtherProfileInfo
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.other_connection_details;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.feedback
					.equalsIgnoreCase(action)) {
				// Slot layout: user id, login code, then name, email and comment in data3 to
				// data5.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, data1));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, data2));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.contactUsInfo.name, data3));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.contactUsInfo.email, data4));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.contactUsInfo.comment, data5));
				requestMethod = 2;
				url = ApiClient.send_feedback;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.setLike
					.equalsIgnoreCase(action)) {

				// setLike and removeLike post to the same URL and differ only in the like value,
				// "1" or "0". The liked user id is otp_, the first of the three constructor
				// values.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.liked_userid, otp_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.like, "1"));
				requestMethod = 2;
				url = ApiClient.setLike;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.removeLike
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.liked_userid, otp_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.like, "0"));
				requestMethod = 2;
				url = ApiClient.setLike;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}

			else if (AllStaticVariables.apiAction.contactus_details
					.equalsIgnoreCase(action)) {
				// Sends only a fixed action name; no user values are read.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.action, "getContactInfo"));
				requestMethod = 1;
				url = ApiClient.contactUsInfo;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.getSellCategoryData
					.equalsIgnoreCase(action)) {
				// The action constant itself doubles as the action parameter value.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.action, AllStaticVariables.apiAction.getSellCategoryData));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.sellCategory;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.getMatrimonyInfo
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.matrimony_info;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.delete_primary_skill
					.equalsIgnoreCase(action)) {
				// Reads data1 to data5: user id, login code, type, skill type and skill id.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, data1));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, data2));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.myProfile.type, data3));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.myProfile.skill_type, data4));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.myProfile.skill_id, data5));
				requestMethod = 2;
				url = ApiClient.delete_profile_data;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.delete_sell_rent
					.equalsIgnoreCase(action)) {
				// Posts to the same delete URL as the other profile deletions; the item id goes
				// under sid, and the matrimony branch uses mid instead.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, mobile_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, user_password_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.myProfile.type, deviceId_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.myProfile.sid, device_type_));
				requestMethod = 2;
				url = ApiClient.delete_profile_data;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.delete_matrimony
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, mobile_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, user_password_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.myProfile.type, deviceId_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.myProfile.mid, device_type_));
				requestMethod = 2;
				url = ApiClient.delete_profile_data;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.check_primary_skill
					.equalsIgnoreCase(action)) {
				// Credentials are read from stored preferences when the worker thread reaches this
				// branch, so they reflect what is stored at that moment, not at construction time.
				nameValuePairs
						.add(new BasicNameValuePair(
								AllStaticVariables.userid,
								ApiClient.getDataFromKey(
										context,
										AllStaticVariables.mySharedpreference.userid)));
				nameValuePairs
						.add(new BasicNameValuePair(
								AllStaticVariables.login_code,
								ApiClient.getDataFromKey(
										context,
										AllStaticVariables.mySharedpreference.login_code)));
				requestMethod = 2;
				url = ApiClient.check_primary_skill;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.switch_on
					.equalsIgnoreCase(action)
					|| AllStaticVariables.apiAction.switch_off
							.equalsIgnoreCase(action)) {
				// The switch_on and switch_off branch sends inviteUserId as the privacy level and
				// notificationType as its status.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.privacy.level, inviteUserId));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.privacy.levelstatus, notificationType));
				requestMethod = 2;
				url = ApiClient.privacy_blk_unblk;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.block_number
					.equalsIgnoreCase(action)) {

				// Sends the number from sid_ and the country code from country_code_, so the
				// five-value constructor is the one that fills both.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.privacy.mobileno, sid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.cn_code, country_code_));
				requestMethod = 2;
				url = ApiClient.block_mobile;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			} else if (AllStaticVariables.apiAction.blocked_user_list
					.equalsIgnoreCase(action)) {

				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.blocked_user_list;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.unblocked_user_list
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.allow_user_list;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.unblock_number
					.equalsIgnoreCase(action)) {
				// Unblocking sends only the number, with no country code.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.privacy.mobileno, sid_));
				requestMethod = 2;
				url = ApiClient.unblock_mobile;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.delete_blocked_contact
					.equalsIgnoreCase(action)) {
				// Stored credentials plus the ids held in mobile_. This shares its URL with
				// delete_unblocked_contact, and the from value tells them apart.
				nameValuePairs
						.add(new BasicNameValuePair(
								AllStaticVariables.userid,
								ApiClient.getDataFromKey(
										context,
										AllStaticVariables.mySharedpreference.userid)));
				nameValuePairs
						.add(new BasicNameValuePair(
								AllStaticVariables.login_code,
								ApiClient.getDataFromKey(
										context,
										AllStaticVariables.mySharedpreference.login_code)));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.ids, mobile_));
				// "block" here, "accept" in the unblocked variant below.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.from, "block"));
				requestMethod = 2;
				url = ApiClient.delete_blocked_contact;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.delete_unblocked_contact
					.equalsIgnoreCase(action)) {
				nameValuePairs
						.add(new BasicNameValuePair(
								AllStaticVariables.userid,
								ApiClient.getDataFromKey(
										context,
										AllStaticVariables.mySharedpreference.userid)));
				nameValuePairs
						.add(new BasicNameValuePair(
								AllStaticVariables.login_code,
								ApiClient.getDataFromKey(
										context,
										AllStaticVariables.mySharedpreference.login_code)));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.ids, mobile_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.from, "accept"));
				requestMethod = 2;
				url = ApiClient.delete_blocked_contact;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.tokenregister
					.equalsIgnoreCase(action)) {
				// tokenId is filled only by the three-value constructor's tokenregister path.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.token_id, tokenId));
				requestMethod = 2;
				url = ApiClient.token_register;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			} else if (AllStaticVariables.apiAction.invitaion
					.equalsIgnoreCase(action)) {
				// The two extra values come from the four-value constructor.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.invite_userid, inviteUserId));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.notification_type, notificationType));
				requestMethod = 2;
				url = ApiClient.invitation_api;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.notolist
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.all_noto_list;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.deleteaccount
					.equalsIgnoreCase(action)) {
				// type comes from the third value of the three-value constructor's deleteaccount
				// path.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.type, type));
				requestMethod = 2;
				url = ApiClient.deleteaccount;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.changenumber
					.equalsIgnoreCase(action)) {
				// mobile_ is sent as the current number and inputnewphone as the new one.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.cn_code, country_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.number, mobile_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.newnumber, inputnewphone));
				requestMethod = 2;
				url = ApiClient.changenumber;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			} else if (AllStaticVariables.apiAction.changenumberverify
					.equalsIgnoreCase(action)) {
				// Sends otpVal_, not otp_; only the changenumberverify and deleteaccountverify
				// constructor paths fill it.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.otp, otpVal_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.cn_code, country_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.newnumber, newnumber));
				requestMethod = 2;
				url = ApiClient.changenumberverify;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			} else if (AllStaticVariables.apiAction.deleteaccountverify
					.equalsIgnoreCase(action)) {
				// Sent under the del_otp key rather than otp.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.del_otp, otpVal_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.deleteaccountverify;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			} else if (AllStaticVariables.apiAction.reset_password
					.equalsIgnoreCase(action)) {
				// Posts old and new passwords to the changepassword URL, unlike change_pwd, which
				// sends a single password.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.oldpassword, oldpasswordVal_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.newpassword, newpasswordVal_));
				requestMethod = 2;
				url = ApiClient.changepassword;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.mutual_list
					.equalsIgnoreCase(action)) {

				// clientid, clinetlevel and level come from the data3 to data5 slots the
				// mutual_list constructor path fills.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.clientid, data3));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.clinetlevel, data4));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.level, data5));
				requestMethod = 2;
				url = ApiClient.mutual_list;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}else if (AllStaticVariables.apiAction.send_link
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.mobileno, mobile_));
				requestMethod = 2;
				url = ApiClient.send_link;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.getAll
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.action,
						AllStaticVariables.apiAction.getAll));
				requestMethod = 1;
				url = ApiClient.getcat_Subcat;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			} else if (AllStaticVariables.apiAction.upGradeApp
					.equalsIgnoreCase(action)) {
				// version comes from mobile_, and device_type is always the fixed "1" here
				// regardless of stored device data.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.version, mobile_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.device_type, "1"));
				requestMethod = 2;
				url = ApiClient.manageApp;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}

			else if (AllStaticVariables.apiAction.add_bloodgrp.equals(action)) {
				// The key is taken from apiAction.bloodgrp, not from a request-key constant.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.apiAction.bloodgrp, bloodgrp));

				requestMethod = 2;
				url = ApiClient.bloodgrp;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			}
			else if (AllStaticVariables.apiAction.add_url.equals(action)) {
				// The key is taken from apiAction.url, and the value comes from personal_url.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.apiAction.url, personal_url));

				requestMethod = 2;
				url = ApiClient.userurl;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);

			}else if(AllStaticVariables.device_update.equals(action)){
				// These keys are literal strings rather than constants, and the action parameter
				// is fixed at "deviceinfo".
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.action,"deviceinfo"));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				// device_type is read from data4 and device_id from data3, the reverse of their
				// argument positions.
				nameValuePairs.add(new BasicNameValuePair(
						"device_type", data4));
				nameValuePairs.add(new BasicNameValuePair(
						"device_id", data3));
				nameValuePairs.add(new BasicNameValuePair(
						"token_id", data5));
				requestMethod = 2;
				url = ApiClient.deviceupdate;
				response = serviceHandler.makeServiceCall(url, requestMethod, nameValuePairs);
				jsonObject = new JSONObject(response);
			}else if (AllStaticVariables.apiAction.fetch_noto.equals(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, userid_));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, login_code_));
				requestMethod = 2;
				url = ApiClient.update_notification;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}else if (AllStaticVariables.apiAction.delete_education.equals(action)) {
				// The entry id in mobile_ is sent under a literal eid key, with stored
				// credentials.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.userid, ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.userid)));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.login_code)));
				nameValuePairs.add(new BasicNameValuePair(
						"eid", mobile_));
				requestMethod = 2;
				url = ApiClient.delete_education;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}else if(AllStaticVariables.apiAction.logout.equals(action)){
				// The user id goes under the user_id key, not the userid key most branches use.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.user_id, ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.userid)));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.login_code, ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.login_code)));
				requestMethod = 2;
				url= ApiClient.logout;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}else if (AllStaticVariables.apiAction.typedetails
					.equalsIgnoreCase(action)) {
				// Sends categoryID, which only the one-value constructor sets and only for this
				// action.
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.action, "getSellRentDetailsData"));
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.cat_id, categoryID));
				requestMethod = 1;
				url = ApiClient.sell_rent_sub_catgory;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}
			else if (AllStaticVariables.apiAction.getAll
					.equalsIgnoreCase(action)) {
				nameValuePairs.add(new BasicNameValuePair(
						AllStaticVariables.action,
						AllStaticVariables.apiAction.getAll));
				requestMethod = 1;
				url = ApiClient.getcat_Subcat;
				response = serviceHandler.makeServiceCall(url, requestMethod,
						nameValuePairs);
				jsonObject = new JSONObject(response);
			}

			// Logs the raw reply text at error level for each request that reaches this point.
			Log.e("response:::", response);
			return jsonObject;
		} catch (Exception e) {
			// Any exception, from the call, parsing or logging, is printed and turned into a null
			// result, so the delegate cannot tell one kind of failure from another.
			System.out.println(e);
			return null;
		}
	}

	/**
	 * Runs on the main thread with executeRequest's result. The dialog is closed first, then the
	 * delegate is told.
	 */
	protected void onPostExecute(Object result) {
		try {

			// All three checks matter: showProgress is false for silent actions, progressDialog
			// may be null if building it threw, and the dialog may already be hidden.
			if (progressDialog != null && progressDialog.isShowing()
					&& showProgress)
				progressDialog.dismiss();
			// The delegate call is inside the try, so an exception thrown by the delegate is
			// printed here rather than crashing the task's callback.
			if (delegate != null) {
				delegate.onTaskFisnishGettingData(result);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Single callback that gets the result on the main thread: a JSONObject on success, or null
	 * when no branch matched or any step failed.
	 */
	public static interface TaskDelegate {
		public void onTaskFisnishGettingData(Object result);
	}

}
