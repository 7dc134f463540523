/*
 * Runs the sign-in screen, where a user signs in with a typed username and password or through
 * Facebook, Google, LinkedIn or Twitter, and sends the result to the app's backend through
 * ApiHelper. Each social flow collects an id, name and email into its own fields, sets
 * socialProvider to a code, and sends a "socialsignin" request whose reply goes to getSocialLogin;
 * the password flow replies through getConnectedListener. Both listeners store the returned
 * profile fields through ApiClient and open the main, OTP or registration screen. Provider results
 * come back through onActivityResult, which dispatches by request code and also forwards every
 * result to the Facebook callback manager. Views are bound in onCreate before the listeners, fonts
 * and onResume use them.
 */
package com.zaldeza.connector;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.FetchLocation;
import com.zaldeza.connector.utility.NetworkConnection;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the Google client's connection-failure listener, registered through
 * enableAutoManage in onCreate.
 */
public class SignInActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{
	Button signInBtn;
	private Button btnsignup;
	private EditText usernameEt, passwordEt;
	private String nameVal_;
	private String passwordval_;
	private String device_id;
	private TextView or;
	private TextView forgotPassword;
	private SignInButton signInButton;
	boolean flag=false;
	/**
	 * Package whose signing certificates generateHashkey digests.
	 */
	public static final String PACKAGE = "com.zaldeza.connector";
	// facebook variables
	Button fbButton;
	/**
	 * Receives Facebook login results forwarded from onActivityResult and passes them to the
	 * callback registered in onCreate.
	 */
	private CallbackManager callbackManager;
	private static final String TAG = LocationManagerActivity.class.getSimpleName();
	private final String PENDING_ACTION_BUNDLE_KEY = "com.zaldeza.connector:PendingAction";
	/**
	 * onCancel and onError show the alert only when this is not NONE, which can happen only when a
	 * value was restored from saved state.
	 */
	private PendingAction pendingAction = PendingAction.NONE;
	private Button facebook_loginBtn;
	private TextView createAccount_txt;
	private TextView knowConnector_txt;
	ImageView facebookIv,twitterIv,gplusIv,linkedinIv;
	private GoogleApiClient mGoogleApiClient;
	private GoogleSignInOptions gso;
	/**
	 * Request code for the Google account chooser; onActivityResult matches it and passes the
	 * intent to handleSignInResult.
	 */
	private int RC_SIGN_IN = 100;
	NetworkConnection networkConnection;
	// linkedin
	private static final String host = "api.linkedin.com";
	/**
	 * LinkedIn profile URL with a field selector; setUserProfile reads id, emailAddress, firstName
	 * and lastName from the JSON reply.
	 */
	private static final String topCardUrl = "https://api.linkedin.com/v1/people/~:(id,email-address,first-name,last-name,formatted-name,phone-numbers,public-profile-url,picture-url,picture-urls::(original))";
	String linkedinId,linkedinFirstName,linkedinLastName,linkedinEmail;
	ProgressDialog progressDialog ;
	/**
	 * socialProvider tags the pending social request: "2" Facebook, "3" Google, "4" LinkedIn, "5"
	 * Twitter. getSocialLogin uses it to choose which provider's fields go to registration.
	 */
	String facebookId, facebookFirstName,facebookLastName,facebookEmail,socialProvider;

	String googleId,googleFirstName,googleLastName,googleEmail;
	/**
	 * Key and secret are used to build the TwitterAuthConfig, and only when Fabric is not yet
	 * initialized.
	 */
	private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
	private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
	TwitterAuthClient twitterAuthClient;
	String twitterUserName,twitterId,twitterFirstName,twitterLastName,twitterEmail;
	TwitterSession twitterSession;
	/**
	 * Counts the outstanding Twitter profile and email callbacks; twitterSocialSignIn sends the
	 * backend request only when the count reaches zero.
	 */
	private int twitterPendingCalls;
	FetchLocation fetchLocation;

