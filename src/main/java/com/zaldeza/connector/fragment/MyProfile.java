/*
 * Shows the signed-in user's own profile screen and lets the user add, replace or delete the
 * profile photo. On creation it reads the saved session values, wires the views, then loads the
 * profile JSON from the server. The listener caches that JSON in a private file and parses it with
 * readFromFile, which is also the offline path, so both paths fill the same fields. The parsed
 * ProfileModel is handed to the contact, education and skills child fragments. A photo flows from
 * the camera or a picker, through getting a file path and an oval crop, to a multipart upload
 * whose result updates the shared-preference image key and the circular image view.
 */
package com.zaldeza.connector.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.zaldeza.connector.R;
import com.zaldeza.connector.SignInActivity;
import com.zaldeza.connector.matrimony.MatrimonyModel;
import com.zaldeza.connector.model.Education;
import com.zaldeza.connector.model.PrimarySkillModel;
import com.zaldeza.connector.model.ProfileModel;
import com.zaldeza.connector.model.SecondarySkillModel;
import com.zaldeza.connector.model.SellRentModels;
import com.zaldeza.connector.model.SpinnerSubCategory;
import com.zaldeza.connector.myprofile.PictureEnlargeActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.CoolProgressDialog;
import com.zaldeza.connector.utility.FileUtility;
import com.zaldeza.connector.utility.IOUtils;
import com.zaldeza.connector.utility.MultipartEntity;
import com.zaldeza.connector.utility.NetworkConnection;
import com.zaldeza.connector.utility.RealPathUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;
import net.frederico.showtipsview.ShowTipsViewInterface;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfile extends Fragment implements View.OnClickListener {

    /**
     * Request code that is not read anywhere in this class; the permission callback below matches
     * only the storage code from FileUtility.
     */
    private static final int REQUEST_READ_PHONE_STATE = 112;
    /**
     * The click handler on the add-photo icon tests only index 0, the camera entry, through
     * shouldShowRequestPermissionRationale. The storage entries are checked by direct calls in
     * that handler instead.
     */
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * typeFace holds the light font for secondary text and typeFace1 the bold font for headings
     * and buttons. Both are created in initViewsId, so dialogs built afterwards can use them.
     */
    private Typeface typeFace, typeFace1;
    /**
     * Each section tab has its own expand flag. Tapping a tab flips only that tab's flag, and that
     * flag alone decides whether firstView is shown.
     */
    boolean contactExpanded = false, educationExpanded = false, skillExpanded = false;
    private LinearLayout profile_main_layout;
    LinearLayout firstView, educationLayout, skillAreaLayout,contactInfoLayout;
    private TextView txtProfile_name, txtCategory, txtAddress, txtTotal_connection, txtTotal_likes;
    ImageView contactArrow, educationArrow, skillArrow;
    TextView contactInfoText, educationText, skillAreaText;
    /**
     * These start as empty strings and are first filled from shared preferences (name, email,
     * image). readFromFile overwrites them when the cached profile JSON has status "1". The upload
     * and delete tasks send email, address, city and alt_mobile_no back to the server.
     */
    String profileName = "", email = "", address = "", city = "", profileImage = "", totalLikes = "", alt_mobile_no = "", totalConnections = "", con_code_ = "", profileType;
    private ImageView imvAddImage;
    public CircleImageView cmvProfile;
    private String login_code_, userid_, login_mobile_, city_name_;
    /**
     * Stays null until readFromFile runs. Every branch of readFromFile that does not throw assigns
     * a new instance before any child fragment is created with it.
     */
    ProfileModel profileModel = null;
    private ArrayList<PrimarySkillModel> primarySkillModels = null;
    private ArrayList<SecondarySkillModel> secondarySkillModels = null;
    private ArrayList<SellRentModels> sellRentModelsArrayList = null;
    private ArrayList<Education> educationModels = null;
    private ArrayList<MatrimonyModel> matrimonyModels = null;
    /**
     * Remembers "Take Photo" or "Choose Photo" from the picker dialog. onRequestPermissionsResult
     * resumes that action after storage permission is granted.
     */
    private String userChoosenTask;
    /**
     * Request codes passed to startActivityForResult: 0 for the camera capture and 1 for the
     * gallery picker. onActivityResult dispatches on them.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    View rootView;
    Activity activity;
    File imageFile;
    NetworkConnection networkConnection;
    /**
     * Selects which child fragment setIntialFragment shows first: "education", any of "1" to "4"
     * for skills, and anything else for contact. onClick also rewrites it before building the
     * contact or education frames.
     */
    private String ARG_TYPE = "";
    private static final String SHOWCASE_ID = "sequence";
    private Uri cropPictureUrl;
    ProgressDialog progressDialog;
    /**
     * Static, so the upload and delete tasks both write their response stream into this one field.
     * Each task closes it after reading its own response.
     */
    static InputStream responseStream;
    private final int RESULT_CROP = 400;
    /**
     * selcted_file_path holds the filesystem path of the picked or captured image before cropping.
     * my_designation becomes the headline shown under the name.
     */
    private String my_designation = "", selcted_file_path;
    private Uri selectedImageUri = null;
    /**
     * cameraImageUri is the MediaStore entry created before launching the camera. It is kept in a
     * field because onCaptureImageResult reads the photo from it and ignores the returned intent.
     */
    Uri cropImageUri, cameraImageUri = null;
    /**
     * Reassigned with a new Dialog on each call to showPermissionCameraDialog. The button
     * listeners dismiss whichever dialog the field holds at that moment.
     */
    Dialog permissionDialog = null;
    private String TAG = "MyProfile";

    /**
     * Factory that stores the initial section selector under the "ARG_TYPE" key. onCreateView
     * reads it back into the ARG_TYPE field; without arguments the field keeps its default empty
     * string, and the contact section is shown.
     */
    public static MyProfile newInstance(String arg_type) {
        MyProfile fragment = new MyProfile();
        Bundle args = new Bundle();
        args.putString("ARG_TYPE", arg_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: activity is assigned before getValuesFromSharedpref and initViewsId,
     * because both pass it to ApiClient and resource calls. Views are bound before any profile
     * load, because readFromFile and setIntialFragment write into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = null;
        rootView = inflater.inflate(R.layout.my_profile, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ARG_TYPE = bundle.getString("ARG_TYPE");
        }
        activity = getActivity();
        networkConnection = new NetworkConnection(activity);
        getValuesFromSharedpref();
        initViewsId();
        // Online, the profile request is sent and the answer arrives later in getProfileListener.
        // Offline, the user is told and the last cached JSON file is parsed right away, so a
        // previously loaded profile still appears.
        if (networkConnection.isConnectingToInternet()) {
            new ApiHelper(activity, AllStaticVariables.apiAction.getMyProfileDetails, userid_, login_code_, "1",getProfileListener).execute();
        } else {
            // readFromFile throws on malformed JSON or missing keys. The exception is only printed
            // here, so the profile section may stay unfilled offline.
            try {                
                ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
                readFromFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Seeds the identity values from shared preferences. If the cached profile file is absent or
     * unusable, setProfileInfos still shows this stored name and image.
     */
    private void getValuesFromSharedpref() {
        userid_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.login_code);
        login_mobile_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.mobile);
        profileName = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.username);
        email = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.useremail);
        profileImage = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.profileImage);
    }

    /**
     * Binds all views, applies the two fonts, and attaches listeners. Category and address start
     * hidden and are shown only when setProfileInfos finds a designation or a city.
     */
    private void initViewsId() {
        // Loading Font Face
        typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Light.ttf");
        typeFace1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Bold.ttf");
        profile_main_layout = (LinearLayout) rootView.findViewById(R.id.profile_main_layout);
        firstView = (LinearLayout) rootView.findViewById(R.id.first_view);
        contactInfoLayout = (LinearLayout) rootView.findViewById(R.id.contact_info);
        educationLayout = (LinearLayout) rootView.findViewById(R.id.education);
        skillAreaLayout = (LinearLayout) rootView.findViewById(R.id.skill_area);
        contactArrow = (ImageView) rootView.findViewById(R.id.toggle_arrow_contact);
        educationArrow = (ImageView) rootView.findViewById(R.id.toggle_arrow_education);
        skillArrow = (ImageView) rootView.findViewById(R.id.toggle_arrow_skill);
        contactInfoText = (TextView) rootView.findViewById(R.id.contact_info_text);
        educationText = (TextView) rootView.findViewById(R.id.education_text);
        skillAreaText = (TextView) rootView.findViewById(R.id.skill_area_text);
        contactInfoLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        skillAreaLayout.setOnClickListener(this);
        txtProfile_name = (TextView) rootView.findViewById(R.id.profile_name);
        txtCategory = (TextView) rootView.findViewById(R.id.category);
        txtAddress = (TextView) rootView.findViewById(R.id.address);
        txtTotal_connection = (TextView) rootView.findViewById(R.id.total_connection);
        txtTotal_likes = (TextView) rootView.findViewById(R.id.total_likes);
        txtCategory.setVisibility(View.GONE);
        txtAddress.setVisibility(View.GONE);
        imvAddImage = (ImageView) rootView.findViewById(R.id.imvAddImage);
        cmvProfile = (CircleImageView) rootView.findViewById(R.id.cmvProfile);
        contactInfoText.setTypeface(typeFace1);
        educationText.setTypeface(typeFace1);
        skillAreaText.setTypeface(typeFace1);
        txtProfile_name.setTypeface(typeFace1);
        txtCategory.setTypeface(typeFace);
        txtAddress.setTypeface(typeFace);
        txtTotal_connection.setTypeface(typeFace);
        txtTotal_likes.setTypeface(typeFace);
        // The tip over the profile photo appears only while the stored flag equals "yes", ignoring
        // case. The callback stores "no" when the user taps the tip's button, so it is not shown
        // on later visits.
        if (ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.action_close_showcase).equalsIgnoreCase("yes")) {
            final ShowTipsView showTipsView = new ShowTipsBuilder(activity).build();
            showTipsView.setTarget(cmvProfile);
            showTipsView.setTitle("Your Photo!");
            showTipsView.setTitle_color(getResources().getColor(R.color.white));
            showTipsView.setCircleColor(getResources().getColor(R.color.white));
            showTipsView.setBackground_color(getResources().getColor(R.color.colorPrimary));
            showTipsView.setButtonTextColor(getResources().getColor(R.color.colorPrimary));
            showTipsView.setDescription("Add any one of your photo to looks be professional.");
            showTipsView.show(activity);
            showTipsView.setCallback(new ShowTipsViewInterface() {
                @Override
                public void gotItClicked() {
                    ApiClient.saveDataWithKeyAndValue(activity, AllStaticVariables.mySharedpreference.action_close_showcase, "no");
                }
            });
        }
        // Adding a photo requires a connection because the cropped image is uploaded at once.
        // Without one, only an error dialog appears and no picker is opened.
        imvAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkConnection.isConnectingToInternet()) {
                    // If the system would show a rationale for any of the three permissions, the
                    // settings dialog is shown at once. Otherwise, on API 23 and above, the dialog
                    // appears only when camera is denied and at least one storage permission is
                    // also denied. For example, camera denied while both storage permissions are
                    // granted still opens the picker. Below API 23 the picker opens directly.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                                    (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                                showPermissionCameraDialog(getActivity());
                            } else {
                                pickImageFromDevice();
                            }
                        } else {
                            pickImageFromDevice();
                        }
                    } else {
                        showPermissionCameraDialog(getActivity());
                    }
                }else{
                    ApiClient.showDialog(activity, getResources().getString(R.string.internet_error_add_photo));
                }
            }
        });
    }

    /**
     * Builds a non-cancelable explanation dialog from the runtime_permission_denied_dialog layout,
     * with the Material alert theme on API 21 and above. OK dismisses it and opens this app's
     * system settings page; Cancel only dismisses it.
     */
    private void showPermissionCameraDialog(Context context) {        
        if (Build.VERSION.SDK_INT >= 21) {
            permissionDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            permissionDialog = new Dialog(context);
        }
        // The title is removed from the window before setContentView, because Android rejects
        // requestWindowFeature once content has been set.
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setCancelable(false);
        permissionDialog.setContentView(R.layout.runtime_permission_denied_dialog);
        TextView titleMsg = (TextView) permissionDialog.findViewById(R.id.titleMsg);
        TextView message = (TextView) permissionDialog.findViewById(R.id.message);
        message.setTypeface(typeFace);
        titleMsg.setTypeface(typeFace1);
        message.setText(getResources().getString(R.string.camera_permission));
        Button btnOk = (Button) permissionDialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) permissionDialog.findViewById(R.id.btnCancel);
        btnOk.setTypeface(typeFace1);
        btnCancel.setTypeface(typeFace1);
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
     * Opens the system "app details" screen for this package, where the user can grant the denied
     * permissions. NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back
     * stack and the recents list.
     */
    private void goToSettings() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(myAppSettings);
    }

    /**
     * Copies the current field values into the header views. Address, designation and likes are
     * shown only when non-null and non-empty; the connection count is always set, even when empty.
     */
    private void setProfileInfos() {
        txtProfile_name.setText(profileName);
        if (city_name_ != null && !city_name_.equalsIgnoreCase("")) {
            txtAddress.setText(city_name_);
            txtAddress.setVisibility(View.VISIBLE);
        } else {
            txtAddress.setVisibility(View.GONE);
        }
        if (my_designation != null && !my_designation.equalsIgnoreCase("")) {
            txtCategory.setVisibility(View.VISIBLE);
            txtCategory.setText(my_designation);
        } else {
            txtCategory.setVisibility(View.GONE);
        }
        txtTotal_connection.setText(totalConnections);
        if (totalLikes != null && !totalLikes.equalsIgnoreCase("")) {
            txtTotal_likes.setVisibility(View.VISIBLE);
            txtTotal_likes.setText(totalLikes);
        } else {
            txtTotal_likes.setVisibility(View.GONE);
        }
        // Glide loads the image URL with a half-size thumbnail first and caches it on disk. The
        // placeholder shows while loading and no_photo on error; an empty URL sets no_photo
        // directly.
        if (profileImage != null && !profileImage.equalsIgnoreCase("")) {
            Glide.with(activity).load(profileImage).thumbnail(0.5f).crossFade().placeholder(R.mipmap.profile_no_img).error(R.mipmap.no_photo).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(cmvProfile);
        } else {
            cmvProfile.setImageDrawable(getResources().getDrawable(R.mipmap.no_photo));
        }
        // The enlarge screen reads the URL from the "profileImage" preference, not from the field.
        // Upload and delete both update that preference, so the viewer gets the latest stored
        // value.
        cmvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileImage.equalsIgnoreCase("")) {
                    ApiClient.showDialog(getActivity(), "There is no image to view");
                } else {
                    Intent intent = new Intent(activity, PictureEnlargeActivity.class);
                    intent.putExtra("KEY_PIC", ApiClient.getDataFromKey(activity, "profileImage"));
                    intent.putExtra("KEY_TITLE", "MY PROFILE PHOTO");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * MODE_PRIVATE replaces the whole file on each write, so the file always holds only the latest
     * server response. A write failure is only logged, and the following readFromFile then parses
     * whatever was there before.
     */
    private void writeToFile(String data) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(activity.openFileOutput("my_profile_details.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Parses the cached response and fills the fields, ProfileModel and child fragment in one
     * pass. A missing file or an IOException falls back to an empty ProfileModel. JSON errors are
     * not caught here and reach the caller, so neither the header nor a child fragment is set in
     * that case.
     */
    private String readFromFile() throws Exception {

        String ret = "";

        try {
            InputStream inputStream = activity.openFileInput("my_profile_details.txt");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
                // Each line was appended without its line break. This only joins the JSON text
                // back together, because JSON does not depend on newlines between tokens.
                JSONObject jsonObject = new JSONObject(ret);
                String action_status = jsonObject.getString("status");
                // Status "1" means a full profile follows. Status "3" clears the login flag and
                // sends the user to sign-in. Any other status shows an empty profile.
                if (action_status.equalsIgnoreCase("1")) {
                    profile_main_layout.setVisibility(View.VISIBLE);
                    JSONArray profile_info;
                    profile_info = jsonObject.getJSONArray("profile_info");
                    profileModel = new ProfileModel();
                    // Only the first object of profile_info is read. An empty array makes
                    // getJSONObject(0) throw, which leaves this method through the JSON exception.
                    JSONObject profileInfo = profile_info.getJSONObject(0);
                    profileName = profileInfo.getString("name");
                    email = profileInfo.getString("email");
                    address = profileInfo.getString("address");
                    city = profileInfo.getString("city");
                    profileImage = profileInfo.getString("image");
                    // Spaces are percent-encoded so the value works as a URL for Glide and the
                    // viewer. For example, "my pic.jpg" becomes "my%20pic.jpg".
                    profileImage = profileImage.replace(" ", "%20");
                    totalLikes = profileInfo.getString("total_like");
                    alt_mobile_no = profileInfo.getString("alt_mobileno");
                    totalConnections = profileInfo.getString("connection");
                    con_code_ = profileInfo.getString("con_code");
                    profileType = profileInfo.getString("type");
                    String bloodgrp = profileInfo.getString("bloodgrp");
                    String personal_url = profileInfo.getString("url");
                    // The image URL, personal url and blood group are written back to preferences.
                    // Other screens that read these keys then see the values from the latest
                    // profile.
                    ApiClient.saveDataWithKeyAndValue(activity, "profileImage", profileImage);
                    ApiClient.saveDataWithKeyAndValue(getActivity(), AllStaticVariables.mySharedpreference.personal_url, personal_url);
                    ApiClient.saveDataWithKeyAndValue(getActivity(), AllStaticVariables.mySharedpreference.blood_grp, bloodgrp);
                    JSONArray skill_info = jsonObject.getJSONArray("skill_info");
                    for (int i = 0; i < skill_info.length(); i++) {
                        JSONObject skillinfo = skill_info.getJSONObject(i);
                        // Each skill_info entry may hold a "primary" array, a "secondary" array or
                        // both. A new list is created whenever the key appears, so if several
                        // entries carry the same key, only the last one's skills remain.
                        if (skillinfo.has("primary")) {
                            JSONArray primSki = skillinfo.getJSONArray("primary");
                            primarySkillModels = new ArrayList<PrimarySkillModel>();
                            for (int j = 0; j < primSki.length(); j++) {
                                JSONObject primarySkills = primSki.getJSONObject(j);
                                PrimarySkillModel primarySkillModel = new PrimarySkillModel();
                                String skill_type = primarySkills.getString("skill_type");
                                String cat_name = primarySkills.getString("cat_name");
                                String catId = primarySkills.getString("cat_id");
                                String description = primarySkills.getString("description");
                                String url = primarySkills.getString("url");
                                String file = primarySkills.getString("file");
                                String city_name = primarySkills.getString("city_name");
                                // city_name may hold several comma-separated values; only the
                                // first is stored on the skill model. For example, "X,Y" stores
                                // "X". The headline below reads the full unsplit string.
                                String[] cityIds = city_name.split(",");
                                JSONArray subcat_name = primarySkills.getJSONArray("subcat_name");
                                ArrayList<SpinnerSubCategory> skill_id_arrays = new ArrayList<SpinnerSubCategory>();
                                String area = "";
                                for (int k = 0; k < subcat_name.length(); k++) {
                                    JSONObject subcatName = subcat_name.getJSONObject(k);
                                    String sName = subcatName.getString("sname");
                                    String subId = subcatName.getString("sub_id");
                                    // Example: sname values "A" and "B" build ", A, B", and
                                    // substring(1) removes only the comma, giving " A, B". With
                                    // no subcategory, area stays empty.
                                    area = area + ", " + sName;
                                    SpinnerSubCategory model = new SpinnerSubCategory();
                                    model.setSubCatId(subId);
                                    model.setSubCatName(sName);
                                    skill_id_arrays.add(model);
                                }
                                String subcat_names = area.equals("") ? "" : area.substring(1);
                                primarySkillModel.setP_skill_id(primarySkills.getString("sid"));
                                primarySkillModel.setSkill_type(skill_type);
                                primarySkillModel.setCat_name(cat_name);
                                primarySkillModel.setCatId(catId);
                                primarySkillModel.setSubcat_name(subcat_names);
                                primarySkillModel.setDescription(description);
                                primarySkillModel.setUrl(url);
                                primarySkillModel.setFile(file);
                                primarySkillModel.setCompany_name(primarySkills.getString("company_name"));
                                primarySkillModel.setCity_name(cityIds[0]);
                                if (primarySkills.has("other_name")) {
                                    primarySkillModel.setOtherDesignation(primarySkills.getString("other_name"));
                                }
                                primarySkillModel.setDesignation(primarySkills.getString("designation"));
                                primarySkillModel.setDesignation_id(primarySkills.getString("designation_id"));
                                primarySkillModel.setSkill_id_arrays(skill_id_arrays);
                                primarySkillModels.add(primarySkillModel);
                                // The headline city and designation come from the first primary skill
                                city_name_ = primSki.getJSONObject(0).getString("city_name");
                                // The headline is built from the first primary skill. "other_name"
                                // is used when it equals "Others", ignoring case; otherwise
                                // "designation" is used. " at " plus company_name is appended when
                                // a company is given, giving for example "Engineer at Acme", or
                                // just "Engineer" with an empty company.
                                boolean designation = primSki.getJSONObject(0).has("other_name");
                                if (designation && primSki.getJSONObject(0).getString("other_name").equalsIgnoreCase("Others")) {
                                    if (primSki.getJSONObject(0).getString("company_name").equalsIgnoreCase("")) {
                                        my_designation = primSki.getJSONObject(0).getString("other_name");
                                    } else {
                                        my_designation = primSki.getJSONObject(0).getString("other_name") + " at " + primSki.getJSONObject(0).getString("company_name");
                                    }
                                } else {
                                    if (primSki.getJSONObject(0).getString("company_name").equalsIgnoreCase("")) {
                                        my_designation = primSki.getJSONObject(0).getString("designation");
                                    } else {
                                        my_designation = primSki.getJSONObject(0).getString("designation") + " at " + primSki.getJSONObject(0).getString("company_name");
                                    }
                                }
                            }
                        }
                        if (skillinfo.has("secondary")) {
                            JSONArray jsonArray = skillinfo.getJSONArray("secondary");
                            // The secondary lists are built like the primary ones, but without
                            // company, designation or city. Only the last sub_id seen in the loop
                            // stays on the model through setSub_id.
                            secondarySkillModels = new ArrayList<SecondarySkillModel>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject secondarySkill = jsonArray.getJSONObject(j);

                                String skill_type1 = secondarySkill.getString("skill_type");
                                String cat_name1 = secondarySkill.getString("cat_name");
                                String catId1 = secondarySkill.getString("cat_id");
                                JSONArray subcat_name1 = secondarySkill.getJSONArray("subcat_name");
                                SecondarySkillModel skillModel = new SecondarySkillModel();
                                ArrayList<SpinnerSubCategory> skill_id_arrays1 = new ArrayList<SpinnerSubCategory>();
                                String subCatIds = "";
                                for (int k = 0; k < subcat_name1.length(); k++) {
                                    JSONObject subcatName = subcat_name1.getJSONObject(k);
                                    String sName = subcatName.getString("sname");
                                    String subId = subcatName.getString("sub_id");
                                    // Example: "A" and "B" build ",A,B", and substring(1) gives
                                    // "A,B": commas without spaces, unlike the primary list. An
                                    // empty subcat_name array leaves it empty.
                                    subCatIds = subCatIds + "," + sName;
                                    SpinnerSubCategory model = new SpinnerSubCategory();
                                    model.setSubCatId(subId);
                                    model.setSubCatName(sName);
                                    skill_id_arrays1.add(model);
                                    skillModel.setSub_id(subId);
                                }
                                String subcat_names = subCatIds.equals("") ? "" : subCatIds.substring(1);

                                String description = secondarySkill.getString("description");
                                String url = secondarySkill.getString("url");
                                String file = secondarySkill.getString("file");
                                skillModel.setS_skill_id(secondarySkill.getString("sid"));
                                skillModel.setSkill_type(skill_type1);
                                skillModel.setCat_name(cat_name1);
                                skillModel.setCatId(catId1);
                                skillModel.setSubcat_name(subcat_names);
                                skillModel.setDescription(description);
                                skillModel.setUrl(url);
                                skillModel.setFile(file);
                                skillModel.setSkill_id_arrays(skill_id_arrays1);
                                secondarySkillModels.add(skillModel);
                            }
                        }
                    }
                    // The sell, matrimony and education sections are optional. When a key is
                    // missing, its list keeps its previous value, which is null on the first
                    // parse. That value is still passed to the ProfileModel setters below.
                    if (jsonObject.has("sell_info")) {
                        JSONArray sell_info = jsonObject.getJSONArray("sell_info");
                        sellRentModelsArrayList = new ArrayList<SellRentModels>();
                        for (int i = 0; i < sell_info.length(); i++) {
                            JSONObject sellrentInfo = sell_info.getJSONObject(i);
                            SellRentModels sellRentModels = new SellRentModels();
                            sellRentModels.setSid(sellrentInfo.getString("sid"));
                            sellRentModels.setCat_id(sellrentInfo.getString("cat_id"));
                            sellRentModels.setCat_name(sellrentInfo.getString("cat_name"));
                            sellRentModels.setPrdt_name(sellrentInfo.getString("product_name"));
                            sellRentModels.setPrice(sellrentInfo.getString("price"));
                            sellRentModels.setCurrency_code(sellrentInfo.getString("currency_code"));
                            sellRentModels.setType(sellrentInfo.getString("type"));
                            sellRentModels.setDescription(sellrentInfo.getString("description"));
                            sellRentModels.setImage1(sellrentInfo.getString("file1"));
                            sellRentModels.setImage2(sellrentInfo.getString("file2"));
                            sellRentModels.setImage3(sellrentInfo.getString("file3"));
                            sellRentModels.setImage4(sellrentInfo.getString("file4"));
                            sellRentModels.setTitle(sellrentInfo.getString("title"));
                            if (sellrentInfo.has("extraArr")) {
                                JSONArray extraArr = sellrentInfo.getJSONArray("extraArr");
                                for (int j = 0; j < extraArr.length(); j++) {
                                    JSONObject extra_res = extraArr.getJSONObject(0);
                                    String sell_cat_id = "", sell_sub_subcatid = "", subsubname = "";
                                    sell_cat_id = extra_res.getString("sell_cat_id");
                                    sell_sub_subcatid = extra_res.getString("sell_sub_subcatid");
                                    subsubname = extra_res.getString("subsubname");
                                    // Two subcategory ids are given fixed labels when sell_cat_id
                                    // is "5": sub-subcategory "0" becomes "Offering Jobs" and "1"
                                    // becomes "Seeking Jobs". Any other pair keeps the server's
                                    // subsubname.
                                    if ("0".equalsIgnoreCase(sell_sub_subcatid) && sell_cat_id.equalsIgnoreCase("5")) {
                                        subsubname = "Offering Jobs";
                                    } else if ("1".equalsIgnoreCase(sell_sub_subcatid) && sell_cat_id.equalsIgnoreCase("5")) {
                                        subsubname = "Seeking Jobs";
                                    }
                                    sellRentModels.setSell_cat_id(extra_res.getString("sell_cat_id"));
                                    sellRentModels.setSell_catname(extra_res.getString("sell_catname"));
                                    sellRentModels.setSell_subcat_id(extra_res.getString("sell_subcat_id"));
                                    sellRentModels.setSubname(extra_res.getString("subname"));
                                    sellRentModels.setSell_sub_subcatid(extra_res.getString("sell_sub_subcatid"));
                                    sellRentModels.setSubsubname(subsubname);
                                    sellRentModels.setBedrooms(extra_res.getString("bedrooms"));
                                    sellRentModels.setBathrooms(extra_res.getString("bathrooms"));
                                    sellRentModels.setFurnishing(extra_res.getString("furnishing"));
                                    sellRentModels.setArea(extra_res.getString("area"));
                                    sellRentModels.setModel(extra_res.getString("model"));
                                    sellRentModels.setRegistration(extra_res.getString("registration"));
                                    sellRentModels.setYear(extra_res.getString("year"));
                                    sellRentModels.setKms(extra_res.getString("kms"));
                                    sellRentModels.setLocation(extra_res.getString("location"));
                                    sellRentModels.setJob_type(extra_res.getString("job_type"));
                                    sellRentModels.setSal_from(extra_res.getString("sal_from"));
                                    sellRentModels.setSal_to(extra_res.getString("sal_to"));
                                }
                            }
                            sellRentModelsArrayList.add(sellRentModels);
                        }
                    }
                    // Each matrimony entry maps one server key to one model setter. The server's
                    // key spellings ("religon_name", "maretial_status") must stay as they are or
                    // getString throws.
                    if (jsonObject.has("matrimony_info")){
                        JSONArray matr_info = jsonObject.getJSONArray("matrimony_info");
                        matrimonyModels = new ArrayList<MatrimonyModel>();
                        for (int i = 0; i < matr_info.length(); i++) {
                            JSONObject matrimonyInfo = matr_info.getJSONObject(i);
                            MatrimonyModel matrimonyModel = new MatrimonyModel();
                            matrimonyModel.setMatrimonyId(matrimonyInfo.getString("mid"));
                            matrimonyModel.setCandidate_type(matrimonyInfo.getString("candidate_type"));
                            matrimonyModel.setCandidate_name(matrimonyInfo.getString("name"));
                            matrimonyModel.setCandidate_age(matrimonyInfo.getString("age"));
                            matrimonyModel.setCandidate_height(matrimonyInfo.getString("height"));
                            matrimonyModel.setReligion(matrimonyInfo.getString("religon_name"));
                            matrimonyModel.setDivision(matrimonyInfo.getString("division_name"));
                            matrimonyModel.setProfession(matrimonyInfo.getString("profession_name"));
                            matrimonyModel.setEducation(matrimonyInfo.getString("education"));
                            matrimonyModel.setMartial_status(matrimonyInfo.getString("maretial_status"));
                            matrimonyModel.setBody_type(matrimonyInfo.getString("body_type"));
                            matrimonyModel.setCreated_for(matrimonyInfo.getString("created_by"));
                            matrimonyModel.setCountry(matrimonyInfo.getString("country"));
                            matrimonyModel.setState(matrimonyInfo.getString("state"));
                            matrimonyModel.setCity(matrimonyInfo.getString("city"));
                            matrimonyModel.setDob(matrimonyInfo.getString("dob"));
                            matrimonyModel.setEmail(matrimonyInfo.getString("email"));
                            matrimonyModel.setLooking_for(matrimonyInfo.getString("looking_for"));
                            matrimonyModel.setWorking_with(matrimonyInfo.getString("working_with"));
                            matrimonyModel.setWorking_as(matrimonyInfo.getString("working_as"));
                            matrimonyModel.setAnnual_income(matrimonyInfo.getString("annual_income"));
                            matrimonyModel.setEducation_in(matrimonyInfo.getString("education_in"));
                            matrimonyModel.setDescription(matrimonyInfo.getString("description"));
                            matrimonyModel.setUrl1(matrimonyInfo.getString("url1"));
                            matrimonyModel.setUrl2(matrimonyInfo.getString("url2"));
                            matrimonyModel.setUrl3(matrimonyInfo.getString("url3"));
                            matrimonyModel.setUrl4(matrimonyInfo.getString("url4"));
                            matrimonyModel.setUrl5(matrimonyInfo.getString("url5"));
                            matrimonyModel.setPic1(matrimonyInfo.getString("image1"));
                            matrimonyModel.setPic2(matrimonyInfo.getString("image2"));
                            matrimonyModel.setPic3(matrimonyInfo.getString("image3"));
                            matrimonyModel.setPic4(matrimonyInfo.getString("image4"));
                            matrimonyModels.add(matrimonyModel);
                        }
                    }
                    if (jsonObject.has("edu_info")) {
                        JSONArray edu_info = jsonObject.getJSONArray("edu_info");
                        educationModels = new ArrayList<Education>();
                        for (int i = 0; i < edu_info.length(); i++) {
                            JSONObject educationInfo = edu_info.getJSONObject(i);
                            Education education = new Education();
                            education.setEdu_id(educationInfo.getString("eid"));
                            education.setAcademic(educationInfo.getString("uname"));
                            education.setYear(educationInfo.getString("year"));
                            education.setDescription(educationInfo.getString("description"));
                            educationModels.add(education);
                        }
                    }
                    // The model is filled only after all sections are parsed. The child fragments
                    // created by setIntialFragment therefore receive a complete ProfileModel.
                    profileModel.setName(profileName);
                    profileModel.setEmail(email);
                    profileModel.setAddress(address);
                    profileModel.setCity(city);
                    profileModel.setImage(profileImage);
                    profileModel.setTotal_like(totalLikes);
                    profileModel.setAlt_mobileno(alt_mobile_no);
                    profileModel.setConnection(totalConnections);
                    profileModel.setCon_code(con_code_);
                    profileModel.setCategory(profileType);
                    profileModel.setPrimarySkillModels(primarySkillModels);
                    profileModel.setSecondarySkillModels(secondarySkillModels);
                    profileModel.setSellRentModelsArrayList(sellRentModelsArrayList);
                    profileModel.setEducationModels(educationModels);
                    profileModel.setMatrimonyModels(matrimonyModels);
                    // On success the header is filled before the child fragment is attached. The
                    // fallback branches below do the two steps in the other order, with the values
                    // taken from preferences.
                    setProfileInfos();
                    setIntialFragment();
                } else if ("3".equalsIgnoreCase(action_status)) {
                    ApiClient.saveDataWithKeyAndValue(activity, AllStaticVariables.mySharedpreference.isLogin, "no");
                    Intent intent = new Intent(activity, SignInActivity.class);
                    startActivity(intent);
                    activity.finish();
                } else {
                    profileModel = new ProfileModel();
                    setIntialFragment();
                    setProfileInfos();
                }
            } else {
                profileModel = new ProfileModel();
                setIntialFragment();
                setProfileInfos();
            }
        } catch (FileNotFoundException e) {
            profileModel = new ProfileModel();
            setIntialFragment();
            setProfileInfos();
        } catch (IOException e) {
            profileModel = new ProfileModel();
            setIntialFragment();
            setProfileInfos();
        }
        return ret;
    }

    /**
     * Chooses the first child fragment from ARG_TYPE. For "education" or "1" to "4" it goes
     * through the tab builders, which also highlight the tab and toggle firstView. Otherwise
     * ContactFragment is attached with add, not replace, and the tabs are left unhighlighted.
     * Exceptions, such as a detached fragment with no activity, are only printed.
     */
    private void setIntialFragment() {
        try {
            profile_main_layout.setVisibility(View.VISIBLE);
            if (rootView != null) {
                if ("education".equalsIgnoreCase(ARG_TYPE)) {
                    createEducationFrame();
                } else if ("1".equalsIgnoreCase(ARG_TYPE) || "2".equalsIgnoreCase(ARG_TYPE) ||
                        "3".equalsIgnoreCase(ARG_TYPE) || "4".equalsIgnoreCase(ARG_TYPE)) {
                    createSkillAreaFrame();
                } else {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.container_view_profile, ContactFragment.newInstance(profileModel));
                    ft.commit();
                }
            } else {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.add(R.id.container_view_profile, ContactFragment.newInstance(profileModel));
                ft.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab taps land here because the three section layouts register this fragment as their
     * listener in initViewsId.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_info:
                // ARG_TYPE is set to "1" here, so a later tap on the skill tab passes "1" to
                // SkillsFragment. For example, tapping contact and then skills creates
                // SkillsFragment.newInstance(profileModel, "1").
                ARG_TYPE = "1";
                createPersonalFrame();
                break;
            case R.id.education:
                ARG_TYPE = "1";
                createEducationFrame();
                break;
            case R.id.skill_area:
                createSkillAreaFrame();
                break;
        }
    }

    /**
     * Replaces the child container with the education view, paints the education tab in the
     * highlight color and the other two white. Then it flips the education expand flag. For
     * example, the first tap sets it true and shows firstView; a second tap sets it false and
     * hides firstView.
     */
    private void createEducationFrame() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_view_profile, EducationFragment.newInstance(profileModel));
        ft.commit();
        educationLayout.setBackgroundColor(getResources().getColor(R.color.me));
        contactInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
        skillAreaLayout.setBackgroundColor(getResources().getColor(R.color.white));
        educationText.setTextColor(getResources().getColor(R.color.white));
        contactInfoText.setTextColor(getResources().getColor(R.color.black));
        skillAreaText.setTextColor(getResources().getColor(R.color.black));
        if (educationExpanded) {
            educationExpanded = false;
            educationArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_down_180x180));
            firstView.setVisibility(View.GONE);
        } else {
            educationExpanded = true;
            educationArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_up_180x180));
            firstView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like createEducationFrame for the skills tab. It also forwards the current ARG_TYPE to
     * SkillsFragment, which is the value from newInstance or the "1" written by the other tab
     * handlers.
     */
    private void createSkillAreaFrame() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_view_profile, SkillsFragment.newInstance(profileModel, ARG_TYPE));
        ft.commit();
        skillAreaLayout.setBackgroundColor(getResources().getColor(R.color.me));
        contactInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
        educationLayout.setBackgroundColor(getResources().getColor(R.color.white));
        skillAreaText.setTextColor(getResources().getColor(R.color.white));
        contactInfoText.setTextColor(getResources().getColor(R.color.black));
        educationText.setTextColor(getResources().getColor(R.color.black));
        if (skillExpanded) {
            skillExpanded = false;
            skillArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_down_180x180));
            firstView.setVisibility(View.GONE);
        } else {
            skillExpanded = true;
            skillArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_up_180x180));
            firstView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like createEducationFrame for the contact tab, using ContactFragment and the contact
     * expand flag.
     */
    private void createPersonalFrame() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_view_profile, ContactFragment.newInstance(profileModel));
        ft.commit();
        contactInfoLayout.setBackgroundColor(getResources().getColor(R.color.me));
        educationLayout.setBackgroundColor(getResources().getColor(R.color.white));
        skillAreaLayout.setBackgroundColor(getResources().getColor(R.color.white));
        contactInfoText.setTextColor(getResources().getColor(R.color.white));
        educationText.setTextColor(getResources().getColor(R.color.black));
        skillAreaText.setTextColor(getResources().getColor(R.color.black));
        if (contactExpanded) {
            contactExpanded = false;
            contactArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_down_180x180));
            firstView.setVisibility(View.GONE);
        } else {
            contactExpanded = true;
            contactArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_up_180x180));
            firstView.setVisibility(View.VISIBLE);
        }
    }   

    /**
     * Builds the photo menu. "Delete Photo" is offered only when a profile image URL exists.
     * Because the item positions differ between the two menus, the click handler compares labels
     * rather than indices.
     */
    private void pickImageFromDevice() {

        final CharSequence[] items;
        if (profileImage.equalsIgnoreCase("")) {
            items = new CharSequence[]{"Take Photo", "Choose Photo", "Cancel"};
        } else {
            items = new CharSequence[]{"Delete Photo", "Take Photo", "Choose Photo", "Cancel"};
        }
        android.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new android.app.AlertDialog.Builder(activity);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // FileUtility.checkPermission is evaluated for every item, including Cancel. When
                // it returns false, the chosen task is still recorded in userChoosenTask, and
                // onRequestPermissionsResult reads it after a grant.
                boolean result = FileUtility.checkPermission(activity);
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result) {
                        cameraIntent();
                    }
                } else if (items[item].equals("Choose Photo")) {
                    userChoosenTask = "Choose Photo";
                    if (result)
                        galleryIntent();
                } else if (items[item].equals("Delete Photo")) {
                    dialog.dismiss();
                    imageFile = new File("");
                    showDeleteProfileAlert();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Only the storage permission request code is handled. On a grant, the action stored in
     * userChoosenTask when the dialog item was picked is resumed. A denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case FileUtility.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Take Photo")) {
                        cameraIntent();
                    } else if (userChoosenTask.equals("Choose Photo")) {
                        galleryIntent();
                    }
                }
                break;
        }
    }

    /**
     * Asks for confirmation before deleting. Delete starts the delete task only when a connection
     * is available; Cancel, or tapping outside the dialog since it is cancelable, does nothing.
     */
    private void showDeleteProfileAlert() {
        android.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new android.app.AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new android.app.AlertDialog.Builder(getActivity());
        }
        builder.setMessage(getString(R.string.meg_delete_photo));
        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (networkConnection.isConnectingToInternet()) {
                    new deleteImageToServer().execute(new String[0]);
                } else {
                    ApiClient.showDialog(activity, activity.getResources().getString(R.string.internet_error_delete_photo));
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    private void galleryIntent() {
        onClickGallery();
    }

    /**
     * Creates an empty MediaStore image entry first and passes its URI as EXTRA_OUTPUT. The camera
     * app then writes the full-size photo into that entry, and the result is read back through
     * cameraImageUri.
     */
    private void cameraIntent() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Profile Photo");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        cameraImageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The gallery path goes through SELECT_FILE and the camera path through REQUEST_CAMERA; both
     * end in performCrop. The crop request code is checked separately, so the crop result reaches
     * setProfileImage and the upload. A cancelled pick or capture stops at the first check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            // On success the cropper returns a URI to the cropped image. On the cropper's error
            // code a timeout-connection message is shown, and the error object is not used
            // further.
            if (resultCode == Activity.RESULT_OK) {
                setProfileImage(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
                ApiClient.showDialog(activity, activity.getResources().getString(R.string.timeout_connection));
            }
        }
    }

    /**
     * imageFile is set before the task starts, because uploadProfileImage reads the field on the
     * worker thread to build the file part. A null URI does nothing.
     */
    private void setProfileImage(Uri filePath) {
        if (filePath != null) {
            try {
                imageFile = new File(filePath.getPath());
                if (networkConnection.isConnectingToInternet()) {
                    new uploadImageToServer().execute(new String[0]);
                } else {
                    ApiClient.showDialog(activity, activity.getResources().getString(R.string.internet_error_add_photo));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens an image picker that returns to onActivityResult with SELECT_FILE. Below API 19 a
     * plain GET_CONTENT chooser is used; from 19 on, a list of pick intents aimed at specific apps
     * is built.
     */
    private void onClickGallery() {
        List<Intent> targetedShareIntents = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_FILE);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            intent.setAction(Intent.ACTION_PICK);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            List<ResolveInfo> resInfo = FacebookSdk.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!resInfo.isEmpty()) {
                // Three specific packages are skipped. Every other matching app gets its own
                // ACTION_PICK intent restricted to local content with setPackage.
                for (ResolveInfo resolveInfo : resInfo) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (packageName.equals("com.google.android.apps.photos")
                            || packageName.equals("com.google.android.apps.plus")
                            || packageName.equals("com.android.documentsui")) {
                        continue;
                    }
                    Intent targetedInBoxShare = new Intent();
                    targetedInBoxShare.setType("image/*");
                    targetedInBoxShare.setAction(Intent.ACTION_PICK);
                    targetedInBoxShare.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    targetedInBoxShare.setPackage(packageName);
                    targetedShareIntents.add(targetedInBoxShare);
                }
                // The first targeted intent becomes the chooser's base and the rest are added as
                // EXTRA_INITIAL_INTENTS. For example, three remaining apps give one base and two
                // extra entries. If none remain, or none matched, a generic ACTION_PICK chooser is
                // used.
                if (targetedShareIntents.size() > 0) {
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select Photo");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                    startActivityForResult(chooserIntent, SELECT_FILE);
                } else {
                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                    intent1.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent1, "Select Photo"), SELECT_FILE);
                }
            } else {
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setType("image/*");
                startActivityForResult(Intent.createChooser(intent2, "Select Photo"), SELECT_FILE);
            }
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                // RealPathUtil turns the picked content URI into a filesystem path, because
                // performCrop builds a File from a path. Any failure is printed and no crop
                // starts.
                selcted_file_path = RealPathUtil.getRealPath(data.getData(), activity);
                performCrop(selcted_file_path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On API 24 and above the file is exposed through the app's FileProvider authority, with read
     * and write grants to this package. Below 24 a file URI is used. The crop is oval with a fixed
     * 1:1 ratio, since 200:200 reduces to 1:1, and starting it with this fragment sends the result
     * to this fragment's onActivityResult.
     */
    private void performCrop(String picUri) {
        File file = new File(picUri);
        if (Build.VERSION.SDK_INT >= 24) {
            cropImageUri = FileProvider.getUriForFile(activity, "com.zaldeza.connector.provider", file);
            activity.grantUriPermission("com.zaldeza.connector", cropImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cropImageUri = Uri.fromFile(file);
        }
        CropImage.activity(cropImageUri).setCropShape(CropImageView.CropShape.OVAL)
                .setBorderLineColor(getResources().getColor(R.color.colorPrimaryDark))
                .setScaleType(CropImageView.ScaleType.CENTER)
                .setAspectRatio(200, 200)
                .setFixAspectRatio(true)
                .start(getContext(), this);
    }

    /**
     * The returned intent is ignored and the image is read from cameraImageUri. getBitmap is
     * called only for its side effect: if the entry cannot be decoded it throws, and the crop is
     * skipped.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            android.provider.MediaStore.Images.Media.getBitmap(
                    activity.getContentResolver(), cameraImageUri);
            selcted_file_path = getRealPathFromURI(cameraImageUri);
            performCrop(selcted_file_path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the DATA column of the given content URI and returns the first row's filesystem
     * path, or null when the query returns no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);
        String path = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }

    /**
     * Inserts the bitmap into MediaStore under the title "profile" and parses the returned string
     * into a Uri. The JPEG bytes written to the local buffer are not used afterwards.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "profile", null);
        return Uri.parse(path);
    }

    /**
     * Returns the last path segment, for example "/a/b/c.jpg" gives "c.jpg". It returns null for a
     * null URI or for a path with no slash.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Copies the content behind srcUri into dstFile. It returns without creating the file when the
     * resolver gives no stream. A failure during the copy is printed, and both streams are still
     * closed.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            try {
                IOUtils.copy(inputStream, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a document URI to a path in two queries. The document id is cut after its last
     * colon, for example "image:42" gives "42", and MediaStore images are then searched by that
     * _ID. An id with no colon is used whole.
     */
    public String getImagePath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        String document__id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();
        cursor = getActivity().getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document__id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }

    /**
     * Raw AsyncTask used as execute(new String[0]): the array becomes the params, so the String[]
     * cast in doInBackground succeeds. The progress dialog is shown before the work and dismissed
     * in the result handler.
     */
    private class uploadImageToServer extends AsyncTask {

        String message;
        JSONObject responseObject = null;
        String status;

        @Override
        protected JSONObject doInBackground(Object[] objects) {
            return uploadProfileImage((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            showUploadResult((JSONObject) result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = CoolProgressDialog.custom(activity);
            progressDialog.show();
        }


        /**
         * Sends the profile fields together with the image as a multipart POST. It returns the
         * parsed response, or null if anything fails, because jObj starts as the null
         * responseObject. status and message are stored on the task for showUploadResult to read.
         */
        protected JSONObject uploadProfileImage(String... posts) {
            JSONObject jObj = responseObject;
            BufferedInputStream buffStream = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(ApiClient.upload_edit_profile);
                    MultipartEntity reqEntity = new MultipartEntity();
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.userid, userid_);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.email, email);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.address, address);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.mobileno, login_mobile_);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.city, city);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.alt_mobile_no, alt_mobile_no);
                    // The same endpoint serves upload and delete: type "1" here carries the image,
                    // and deleteImageToServer sends "2" with an empty file.
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.type, "1");
                    if (imageFile != null) {
                        buffStream = new BufferedInputStream(new FileInputStream(imageFile));
                        reqEntity.addPart(AllStaticVariables.profileSkills.file, imageFile.getName(), buffStream);
                    } else {
                        reqEntity.addPart(AllStaticVariables.editProfileInfo.file, "");
                    }
                    httppost.setEntity(reqEntity);
                    HttpResponse response = null;
                    response = httpClient.execute(httppost);
                    if (response != null) {
                        responseStream = response.getEntity().getContent();
                        // The response is decoded as ISO-8859-1 and every line is re-joined with
                        // "\n" before it is parsed as JSON.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
                        StringBuilder sBuilder = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sBuilder.append(line + "\n");
                        }
                        responseStream.close();
                        String restltString = sBuilder.toString();
                        JSONObject resultObject = new JSONObject(restltString);
                        status = resultObject.getString("status");
                        // Only status "1" stores the new URL, with spaces encoded, in the
                        // "profileImage" preference. showUploadResult reloads the image from that
                        // preference.
                        if ("1".equalsIgnoreCase(status)) {
                            String imageUrl = resultObject.getString("image").replace(" ", "%20");
                            ApiClient.saveDataWithKeyAndValue(activity, "profileImage", imageUrl);
                        }
                        message = resultObject.getString("msg");
                        jObj = resultObject;
                    }
                } catch (IOException e) {
                    System.out.println(e);
                } catch (Exception e) {
                    System.out.println(e);
                }
                // The connection manager is shut down after both success and caught failure. The
                // file stream is closed afterwards, even when the request failed.
                httpClient.getConnectionManager().shutdown();
                if (buffStream != null) {
                    try {
                        buffStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                System.out.println(e);
            }
            return jObj;
        }

        /**
         * Runs on the UI thread after the upload. Status "0" and the other statuses both show the
         * server message. For non-"0" statuses the image is also reloaded from the preference,
         * which keeps its old value unless the status was "1".
         */
        protected void showUploadResult(JSONObject result) {
            progressDialog.dismiss();
            if (result != null) {
                try {
                    if ("0".equalsIgnoreCase(status)) {
                        ApiClient.showDialog(activity, message);
                    } else {
                        ApiClient.showDialog(activity, message);
                        profileImage = ApiClient.getDataFromKey(activity, "profileImage");
                        if (profileImage.equalsIgnoreCase("")) {
                            cmvProfile.setImageDrawable(getResources().getDrawable(R.mipmap.no_photo));
                        } else {
                            Glide.with(activity).load(profileImage).crossFade().placeholder(R.mipmap.profile_no_img).error(R.mipmap.no_photo).dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(cmvProfile);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like uploadImageToServer, but sends no file; the server is asked to remove the current
     * photo.
     */
    private class deleteImageToServer extends AsyncTask {

        String message;
        JSONObject responseObject = null;
        String status;

        @Override
        protected JSONObject doInBackground(Object[] objects) {
            return deleteProfileImage((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            showDeleteResult((JSONObject) result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = CoolProgressDialog.custom(activity);
            progressDialog.show();
        }


        protected JSONObject deleteProfileImage(String... posts) {
            JSONObject jObj = responseObject;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(ApiClient.upload_edit_profile);
                    MultipartEntity reqEntity = new MultipartEntity();
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.userid, userid_);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.email, email);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.address, address);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.mobileno, login_mobile_);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.city, city);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.alt_mobile_no, alt_mobile_no);
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.type, "2");
                    reqEntity.addPart(AllStaticVariables.editProfileInfo.file, "");
                    httppost.setEntity(reqEntity);
                    HttpResponse response = null;
                    response = httpClient.execute(httppost);
                    if (response != null) {
                        responseStream = response.getEntity().getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
                        StringBuilder sBuilder = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sBuilder.append(line + "\n");
                        }
                        responseStream.close();
                        String restltString = sBuilder.toString();
                        JSONObject resultObject = new JSONObject(restltString);
                        System.out.println("jObj============" + resultObject);
                        status = resultObject.getString("status");
                        // Status "2" clears the stored image URL. The photo menu then drops
                        // "Delete Photo", and the enlarge click shows the no-image message.
                        if ("2".equalsIgnoreCase(status)) {
                            ApiClient.saveDataWithKeyAndValue(activity, "profileImage", "");
                        }
                        message = resultObject.getString("msg");
                        jObj = resultObject;
                    }
                } catch (IOException e) {
                    System.out.println(e);
                } catch (Exception e) {
                    System.out.println(e);
                }
                httpClient.getConnectionManager().shutdown();
            } catch (Exception e) {
                System.out.println(e);
            }
            return jObj;
        }

        /**
         * For any non-"0" status the field is refreshed from the preference and no_photo is shown,
         * even when the status was not "2" and the preference still holds a URL.
         */
        protected void showDeleteResult(JSONObject result) {
            progressDialog.dismiss();
            if (result != null) {
                try {
                    if ("0".equalsIgnoreCase(status)) {
                        ApiClient.showDialog(activity, message);
                    } else {
                        ApiClient.showDialog(activity, message);
                        profileImage = ApiClient.getDataFromKey(activity, "profileImage");
                        cmvProfile.setImageDrawable(getResources().getDrawable(R.mipmap.no_photo));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Receives the profile API response and writes it to the cache file first. readFromFile then
     * parses that file, so online and offline loads use the same parser. A null response leaves
     * the screen unfilled.
     */
    private ApiHelper.TaskDelegate getProfileListener = new ApiHelper.TaskDelegate() {

        @Override
        public void onTaskFisnishGettingData(Object object) {

            if (object != null) {
                try {
                    writeToFile(object.toString());
                    readFromFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
