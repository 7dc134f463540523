/*
 * Obtains the device location, saves it in shared preferences and reports it before opening the
 * main screen. onCreate reads stored user values, connects a GoogleApiClient and either runs
 * syncLocationAPI or shows a dialog leading to app settings. syncLocationAPI builds the
 * LocationRequest and checks settings. onConnected starts fused updates, and each fix goes through
 * onLocationChanged into updateUI. updateUI geocodes the fix and sends one location_update guarded
 * by locationRequestSent. locationListener then opens BottomViewMainActivity or SignInActivity;
 * Skip, a cancelled settings prompt or no network go home directly.
 */
package com.zaldeza.connector;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Serves as its own connection callback and fused LocationListener, so connection events and fixes
 * arrive as calls on this activity.
 */
public class LocationManagerActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code for the app settings screen opened from the permission dialog; onActivityResult
     * reruns syncLocationAPI when it returns.
     */
    public static final int RESULT_SETTING_OK = 3;
    private static final String TAG = "LocationManagerActivity";
    private GoogleApiClient mGoogleApiClient;
    private String country_code_, mobile_, userid_;
    private String device_id;
    private LocationRequest mLocationRequest;
    private TextView skip;
    /**
     * Latest fix from onLocationChanged; while it is null, updateUI only logs.
     */
    Location currentLocation;
    Typeface lightTypeface, boldTypeface;

    String lastUpdateTime;
    NetworkConnection networkConnection;

    /**
     * These geocoded fields persist across fixes, so a fix whose results lack a locality reuses
     * the previous values, null at first.
     */
    private String address = null;
    private String city = null;
    private String country = null;
    private String state;
    private String login_code_;

    private static final int PERMISSION_REQUEST_CODE = 1;
    boolean locationReady = false;
    /**
     * Index 0 is fine location, which the rationale test in onCreate reads.
     */
    String locationPermissions[] = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
    Dialog permissionDialog = null;
    /**
     * Set when a location_update request goes out so later fixes send no other; only a null reply
     * clears it, letting the next fix retry.
     */
    private boolean locationRequestSent = false;

    /**
     * Status "1" stores the new login_code and goes home. Status "3" marks the user logged out and
     * returns to sign-in. Any other status shows the server message. An exception is logged and leads home.
     */
    private ApiHelper.TaskDelegate locationListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object object) {
            if (object != null) {
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    final String status = jsonObject.getString(AllStaticVariables.jsonObject.status);
                    final String msg = jsonObject.getString(AllStaticVariables.jsonObject.msg);

                    Log.e("status==", status);
                    if ("1".equalsIgnoreCase(status)) {
                        // The fresh login_code replaces the stored one; the login_code_ field
                        // keeps the value read in onCreate.
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.login_code, jsonObject.getString("login_code"));
                        runHomeUI();
                    } else if ("3".equalsIgnoreCase(status)) {
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent intent = new Intent(LocationManagerActivity.this, SignInActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // The message is shown, but locationRequestSent stays set, so later fixes
                        // send nothing more and the user stays on this screen.
                        ApiClient.showDialog(LocationManagerActivity.this, msg);
                    }
                } catch (Exception e) {
                    // A parse failure, such as a missing status, msg or login_code key, is logged
                    // and still leads home.
                    e.printStackTrace();
                    runHomeUI();
                }
            } else {
                // A null reply clears the flag so the next fix in updateUI sends again.
                locationRequestSent = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_location_address);
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + "Lato-Light.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + "Lato-Bold.ttf");
        networkConnection = new NetworkConnection(this);
        // Must run before any fix is handled, because updateUI sends userid_, login_code_ and
        // device_id.
        mySharedVal();
        PulsatorLayout pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        pulsator.start();
        TextView textView = (TextView) findViewById(R.id.loadingtxt);
        TextView skipTv = (TextView) findViewById(R.id.skip);
        textView.setTypeface(lightTypeface);
        skipTv.setTypeface(boldTypeface);


        // onConnected is called back later and starts updates only if syncLocationAPI has already
        // created mLocationRequest.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(LocationManagerActivity.this)
                .addOnConnectionFailedListener(LocationManagerActivity.this)
                .build();
        mGoogleApiClient.connect();


            // With no rationale pending for either permission, API 23+ syncs only if both are
            // granted and otherwise shows the dialog, while older versions sync directly. If a
            // rationale is pending for either, the dialog is shown. The dialog path creates no
            // LocationRequest, so startLocationUpdates does nothing on it.
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)){
                // The outer test already found no rationale for fine location, so on API 23+ this
                // reduces to the version check.
                if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(
                        locationPermissions[0])) {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                        syncLocationAPI();
                    }else {
                        showPermissionDialog(this);
                    }
                }
                else {
                    syncLocationAPI();
                } }
            else {
                showPermissionDialog(this);
            }
        // Skip stores "0" for latitude, longitude, address and city, sets updateLocation and goes
        // home without sending a request or removing updates.
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.latitude, "0");
                ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.longitude, "0");
                ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.address, "0");
                ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.city, "0");
                ApiClient.saveDataWithKeyAndValue(LocationManagerActivity.this, "updateLocation","1");
                Intent intent = new Intent(getApplicationContext(), BottomViewMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }


    /**
     * Starts the settings check, whose result comes back asynchronously, then calls updateUI if
     * either permission is granted or below API 23. With no fix yet, updateUI only logs; offline
     * it goes home at once.
     */
    public void syncLocationAPI() {
        checkLocationSettings();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                updateUI();
            }
        } else updateUI();
    }


    /**
     * The dialog cannot be cancelled, so it closes only through its buttons. OK opens app
     * settings, while Cancel just dismisses, leaving this screen waiting with Skip available.
     */
    private void showPermissionDialog(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            permissionDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            permissionDialog = new Dialog(context);
        }
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setCancelable(false);
        permissionDialog.setContentView(R.layout.runtime_permission_denied_dialog);
        final TextView titleMsg = (TextView) permissionDialog.findViewById(R.id.titleMsg);
        final TextView showMessagePermission = (TextView) permissionDialog.findViewById(R.id.message);

        showMessagePermission.setTypeface(lightTypeface);
        titleMsg.setTypeface(boldTypeface);


        final Button btnOk = (Button) permissionDialog.findViewById(R.id.btnOk);
        final Button btnCancel = (Button) permissionDialog.findViewById(R.id.btnCancel);
        btnOk.setTypeface(boldTypeface);
        btnCancel.setTypeface(boldTypeface);
        showMessagePermission.setText(getResources().getString(R.string.location_permission_dialog));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                goToSettings();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * Uses request code RESULT_SETTING_OK, so the result reaches onActivityResult and triggers a
     * new syncLocationAPI. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the
     * back stack and recents.
     */
    private void goToSettings() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getApplicationContext().getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(myAppSettings, RESULT_SETTING_OK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mGoogleApiClient == null) {
                        mGoogleApiClient = new GoogleApiClient.Builder(this)
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(LocationManagerActivity.this)
                                .addOnConnectionFailedListener(LocationManagerActivity.this)
                                .build();
                        updateUI();
                    }

                } else {
                    ApiClient.showDialog(LocationManagerActivity.this,getResources().getString(R.string.toast_gps_allow));
                }
                break;
        }
    }


    private void mySharedVal() {
        // ANDROID_ID is sent with location_update as the device id; the other four values come
        // from shared preferences.
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mobile_ = ApiClient.getDataFromKey(LocationManagerActivity.this, AllStaticVariables.mySharedpreference.mobile);
        country_code_ = ApiClient.getDataFromKey(LocationManagerActivity.this, AllStaticVariables.mySharedpreference.con_code);
        userid_ = ApiClient.getDataFromKey(LocationManagerActivity.this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(LocationManagerActivity.this, AllStaticVariables.mySharedpreference.login_code);
    }


    protected void checkLocationSettings() {

        // Asks for a fix every 10 s (10000 ms), accepting them as often as every 5 s, at balanced
        // power accuracy. startLocationUpdates needs this object, so this method must run before
        // updates can begin.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        // Asks Play services to offer the resolution dialog whenever the settings need changing.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates states = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    // The request code 1 passed below is matched by case 1 in onActivityResult.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(
                                    LocationManagerActivity.this,
                                    1);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    /**
     * For request code 1, RESULT_OK calls updateUI and then resyncs, RESULT_CANCELED stores "0"
     * placeholders and goes home without resyncing, and other result codes just resync.
     * RESULT_SETTING_OK also resyncs, and unknown request codes return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            case RESULT_SETTING_OK:
                break;

            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        updateUI();
                        // All required changes were successfully made
                        break;
                    case Activity.RESULT_CANCELED:
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.latitude, "0");
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.longitude, "0");
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.address, "0");
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.city, "0");

                        runHomeUI();
                        // The user was asked to change settings, but chose not to
                        return;

                }
                break;

            default:
                return;
        }
        // Rechecks settings and permissions after a return from app settings or any uncancelled
        // settings prompt.
        syncLocationAPI();

    }


    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the disconnect in onStop, so the client reconnects each time the activity
        // becomes visible.
        mGoogleApiClient.connect();

    }

    @Override
    public void onStop() {
        // Disconnects while hidden; the next onStart reconnects, and onConnected requests updates
        // again.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs on every connection, so updates are requested again after each reconnect.
        startLocationUpdates();
    }

    // Trigger new location updates at interval
    protected void startLocationUpdates() {
        // Does nothing until checkLocationSettings has created mLocationRequest, or when neither
        // permission is granted; either permission is enough.
        if (mLocationRequest != null) {
            // The final argument to {@code requestLocationUpdates()} is a LocationListener.
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this
                    , android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is only logged; without a connection, no fixes arrive.
        Log.d(TAG, "Connection failed: " + connectionResult.toString());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix overwrites currentLocation and goes to updateUI, which saves the coordinates
        // each time but sends at most one request while locationRequestSent is set.
        currentLocation=location;
        lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        updateUI();
    }


    /**
     * Offline, goes home whether or not a fix exists. Online with a fix, saves latitude and
     * longitude as decimal strings and asks Geocoder for up to 3 addresses. An empty result or an
     * IOException sends nothing, so the next fix tries again.
     */
    private void updateUI() {
        if (networkConnection.isConnectingToInternet()) {
            if(currentLocation!=null){
                String strLat = String.valueOf(currentLocation.getLatitude());
                String strLon = String.valueOf(currentLocation.getLongitude());
                ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.latitude, strLat);
                ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.longitude, strLon);
                Geocoder gcd = new Geocoder(this, Locale.getDefault());
                List<Address> fromLocation = null;
                double latitude=currentLocation.getLatitude();
                double longitude=currentLocation.getLongitude();
                try {
                    fromLocation = gcd.getFromLocation(latitude, longitude, 3);
                    if (fromLocation != null && fromLocation.size() > 0) {
                        for (Address adrs : fromLocation) {
                            String city1 = adrs.getLocality();
                            if (city1 != null && city1.length() > 0) {
                                city = adrs.getLocality();
                                address = adrs.getAddressLine(0);
                                country = adrs.getCountryName();
                                state = fromLocation.get(0).getAdminArea();
                                break;
                            }
                        }
                        final String cityData = city + ", " + state + ", " + country;
                        // Saved before the MainActivity check, so the stored address and city are
                        // refreshed even when no request is sent.
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.address, address);
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.city, city);
                        ApiClient.saveDataWithKeyAndValue(getApplicationContext(), AllStaticVariables.mySharedpreference.address, address);

                        String currentClass = getCurrentClass();
                        // When MainActivity is on top, this returns without navigating. Otherwise
                        // it sends the first geocoded fix, and locationListener goes home.
                        if (currentClass.equalsIgnoreCase("com.zaldeza.connector.MainActivity")){
                            Log.e("Main Activity : ",getCurrentClass());
                            return;
                        }
                        if (locationRequestSent) {
                            return;
                        }
                        locationRequestSent = true;
                        // Arguments follow the order ApiHelper takes for location_update:
                        // latitude, longitude, city, user id, login code, device id, platform
                        // name, a null slot, then the callback.
                        new ApiHelper(this, AllStaticVariables.apiAction.location_update, strLat, strLon, city, userid_, login_code_, device_id, "Android", null, locationListener).execute();
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {

                Log.d(TAG, "location is null ...............");
            }
        }
        else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            // Without a network connection, a toast is shown and navigation continues anyway.
            runHomeUI();
        }
    }


    @Override
    protected void onPause() {

        super.onPause();
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

    }


    /**
     * Common exit to home. Stopping updates comes first so no fix arrives after leaving, and any
     * failure is caught so navigation still happens. It then sets updateLocation to "1", starts
     * BottomViewMainActivity and finishes.
     */
    private void runHomeUI() {
        try
        {
            stopLocationUpdates();

        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.saveDataWithKeyAndValue(LocationManagerActivity.this, "updateLocation","1");
        Intent intent =new Intent(LocationManagerActivity.this, BottomViewMainActivity.class);
        startActivity(intent);
        finish();

    }


    /**
     * Returns the class name of the top activity of the first task that getRunningTasks lists;
     * updateUI compares it with MainActivity. An empty task list would make get(0) throw.
     */
    public String getCurrentClass() {
        ActivityManager taskList = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String currentActivityName;
        currentActivityName = taskList.getRunningTasks(1).get(0).topActivity
                .getClassName();
        return currentActivityName;
    }
}