	/**
	 * The Facebook SDK is initialized first because the CallbackManager and LoginManager below
	 * depend on it. The window feature is requested before setContentView, as the platform
	 * requires. initResourceIds must run before setFontType because setFontType uses the views it
	 * binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		FacebookSdk.sdkInitialize(getApplicationContext());
		printHashKey(getApplicationContext());
		AppEventsLogger.activateApp(this);
		fetchLocation=new FetchLocation(SignInActivity.this);
		// Location is started only when both fine and coarse location are already granted; no
		// permission is requested here.
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& android.support.v4.content.ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			fetchLocation.showLocation();

		}

		callbackManager = CallbackManager.Factory.create();

		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {

						// Fetches the profile fields with the login token; the reply arrives
						// asynchronously in onCompleted.
						GraphRequest request = GraphRequest.newMeRequest(
								loginResult.getAccessToken(),
								new GraphRequest.GraphJSONObjectCallback() {
									@Override
									public void onCompleted(
											JSONObject object,
											GraphResponse response) {
										try {

											// getString throws if first_name, last_name or id is
											// missing. The catch below then logs the exception and
											// no backend request is sent.
											facebookFirstName = object.getString("first_name");
											facebookLastName = object.getString("last_name");
											facebookId =  object.getString("id");

											// The email check is a substring test on the whole
											// JSON text. When email is absent it is stored as an
											// empty string, so the registration screen still gets
											// a value.
											if(object.toString().contains("email")){
												facebookEmail = object.getString("email");
											}else{
												facebookEmail = "";
											}

											socialProvider = "2";
											if (networkConnection.isConnectingToInternet()) {

												// The Facebook session ends before the backend call;
												// the fields collected above stay in this activity
												// for getSocialLogin.
												LoginManager.getInstance().logOut();//logout from fb
												new ApiHelper(SignInActivity.this, "socialsignin", facebookId, "facebook", device_id,
														AllStaticVariables.signupVariable.Android, getSocialLogin).execute();
											} else {
												Toast.makeText(SignInActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
											}

										} catch (Exception e) {
											e.printStackTrace();
										}


									}
								});
						Bundle parameters = new Bundle();
						parameters.putString("fields", "id,email,name,first_name,last_name,friends"); // Parámetros que pedimos a facebook
						request.setParameters(parameters);
						request.executeAsync(); // Ejecutamos la petición
					}

					@Override
					public void onCancel() {
						// The alert and the reset happen only when a pending action was restored;
						// updateFBUI runs in either case.
						if (pendingAction != PendingAction.NONE) {
							showAlert();
							pendingAction = PendingAction.NONE;
						}
						updateFBUI();
					}

					@Override
					public void onError(FacebookException exception) {
						if (pendingAction != PendingAction.NONE
								&& exception instanceof FacebookAuthorizationException) {
							showAlert();
							pendingAction = PendingAction.NONE;
						}
						updateFBUI();
					}

					private void showAlert() {
						new AlertDialog.Builder(SignInActivity.this)
								.setTitle("Cancelled")
								.setMessage("permission_not_granted")
								.setPositiveButton("Ok", null)
								.show();
					}
				});


		// Restores the pending action by its enum name and falls back to NONE when the key is
		// absent; an unknown name would make valueOf throw.
		if (savedInstanceState != null) {
			pendingAction = PendingAction.valueOf(savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY, PendingAction.NONE.name()));
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.zaldeza.connector.R.layout.sign_in_page);
		generateHashkey();
		networkConnection = new NetworkConnection(SignInActivity.this);
		initResourceIds();

		setFontType();

		// ANDROID_ID is the device identifier sent with every sign-in request below.
		device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		facebookIv = (ImageView)findViewById(com.zaldeza.connector.R.id.facebookiv);
		twitterIv = (ImageView)findViewById(com.zaldeza.connector.R.id.twitteriv);
		gplusIv = (ImageView)findViewById(com.zaldeza.connector.R.id.gplusiv);
		linkedinIv = (ImageView)findViewById(com.zaldeza.connector.R.id.linkediniv);


		// Requests the email in addition to the default profile, so handleSignInResult can read
		// getEmail.
		gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.build();

		// enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
		// and reports failures to onConnectionFailed.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();

		try{
			facebookIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The login result comes back through onActivityResult to callbackManager,
					// then to the callback registered above.
					LoginManager.getInstance().logInWithReadPermissions(SignInActivity.this, Arrays.asList("email", "public_profile", "user_friends"));
				}
			});

			linkedinIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Logs the signing-certificate digest again before LinkedIn authorization
					// starts.
					generateHashkey();
					login_linkedin();
				}
			});

			gplusIv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) {

					// The chooser's result returns in onActivityResult under RC_SIGN_IN.
					Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
					startActivityForResult(signInIntent, RC_SIGN_IN);
				}
			});

			//////// Twitter login /////////////////////

			if(!Fabric.isInitialized())
			{
				// Fabric setup is process-wide, so it runs only once; when the activity is created
				// again, only the existing active Twitter session is read.
				TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY,TWITTER_SECRET);
				Fabric.with(this, new Twitter(authConfig));
			}
			else
			{
				twitterSession = Twitter.getSessionManager().getActiveSession();
			}

			// The same client authorizes the user and requests the email; onActivityResult feeds
			// it results under request code 140.
			twitterAuthClient= new TwitterAuthClient();

			twitterIv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					twitterLogin();
				}
			});

		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// 3672: LinkedIn auth, 140: Twitter auth
		if (requestCode == 3672) {
			// The LinkedIn session manager handles the result first. The progress dialog then
			// covers the profile request started by getUserData, whose callbacks dismiss it.
			LISessionManager.getInstance(getApplicationContext())
					.onActivityResult(this,
							requestCode, responseCode, intent);

			progressDialog=new ProgressDialog(this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			getUserData();


		} else if (requestCode == 140) {
			// Lets the Twitter client complete authorize and call the callback set in
			// twitterLogin.
			twitterAuthClient.onActivityResult(requestCode, responseCode, intent);

		}
		else if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
			handleSignInResult(result);
		}
		// Runs for every request code, so Facebook login results, which match none of the branches
		// above, still reach the registered callback.
		callbackManager.onActivityResult(requestCode, responseCode, intent);

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	/**
	 * Only a successful result is handled; a failed or cancelled chooser leaves the screen as it
	 * was. The fields are stored before the request so getSocialLogin can pass them to
	 * registration when the backend status is not "1".
	 */
	private void handleSignInResult(GoogleSignInResult result) {
		if (result.isSuccess()) {
			GoogleSignInAccount acct = result.getSignInAccount();
			socialProvider = "3";
			googleId = acct.getId();
			googleEmail = acct.getEmail();
			googleFirstName = acct.getGivenName();
			googleLastName = acct.getFamilyName();


			if (networkConnection.isConnectingToInternet()) {
				new ApiHelper(SignInActivity.this, "socialsignin", acct.getId(), "google", device_id,
						AllStaticVariables.signupVariable.Android, getSocialLogin).execute();
				// Signs out of the Google client right after the backend request starts, so no
				// Google account stays signed in on this client.
				signOut();

			} else {
				Toast.makeText(SignInActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * The sign-out result is only logged.
	 */
	private void signOut() {
		Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
				new ResultCallback<Status>() {
					@Override
					public void onResult(@NonNull Status status) {
						Log.e("Google", "Disconnected");
					}
				});
	}

	/**
	 * Takes a SHA digest of each signing certificate of PACKAGE and logs it as Base64 without line
	 * wrapping. A missing package or algorithm is logged at debug level and otherwise ignored.
	 */
	public void generateHashkey() {
		// Add code to print out the key hash
		try {
			PackageInfo info = getPackageManager().getPackageInfo(PACKAGE,PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("SHA Key", Base64.encodeToString(md.digest(), Base64.NO_WRAP));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {


			Log.d(TAG, e.getMessage(), e);
		}
	}


	public void login_linkedin() {
		// Nothing is done in these listeners. The flow continues in onActivityResult under request
		// code 3672, which calls getUserData.
		LISessionManager.getInstance(getApplicationContext()).init(
				SignInActivity.this, buildScope(), new AuthListener() {

					@Override
					public void onAuthSuccess() {
					}

					@Override
					public void onAuthError(LIAuthError error) {

					}
				}, true);


	}

	/**
	 * Asks for basic profile and email address, which cover the fields read from topCardUrl.
	 */
	private static Scope buildScope() {
		return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
	}

	/**
	 * On success the JSON goes to setUserProfile and then the dialog is dismissed; on error the
	 * dialog is only dismissed. progressDialog must already be created, as onActivityResult does
	 * before calling this.
	 */
	public void getUserData() {
		APIHelper apiHelper = APIHelper.getInstance(getApplicationContext());
		apiHelper.getRequest(this, topCardUrl, new ApiListener() {

			@Override
			public void onApiSuccess(ApiResponse result) {

				try {
					setUserProfile(result.getResponseDataAsJson());
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onApiError(LIApiError error) {
				progressDialog.dismiss();
			}
		});

	}

	/**
	 * socialProvider is set first so getSocialLogin routes registration to the LinkedIn fields.
	 * Any missing key throws before the request is built, so nothing is sent and the exception is
	 * only logged.
	 */
	public void setUserProfile(JSONObject object) {
		try {
			socialProvider = "4";
			linkedinId = object.getString("id");
			linkedinEmail =  object.getString("emailAddress");
			linkedinFirstName = object.getString("firstName");
			linkedinLastName = object.getString("lastName");
			if (networkConnection.isConnectingToInternet()) {


				new ApiHelper(SignInActivity.this, "socialsignin", object.getString("id"), "linkedin", device_id,
						AllStaticVariables.signupVariable.Android, getSocialLogin).execute();
			} else {
				Toast.makeText(SignInActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}



	}


	private enum PendingAction {
		NONE,
		POST_PHOTO,
		POST_STATUS_UPDATE
	}

	private void updateFBUI() {
		boolean enableButtons = (AccessToken.getCurrentAccessToken() != null);


		if (AccessToken.getCurrentAccessToken() != null) {
			Profile profile  = Profile.getCurrentProfile();
		}
	}

	/**
	 * Applies one asset font to the text fields, labels and sign-in button. Every one of these
	 * views must already be bound by initResourceIds, or this throws NullPointerException.
	 */
	private void setFontType() {
		Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
		usernameEt.setTypeface(myTypeFace);
		passwordEt.setTypeface(myTypeFace);
		createAccount_txt.setTypeface(myTypeFace);
		knowConnector_txt.setTypeface(myTypeFace);
		signInBtn.setTypeface(myTypeFace);
		forgotPassword.setTypeface(myTypeFace);
		or.setTypeface(myTypeFace);
	}

	private void initResourceIds() {
		usernameEt = (EditText) findViewById(R.id.usernameEt);
		passwordEt = (EditText) findViewById(R.id.passwordEt);
		createAccount_txt = (TextView) findViewById(R.id.createAccount_txt);
		knowConnector_txt = (TextView) findViewById(R.id.knowConnector_txt);
		signInBtn = (Button) findViewById(R.id.btnsignin);
		forgotPassword = (TextView) findViewById(R.id.forgotPassword);
		or = (TextView) findViewById(R.id.or);

		// Sign-in starts disabled; MyTextWatcher enables it once both fields have text.
		signInBtn.setEnabled(false);
		usernameEt.addTextChangedListener(new MyTextWatcher(usernameEt));
		passwordEt.addTextChangedListener(new MyTextWatcher(passwordEt));
		knowConnector_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SignInActivity.this,OnboardActivity.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * Reads the typed values, device maker and model and the location, then sends the sign-in
	 * request with the token stored in preferences; the reply goes to getConnectedListener. Empty
	 * fields show a toast instead of sending anything.
	 */
	public void signInValidation() {

		nameVal_ = usernameEt.getText().toString();
		passwordval_= passwordEt.getText().toString();
		// Example: maker "X" and model "Y1" become "X Y1".
		String manufacturerModel = Build.MANUFACTURER +" "+Build.MODEL;//Device details

		String location = fetchLocation.updateUI();//Get device location

		if (!usernameEt.getText().toString().isEmpty() && !passwordEt.getText().toString().isEmpty()) {
			if (networkConnection.isConnectingToInternet()) {

				new ApiHelper(SignInActivity.this, AllStaticVariables.apiAction.signin, nameVal_,passwordval_, device_id,
						AllStaticVariables.signupVariable.Android,
						ApiClient.getDataFromKey(SignInActivity.this, AllStaticVariables.mySharedpreference.tokenId),manufacturerModel,location, getConnectedListener).execute();

			} else {
				Toast.makeText(SignInActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.error_get_connected),Toast.LENGTH_SHORT).show();
		}
	}

	public void SignInbtn(View view) {

		signInValidation();
	}

	// get connected response

	private ApiHelper.TaskDelegate getConnectedListener = new ApiHelper.TaskDelegate() {

		@Override
		public void onTaskFisnishGettingData(Object result) {
			// Reply handler for password sign-in; a null result does nothing. Status "1" stores
			// the full profile and opens the main screen, "2" shows the message and opens OTP
			// verification, "3" opens the re-login OTP screen, and any other status only shows the
			// message.
			if (result != null) {
				try {
					JSONObject jsonObject = (JSONObject) result;
					String statusCode = jsonObject.getString(AllStaticVariables.jsonObject.status);
					String msg = jsonObject.getString(AllStaticVariables.jsonObject.msg);

					// if i get true response from api

					if("1".equalsIgnoreCase(statusCode)){

						// Each getString throws JSONException when its key is missing. Keys saved
						// before that point stay stored, and the timeout_connection dialog is
						// shown instead of navigating.
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.isLogin,"yes");
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.username,jsonObject.getString("name"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.useremail,jsonObject.getString("email"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.mobile,jsonObject.getString("mobile"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.con_code,jsonObject.getString("con_code"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.userid,jsonObject.getString("userid"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.login_code,jsonObject.getString("login_code"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.profileImage,jsonObject.getString("image"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.unblock_level2,jsonObject.getString("unblock_level2"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.unblock_level3,jsonObject.getString("unblock_level3"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.blood_grp,jsonObject.getString("bloodgrp"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.personal_url,jsonObject.getString("url"));


						Intent intent =new Intent(SignInActivity.this,BottomViewMainActivity.class);
						finish();
						startActivity(intent);
						overridePendingTransition(R.anim.right_in, R.anim.left_out);
					}
					else if("2".equalsIgnoreCase(statusCode)){
						ApiClient.showDialog(SignInActivity.this, msg);

						// Only the mobile number, user id and login code are kept for the OTP
						// screen.
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.mobile,jsonObject.getString("mobile"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.userid,jsonObject.getString("userid"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.login_code,jsonObject.getString("login_code"));

						Intent intent =new Intent(getApplicationContext(),OtpActivity.class);
						finish();
						startActivity(intent);
						overridePendingTransition(R.anim.right_in, R.anim.left_out);

					}
					else if("3".equalsIgnoreCase(statusCode)){
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.userid,jsonObject.getString("userid"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.login_code,jsonObject.getString("login_code"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.mobile,jsonObject.getString("mobile"));


						Intent intent =new Intent(getApplicationContext(),ReLoginOtpActivity.class);
						finish();
						startActivity(intent);
						overridePendingTransition(R.anim.right_in, R.anim.left_out);

					}
					else{
						ApiClient.showDialog(SignInActivity.this, msg);
					}
				}catch (ClassCastException | JSONException e) {
					// A result that is not a JSONObject, or one missing a key read above, is
					// reported with the timeout_connection message.
					ApiClient.showDialog(SignInActivity.this, getResources().getString(R.string.timeout_connection));

				}catch(Exception s){
					s.printStackTrace();
				}

			}
		}
	};

	// social login response


	private ApiHelper.TaskDelegate getSocialLogin = new ApiHelper.TaskDelegate() {

		@Override
		public void onTaskFisnishGettingData(Object result) {
			// Status "1" signs in the same way the password flow does. Any other status opens
			// SocialRegistrationActivity with the collected name, email and id of the provider
			// named by socialProvider. That field is shared, so the last flow to set it decides
			// which fields are sent; an unmatched code opens nothing, and this activity stays open
			// on the registration path.
			if (result != null) {
				try {

					JSONObject jsonObject = (JSONObject) result;
					String statusCode = jsonObject.getString(AllStaticVariables.jsonObject.status);

					if("1".equalsIgnoreCase(statusCode)){
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.isLogin,"yes");
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.username,jsonObject.getString("name"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.useremail,jsonObject.getString("email"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.mobile,jsonObject.getString("mobile"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.con_code,jsonObject.getString("con_code"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.userid,jsonObject.getString("userid"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.login_code,jsonObject.getString("login_code"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.profileImage,jsonObject.getString("image"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.unblock_level2,jsonObject.getString("unblock_level2"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.unblock_level3,jsonObject.getString("unblock_level3"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.blood_grp,jsonObject.getString("bloodgrp"));
						ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.personal_url,jsonObject.getString("url"));
						Intent intent =new Intent(SignInActivity.this,BottomViewMainActivity.class);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.right_in, R.anim.left_out);

					}
					else{
						// These codes match those set by each flow: the Facebook graph callback,
						// handleSignInResult, setUserProfile and twitterSocialSignIn.
						if(socialProvider.equalsIgnoreCase("2")) {
							Intent intent = new Intent(SignInActivity.this, SocialRegistrationActivity.class);
							intent.putExtra("fname", facebookFirstName);
							intent.putExtra("lname", facebookLastName);
							intent.putExtra("email", facebookEmail);
							intent.putExtra("provider", "facebook");
							intent.putExtra("id", facebookId);
							intent.putExtra("loginType", "social");
							startActivity(intent);
						}
						else if(socialProvider.equalsIgnoreCase("3")){
							Intent intent = new Intent(SignInActivity.this, SocialRegistrationActivity.class);
							intent.putExtra("fname", googleFirstName);
							intent.putExtra("lname", googleLastName);
							intent.putExtra("email", googleEmail);
							intent.putExtra("provider", "google");
							intent.putExtra("id", googleId);
							intent.putExtra("loginType", "social");
							startActivity(intent);
						}
						else if(socialProvider.equalsIgnoreCase("4")){
							Intent intent = new Intent(SignInActivity.this, SocialRegistrationActivity.class);
							intent.putExtra("fname", linkedinFirstName);
							intent.putExtra("lname", linkedinLastName);
							intent.putExtra("email", linkedinEmail);
							intent.putExtra("provider", "linkedin");
							intent.putExtra("id", linkedinId);
							intent.putExtra("loginType", "social");
							startActivity(intent);
						}
						else if(socialProvider.equalsIgnoreCase("5")){
							Intent intent = new Intent(SignInActivity.this, SocialRegistrationActivity.class);
							intent.putExtra("fname", twitterFirstName);
							intent.putExtra("lname", twitterLastName);
							intent.putExtra("email", twitterEmail);
							intent.putExtra("provider", "twitter");
							intent.putExtra("id", twitterId);
							intent.putExtra("loginType", "social");
							startActivity(intent);
						}

				}

				}
				catch(Exception s){
					// JSON errors here are only logged; no dialog is shown.
					s.printStackTrace();
				}

			}
		}
	};

	/**
	 * Opens SignUpActivity flagged with loginType "normal", unlike the "social" flag the
	 * registration intents carry.
	 */
	public void Signuptxt(View view) {
		Intent intent = new Intent(getApplicationContext(),SignUpActivity.class);
		intent.putExtra("loginType","normal");
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);

	}



	public void forgotPwd(View view) {
		Intent intent = new Intent(getApplicationContext(),ForgotPasswordActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing both fields triggers MyTextWatcher, which disables the sign-in button again.
		usernameEt.setText("");
		passwordEt.setText("");
		// App-event activation here is paired with deactivation in onPause.
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	public void KnowConnector(View v) {

	}


	/**
	 * Every change rechecks both fields, not only the field this watcher is attached to.
	 */
	private class MyTextWatcher implements TextWatcher{
		private View view;
		private MyTextWatcher(View view){
			this.view = view;
		}
		@Override
		public void afterTextChanged(Editable editable) {

			// Example: username "a" with an empty password keeps the button disabled with grey
			// text; once both fields have text it is enabled with white text. Both branches set
			// the same background.
			if(usernameEt.getText().toString().length() == 0 || passwordEt.getText().toString().length() == 0){
				signInBtn.setEnabled(false);
				signInBtn.setBackground(ContextCompat.getDrawable(SignInActivity.this, R.drawable.btn_bg));
				signInBtn.setTextColor(Color.parseColor("#818181"));
			}else{
				signInBtn.setEnabled(true);
				signInBtn.setTextColor(Color.parseColor("#ffffff"));
				signInBtn.setBackground(ContextCompat.getDrawable(SignInActivity.this, R.drawable.btn_bg));
			}
		}
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i1) {

		}
		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2,int i1) {


		}
	}


	private void dialogShowTwitterNotInstalled()
	{
		AlertDialog.Builder builder;
		// API 21 and later use the Material light alert theme; earlier versions use the default
		// dialog theme.
		if (android.os.Build.VERSION.SDK_INT >= 21)
		{
			builder = new AlertDialog.Builder(SignInActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else
		{
			builder = new AlertDialog.Builder(SignInActivity.this);
		}
		builder.setTitle("Install Twitter app");
		builder.setMessage(getString(R.string.dialog_twitter_install));

		builder.setCancelable(true);

		builder.setPositiveButton(
				"OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});


		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * When authorization succeeds, two independent requests run: verifyCredentials for the display
	 * name and requestEmail for the email. Every callback, success or failure, calls
	 * twitterSocialSignIn, which sends the backend request only after both have finished.
	 * Authorization failure shows the install dialog.
	 */
	private void twitterLogin()
	{
		twitterAuthClient.authorize(this, new Callback<TwitterSession>()
		{
			@Override
			public void success(Result<TwitterSession> result) {
				twitterUserName = result.data.getUserName();

				twitterId= String.valueOf(result.data.getUserId());
				// Set before either request is enqueued, because either callback decrements it.
				// Example: the first callback takes it from 2 to 1 and returns early; the second
				// takes it to 0 and sends.
				twitterPendingCalls = 2;
				twitterSession = Twitter.getSessionManager().getActiveSession();
				Twitter.getApiClient(twitterSession).getAccountService().
						verifyCredentials(true, false).enqueue(new Callback<User>() {
					@Override
					public void failure(TwitterException e)
					{
						e.printStackTrace();
						// A profile failure still counts down, so the email path can finish the
						// sign-in with the first and last names unset.
						twitterSocialSignIn();
					}

					@Override
					public void success(Result<User> userResult) {
						User user = userResult.data;

						twitterUserName = user.name;
						// Splits on runs of whitespace. "A B" gives first "A" and last "B"; "A B C
						// D" gives first "A B" and last "C"; a single word becomes the first name
						// with an empty last name.
						String[] fullName = twitterUserName.split("\\s+");
						if(fullName.length == 2) {
							twitterFirstName = fullName[0];
							twitterLastName = fullName[1];
						}
						else if(fullName.length>2) {
							twitterFirstName = fullName[0]+" "+fullName[1];
							twitterLastName = fullName[2];
						}
						else {
							twitterFirstName = fullName[0];
							twitterLastName = "";
						}
						twitterSocialSignIn();

					}
				});

				// The email request uses the session from the authorization result.
				TwitterSession twitterSession = result.data;
				twitterAuthClient.requestEmail(twitterSession, new Callback<String>() {
					@Override
					public void success(Result<String> result)
					{
						twitterEmail = result.data;
						twitterSocialSignIn();
					}

					@Override
					public void failure(TwitterException exception)
					{
						// An unavailable email becomes an empty string, and the countdown
						// continues.
						twitterEmail = "";
						twitterSocialSignIn();
					}
				});

			}

			@Override
			public void failure(TwitterException e) {
				Log.e(TAG, "failed");
				dialogShowTwitterNotInstalled();
			}
		});
	}

	private void twitterSocialSignIn()
	{
		// Because of the pre-decrement, only the call that takes the count to zero or below goes
		// on.
		if (--twitterPendingCalls > 0) {
			return;
		}
		// Sets the Twitter code so getSocialLogin routes registration to the Twitter fields.
		socialProvider = "5";
		if (networkConnection.isConnectingToInternet()) {
			new ApiHelper(SignInActivity.this, "socialsignin", twitterId, "twitter", device_id,
					AllStaticVariables.signupVariable.Android, getSocialLogin).execute();
		} else {
			Toast.makeText(SignInActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
		}
	}

	//get HashKey

	public  static void printHashKey(Context pContext)
	{
		// Logs the same certificate digest as generateHashkey, but for the context's own package.
		// Base64 flag 0 is DEFAULT, which appends a line break to the logged key. The method is
		// static, so onCreate can call it before the layout exists, and every exception is logged
		// and then ignored.
		try
		{
			PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String hashKey = new String(Base64.encode(md.digest(), 0));
				Log.i(TAG, "printHashKey() Hash Key: " + hashKey);
			}
		} catch (NoSuchAlgorithmException e)
		{
			Log.e(TAG, "printHashKey()", e);
		} catch (Exception e)
		{
			Log.e(TAG, "printHashKey()", e);
		}
	}

}
