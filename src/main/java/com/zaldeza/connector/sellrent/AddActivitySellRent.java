/*
 * Lets the stored user create a new classified ad or edit an existing one, then uploads it as one
 * multipart POST. onCreate copies any edit extras into the b_ fields, the category list arrives
 * through sellCategoryListener, and each category selection shows the matching form sections and
 * fetches the rows for the lower spinners, whose listeners fill the shared selected ids. Up to
 * four photos, or one job document in slot 1, are tracked together by the destination files, the
 * flag fields and the trim_img names. Saving runs getProductDetails, which validates per category
 * before downloadTaskOperation sends the form; apiResponseDialog then opens the profile screen or
 * restarts this one.
 */
package com.zaldeza.connector.sellrent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldeza.connector.BottomViewMainActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.model.CurrencyModel;
import com.zaldeza.connector.model.SellCategoryItem;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.CoolProgressDialog;
import com.zaldeza.connector.utility.FileUtility;
import com.zaldeza.connector.utility.HideSoftKeyboard;
import com.zaldeza.connector.utility.NetworkConnection;
import com.zaldeza.connector.utility.RealPathUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four photo slots and their four delete buttons, which onClick
 * tells apart by view id; every other control gets an anonymous listener.
 */
public class AddActivitySellRent extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageButton menu_back;
    private TextView title, txtAddPhoto, txtCategory, txtDescp, txtSellRent, txt_title;
    TextView toolbarTitle, fileTv;
    private EditText etDescription, etPropertyCost, etPropertyCurrency;
    EditText etTitle, etArea;
    private  Button selectFileBtn;
    RelativeLayout openFileLayout;
    private Spinner spnrCategory;
    Spinner spnrBedrooms, spnrBathroom, spnrFurnishing;
    Spinner spnrPrdtSrvc, spnrPrdtSrvc2;
    LinearLayout mainPropertiesLayout, mainCarsLayout, jobLayout, jobTimeLayout, imageAttachmentLayout;
    private Typeface typeFaceBold, typeFaceLight;
    /**
     * Category rows for spnrCategory, rebuilt by sellCategoryListener with a Select placeholder at
     * index 0; the two lists below hold the subcategory and third-level rows for the current
     * category and are replaced by each server response.
     */
    private ArrayList<SellCategoryItem> sellCategoryItemList;
    private ArrayList<SubcatType> sellSubCategoryItemList;
    private ArrayList<SubSubcatType> sellSubSubCategoryItemList = null;
    /**
     * Filled from the bundled countrypluscurrency.json asset by countryCurrencyList, then sorted
     * by country name in place each time the currency picker opens.
     */
    private ArrayList<CurrencyModel> currencyList;
    /**
     * Path resolved by RealPathUtil from the most recent gallery or document pick; the target
     * slot's File is built from it.
     */
    private String selcted_file_path, userid_, login_code_;
    private ArrayList<BrandType> brandArrayList;
    private ImageView image1, image2, image3, image4, ib_delete1, ib_delete2, ib_delete3, ib_delete4, imageDelete;
    private Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    /**
     * Request code for the document picker; onActivityResult hands results with this code to
     * getFilePath.
     */
    private int RESULT_LOAD_FILE = 2;
    /**
     * Local files to upload for slots 1 to 4. A null entry means no new file for that slot. When
     * the category id is 5, slot 1 holds the job document instead of a photo.
     */
    private File destination1, destination2, destination3, destination4;
    /**
     * Marks which slot the pending camera or gallery pick belongs to. onClick sets exactly one of
     * them to true before opening the picker, and the result handlers fill the first slot found
     * true.
     */
    private boolean imgPath1 = false, imgPath2 = false, imgPath3 = false, imgPath4 = false;
    /**
     * Currency code read from the visible currency field during validation; the literal text
     * Currency counts as no choice.
     */
    private String selectedCode = "Currency";
    /**
     * Name of the chosen top-level category; while it is the Select placeholder, getProductDetails
     * refuses to save.
     */
    private String selectedCategoryItem = "Select";
    /**
     * Server id of the chosen category; most branches in this class switch on it, for example 1
     * shows the property section and 5 the job section.
     */
    private String selectedCategoryId;
    ArrayList<String> stringList = new ArrayList<>();
    /**
     * Sent as the type form field; onCreate overwrites it with the KEY_TYPE extra whenever extras
     * are present.
     */
    private String productType = "0";
    /**
     * Edit-mode names used to preselect spinner rows. They start empty so the name comparisons in
     * the set...Spinner methods can run in add mode and fall back to row 0.
     */
    private   String  b_key_cat ="",b_sub_name="",b_subsub_name="",b_bathroom="",b_bedroom="",b_furnishing="";
    /**
     * Request codes for the camera and gallery intents, matched against the request code in
     * onActivityResult.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Last choice in the photo dialog, Camera or Gallery, kept so onRequestPermissionsResult can
     * relaunch that intent once the permission is granted.
     */
    private String userChoosenTask;
    /**
     * Output of getBitmap; onSelectFromGalleryResult shows the preview from this field after each
     * call.
     */
    Bitmap scaledBitmap = null;
    /**
     * File names, taken after the last slash, of images already stored on the server for an edited
     * ad; downloadTaskOperation sends them back to name those images.
     */
    private String trim_img1 = "", trim_img2 = "", trim_img3 = "", trim_img4 = "";
    /**
     * True while a slot shows an image, whether an existing server image or a new pick; edit-mode
     * validation counts these rather than the destination files, so kept server images satisfy the
     * photo rule.
     */
    private boolean flag1 = false, flag2 = false, flag3 = false, flag4 = false;
    /**
     * Brand rows of the chosen subcategory for category ids 6, 7 and 9; it stays null until
     * spnrSubCatType reports a choice in one of those categories.
     */
    ArrayList<BrandType> selectedBrands = null;
    private String b_area,b_model,b_registartion,b_kms,b_year,b_location,b_jobType,b_jobTime;
    private String b_bedroom_status="",b_bathroom_status="",b_furnishing_status="";
    /**
     * Chosen subcategory name and id; the Select name fails validation for every category that
     * requires a subcategory.
     */
    private String selectedSubCategoryItem="Select",selectedSubCategoryId="";
    /**
     * Chosen third-level row or brand. For jobs, JobTypeSpinnerItems writes 0 or 1 into the id
     * instead.
     */
    private String selectedSubSubCategoryItem="Select",selectedSubSubCategoryId="";
    /**
     * Form values copied out of the views by getProductDetails and by the spinner listeners, then
     * sent as form fields by downloadTaskOperation.
     */
    private String bedroom_status="",bathroom_status="",furnishing_status="",valArea="";
    private String valKMS="",valRegYr="",valPrice,valPrice2="",valCurrency="",valLocation="",jobTime_status="",jobType_status="";
    private String valTitle,valPdtName,valModel="",valDescp, valFrom="", valTo="";
    TextView tvRegYr,tvKms,tvModel,tvLocation,tvBathroom,tvFurnishing,tvBedroom,tvArea;
    TextView txtPrdtService,txtPrdtService2,tvSubSubName,txtSubCatName;
    private EditText etFrom,etTo,etSalCurrency;
    EditText etCarModel, etCarCurrency, etCarCost, etKms, etLocation,etRegYr;
    private Spinner spnrJobType,spnrJobTime;
    Spinner spnrSubCatType,spnrSubSubCatType;
    private LinearLayout subcatlayout,subsubcatlayout,modelLayout,registrationlayout,kmslayout,locationlayout,pricelayout;
    /**
     * Values of the ad being edited, filled from the extras only when KEY_EVENT is edit.
     */
    private String b_key_id,b_ad_title,b_key_cat_id,b_key_description,b_key_price,b_key_currency,b_image1,b_image2,b_image3,b_image4,b_event,b_salFrom,b_salTo;
    HideSoftKeyboard keyboardHider;
    NetworkConnection networkConnection;
    ProgressDialog progressDialog;
    Activity activity;
    static InputStream inputStream;

    String[] mimeTypes =
            {"application/pdf",
                    "application/doc",
                    "application/docx",
                    "application/msword",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.ms-excel",
                    "text/plain"};

    /**
     * Extras are read first because initResourceIds ends with setValuesInEditText and spinner
     * preselection, both of which read the b_ fields; the toolbar must also exist before that call
     * sets its title.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        setContentView(R.layout.add_sell_rent_layout);
        activity = this;
        // Every server request below checks this connection first; without one, an error dialog is
        // shown and no request is made.
        networkConnection = new NetworkConnection(activity);
        keyboardHider = new HideSoftKeyboard(this);
        // Both typefaces are created once and reused by all the setTypeface calls in initToolbar
        // and initResourceIds, so they must exist before those run.
        typeFaceLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");

        // A failure while copying extras is printed, and the screen opens with whatever fields
        // were read before it.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                b_event = extras.getString("KEY_EVENT");
                productType = extras.getString("KEY_TYPE");
                // Only an edit launch copies the stored ad; in add mode the b_ fields keep their
                // defaults and setValuesInEditText shows the add title.
                if ("edit".equalsIgnoreCase(b_event)){
                    b_key_id = extras.getString("KEY_ID");
                    // Holds the ad id only until spnrCategory reports a selection, which replaces
                    // it with the category id.
                    selectedCategoryId = b_key_id;
                    b_ad_title = extras.getString("KEY_TITLE");
                    b_key_cat = extras.getString("KEY_CAT");
                    b_key_cat_id = extras.getString("KEY_CAT_ID");
                    b_sub_name = extras.getString("KEY_SUB_NAME");
                    b_subsub_name = extras.getString("KEY_SUB_SUB_NAME");
                    b_bedroom = extras.getString("KEY_Bedroom");
                    b_bathroom = extras.getString("KEY_bathroom");
                    b_furnishing = extras.getString("KEY_furnishing");
                    b_area = extras.getString("KEY_area");
                    b_model = extras.getString("KEY_model");
                    b_registartion = extras.getString("KEY_registartion");
                    b_kms = extras.getString("KEY_kms");
                    b_year = extras.getString("KEY_year");
                    b_location = extras.getString("KEY_location");
                    b_jobType = extras.getString("KEY_jobType");
                    b_jobTime = extras.getString("KEY_jobTime");
                    b_salFrom = extras.getString("KEY_salFrom");
                    b_salTo = extras.getString("KEY_salTo");
                    b_key_description = extras.getString("KEY_DESCP");
                    b_key_price = extras.getString("KEY_PRICE");
                    b_key_currency = extras.getString("KEY_CURRENCY");
                    b_image1 = extras.getString("KEY_IMAGE1");
                    b_image2 = extras.getString("KEY_IMAGE2");
                    b_image3 = extras.getString("KEY_IMAGE3");
                    b_image4 = extras.getString("KEY_IMAGE4");
                }
            }
        }catch (Exception e){ e.printStackTrace(); }

        initToolbar();
        // Must run before initResourceIds, whose category request sends userid_ and login_code_.
        getValuesFromSharedpref();
        initResourceIds();
    }

    /**
     * From API 21 on, draws the ab_gradient drawable as the window background behind a transparent
     * status bar and sets a black navigation bar; on older versions the window is left unchanged.
     */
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

    /**
     * Both toolbar buttons lead into the save flow: the back button goes through unsavedDialog,
     * and the save button runs getProductDetails directly.
     */
    private void initToolbar() {
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        menu_back = (ImageButton) toolbar.findViewById(R.id.menuback);
        menu_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                unsavedDialog();
            }
        });
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(typeFaceBold);
        ((ImageButton) toolbar.findViewById(R.id.menu_save))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        getProductDetails();
                    }
                });
    }

    // Save back press
    @Override
    public void onBackPressed() { unsavedDialog();  }

    // click on yes just save data in ad
    public void unsavedDialog() {
        // Only edit mode asks before leaving. OK runs the full validation and upload, so a failed
        // check leaves the user on the form with its dialog; Cancel finishes without saving. The
        // dialog cannot be dismissed without choosing a button. In add mode the screen finishes at
        // once and the typed input is dropped.
        if ("edit".equalsIgnoreCase(b_event)){
            AlertDialog.Builder builder ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setCancelable(false);
            builder.setTitle("Unsaved")
                    .setMessage("Save the changes!")
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            getProductDetails();
                        } }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                } }).show();
        }else {
            finish();
        }
    }

    /**
     * Reads the stored user id and login code through ApiClient; both go with the category request
     * and with the final upload.
     */
    private void getValuesFromSharedpref() {
        userid_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.login_code);
    }

    /**
     * Binds every form view, applies the Lato fonts, hides the property, car and job sections
     * until a category is chosen, starts the category request and attaches the click and selection
     * listeners.
     */
    private void initResourceIds() {
        // Hands the root layout to keyboardHider so its handling covers the whole form.
        keyboardHider.setupUI(findViewById(R.id.mainLayout));
        title = (TextView) findViewById(R.id.title);
        etTitle = (EditText) findViewById(R.id.etTitle);
        spnrCategory = (Spinner) findViewById(R.id.spinnerCategory);
        txtCategory = (TextView) findViewById(R.id.txtCategory);
        txtDescp = (TextView) findViewById(R.id.txtDescp);
        etDescription = (EditText) findViewById(R.id.descEt);
        txtAddPhoto = (TextView) findViewById(R.id.txtAddPhoto);
        imageAttachmentLayout = (LinearLayout) findViewById(R.id.imageAttachmentLayout);
        openFileLayout = (RelativeLayout) findViewById(R.id.openFileLayout);
        openFileLayout.setVisibility(View.GONE);
        fileTv = (TextView) findViewById(R.id.fileTv);
        selectFileBtn = (Button) findViewById(R.id.browsebtn);
        imageDelete = (ImageView) findViewById(R.id.imageDelete);
        imageDelete.setVisibility(View.GONE);

        title.setTypeface(typeFaceLight);
        etTitle.setTypeface(typeFaceLight);
        txtAddPhoto.setTypeface(typeFaceLight);
        txtDescp.setTypeface(typeFaceLight);
        txtCategory.setTypeface(typeFaceLight);
        etDescription.setTypeface(typeFaceLight);
        fileTv.setTypeface(typeFaceLight);
        selectFileBtn.setTypeface(typeFaceLight);

        //   Property main layout
        mainPropertiesLayout = (LinearLayout) findViewById(R.id.main_properties);
        mainPropertiesLayout.setVisibility(View.GONE);

        txtPrdtService = (TextView) findViewById(R.id.txtPrdtService);
        txtPrdtService2 = (TextView) findViewById(R.id.txtPrdtService2);
        tvBedroom = (TextView) findViewById(R.id.tvBedroom);
        tvBathroom = (TextView) findViewById(R.id.tvBathroom);
        tvArea = (TextView) findViewById(R.id.tvArea);
        txtSellRent = (TextView) findViewById(R.id.txtSellRent);
        tvFurnishing = (TextView) findViewById(R.id.tvfurnishing);
        spnrPrdtSrvc = (Spinner) findViewById(R.id.spnrPrdtSrvc);
        spnrPrdtSrvc2 = (Spinner) findViewById(R.id.spnrPrdtSrvc2);
        spnrBedrooms = (Spinner) findViewById(R.id.spnrBedrooms);
        spnrBathroom = (Spinner) findViewById(R.id.spnrBathroom);
        spnrFurnishing = (Spinner) findViewById(R.id.spnrFurnishing);
        etArea = (EditText) findViewById(R.id.etArea);
        etPropertyCost = (EditText) findViewById(R.id.etPropertyCost);
        etPropertyCurrency = (EditText) findViewById(R.id.etPropertyCurrency);
        // This currency field takes no typing: it cannot take focus but stays clickable, so a tap
        // opens the picker set up in currencySelForAllProduct.
        etPropertyCurrency.setFocusable(false);
        etPropertyCurrency.setFocusableInTouchMode(false);
        etPropertyCurrency.setClickable(true);

        txtPrdtService2.setTypeface(typeFaceLight);
        txtPrdtService.setTypeface(typeFaceLight);
        tvBedroom.setTypeface(typeFaceLight);
        tvBathroom.setTypeface(typeFaceLight);
        tvArea.setTypeface(typeFaceLight);
        tvFurnishing.setTypeface(typeFaceLight);
        etArea.setTypeface(typeFaceLight);
        etPropertyCost.setTypeface(typeFaceLight);
        etPropertyCurrency.setTypeface(typeFaceLight);
        txtSellRent.setTypeface(typeFaceLight);

        // Cars Main Layout
        mainCarsLayout = (LinearLayout) findViewById(R.id.main_cars);
        mainCarsLayout.setVisibility(View.GONE);
        // Rows inside mainCarsLayout that productCategortItemsListener shows or hides per
        // category, so several non-car categories reuse this section with only some rows visible.
        subcatlayout = (LinearLayout) findViewById(R.id.subcatlayout);
        subsubcatlayout = (LinearLayout) findViewById(R.id.subsubcatlayout);
        pricelayout = (LinearLayout) findViewById(R.id.pricelayout);
        modelLayout =  (LinearLayout) findViewById(R.id.modelLayout);
        locationlayout =  (LinearLayout) findViewById(R.id.locationlayout);
        kmslayout =  (LinearLayout) findViewById(R.id.kmslayout);
        registrationlayout =  (LinearLayout) findViewById(R.id.registrationlayout);

        txtSubCatName = (TextView) findViewById(R.id.txtSubCatName);
        tvSubSubName = (TextView) findViewById(R.id.tvSubSubName);
        spnrSubCatType = (Spinner) findViewById(R.id.spnrSubCatType);
        spnrSubSubCatType = (Spinner) findViewById(R.id.spnrSubSubCattype);
        tvModel = (TextView) findViewById(R.id.tvModel);
        tvRegYr=  (TextView) findViewById(R.id.tvRegYr);
        tvKms =  (TextView) findViewById(R.id.tvKms);
        TextView textView =  (TextView) findViewById(R.id.txtCarPrice);
        tvLocation = (TextView)findViewById(R.id.tvLocation);
        etCarModel = (EditText)findViewById(R.id.etCarModel);
        etRegYr = (EditText)findViewById(R.id.etRegYr);
        etKms = (EditText)findViewById(R.id.etKms);
        etLocation = (EditText)findViewById(R.id.etLocation);
        etCarCurrency = (EditText) findViewById(R.id.etCarCurrency);
        etCarCost = (EditText)findViewById(R.id.etCarCost);

        txtSubCatName.setTypeface(typeFaceLight);
        tvSubSubName.setTypeface(typeFaceLight);
        tvModel.setTypeface(typeFaceLight);
        tvRegYr.setTypeface(typeFaceLight);
        tvKms.setTypeface(typeFaceLight);
        tvLocation.setTypeface(typeFaceLight);
        etCarModel.setTypeface(typeFaceLight);
        etRegYr.setTypeface(typeFaceLight);
        etKms.setTypeface(typeFaceLight);
        etLocation.setTypeface(typeFaceLight);
        textView.setTypeface(typeFaceLight);
        etCarCurrency.setTypeface(typeFaceLight);
        etCarCost.setTypeface(typeFaceLight);

        // Jobs Main Layout
        jobLayout = (LinearLayout) findViewById(R.id.job_layout);
        // The job time row stays hidden until Offering Jobs is chosen in spnrJobType.
        jobTimeLayout = (LinearLayout)findViewById(R.id.jobTimeLayout);
        jobLayout.setVisibility(View.GONE);
        jobTimeLayout.setVisibility(View.GONE);

        TextView txtJobType = (TextView)findViewById(R.id.txtJobType);
        TextView txtJobTime = (TextView) findViewById(R.id.txtJobTime);
        TextView tvMonthlySal = (TextView)findViewById(R.id.tvMonthlySal);
        TextView txtFrom = (TextView)findViewById(R.id.txtFrom);
        TextView txtTo = (TextView) findViewById(R.id.txtTo);
        TextView txtCurrrncy = (TextView)findViewById(R.id.txtCurrency);
        spnrJobType = (Spinner) findViewById(R.id.spnrJobType);
        spnrJobTime = (Spinner) findViewById(R.id.spnrJobTime);
        etFrom = (EditText) findViewById(R.id.etFrom);
        etTo = (EditText) findViewById(R.id.etTo);
        etSalCurrency = (EditText)findViewById(R.id.etSalCurrency);

        txtJobType.setTypeface(typeFaceLight);
        txtJobTime.setTypeface(typeFaceLight);
        tvMonthlySal.setTypeface(typeFaceLight);
        txtFrom.setTypeface(typeFaceLight);
        txtTo.setTypeface(typeFaceLight);
        txtCurrrncy.setTypeface(typeFaceLight);
        etFrom.setTypeface(typeFaceLight);
        etTo.setTypeface(typeFaceLight);
        etSalCurrency.setTypeface(typeFaceLight);

        // The four photo slots; tapping one picks an image for it through onClick.
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);

        // Delete buttons start hidden and appear once their slot holds an image, either loaded for
        // an edit or newly picked.
        ib_delete1 = (ImageView) findViewById(R.id.ib_delete1);
        ib_delete1.setVisibility(View.GONE);
        ib_delete2 = (ImageView) findViewById(R.id.ib_delete2);
        ib_delete2.setVisibility(View.GONE);
        ib_delete3 = (ImageView) findViewById(R.id.ib_delete3);
        ib_delete3.setVisibility(View.GONE);
        ib_delete4 = (ImageView) findViewById(R.id.ib_delete4);
        ib_delete4.setVisibility(View.GONE);
        ib_delete1.setOnClickListener(this);
        ib_delete2.setOnClickListener(this);
        ib_delete3.setOnClickListener(this);
        ib_delete4.setOnClickListener(this);

        // The category list loads asynchronously; sellCategoryListener fills spnrCategory when the
        // response arrives, and the resulting selection drives the rest of the form.
        if (networkConnection.isConnectingToInternet()) {
            ApiHelper apiHelper = new ApiHelper(this, AllStaticVariables.apiAction.getSellCategoryData, userid_, login_code_, sellCategoryListener);
            apiHelper.execute();
        } else {
            ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
        }
        // The currency list comes from a local asset, so the picker has data even when the
        // category request fails.
        countryCurrencyList();  // In built list of country currency
        currencySelForAllProduct();
        productCategortItemsListener();  // Select product categories e.g car,...
        // Runs before the category response arrives, so it fills only the text fields, images and
        // title; spinner rows are preselected later from the b_ names as each list loads.
        setValuesInEditText();


        selectFileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFileFromDevice();
            }
        });

        // Clears the job attachment, which lives in slot 1: resetting destination1 and flag1 makes
        // validation ask for a new file.
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileTv.setText("No file chosen");
                destination1 = null;
                flag1 = false;
                imageDelete.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the subcategory rows for a category. The job category, id 5, is skipped because its
     * industry list comes from callIndustryList, started by the category listener.
     */
    private void callSubCategoryList(String selectedCategoryId) {
        try {
            if (networkConnection.isConnectingToInternet()) {
                if (!selectedCategoryId.equalsIgnoreCase("5")) {
                    ApiHelper apiHelper = new ApiHelper(this, AllStaticVariables.apiAction.typedetails, selectedCategoryId, subcategoryListener);
                    apiHelper.execute();
                }
             } else {
                ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the chosen category id to the visible sections. Id 1 shows the property section; 2 and
     * 7 show every car row; 3, 4, 8, 10 and 11 show only the subcategory and price; 6 and 9 add
     * the brand row; 5 shows the job section with a document picker instead of photos; any other
     * id hides them. Picking id 7, for example, shows the car rows labelled Bike Type with a bike
     * model hint.
     */
    private void productCategortItemsListener() {
        spnrCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                    SellCategoryItem re = (SellCategoryItem) parent.getItemAtPosition(position);
                    selectedCategoryItem = re.getCat_name();
                    selectedCategoryId = re.getCid();
                    // This check stands apart from the chain below: for id 1 that chain reaches
                    // its final else, which hides the car and job sections and the car price row,
                    // since the property section has its own price field.
                    if (selectedCategoryId.equalsIgnoreCase("1")) {
                        mainPropertiesLayout.setVisibility(View.VISIBLE);
                        txtAddPhoto.setText("Add photo");
                        openFileLayout.setVisibility(View.GONE);
                        imageAttachmentLayout.setVisibility(View.VISIBLE);
                        setAllPropertiesValuesToSpinnerItems();
                    } else {
                        mainPropertiesLayout.setVisibility(View.GONE);
                        openFileLayout.setVisibility(View.GONE);
                        imageAttachmentLayout.setVisibility(View.VISIBLE);
                    }
                    // Cars and bikes share every row; only the subcategory label and the model
                    // hint differ.
                    if (selectedCategoryId.equalsIgnoreCase("2") || selectedCategoryId.equalsIgnoreCase("7")) {
                        // Cars and bikes
                        mainCarsLayout.setVisibility(View.VISIBLE);
                        jobLayout.setVisibility(View.GONE);
                        subcatlayout.setVisibility(View.VISIBLE);
                        subsubcatlayout.setVisibility(View.VISIBLE);
                        modelLayout.setVisibility(View.VISIBLE);
                        registrationlayout.setVisibility(View.VISIBLE);
                        kmslayout.setVisibility(View.VISIBLE);
                        locationlayout.setVisibility(View.VISIBLE);
                        modelLayout.setVisibility(View.VISIBLE);
                        openFileLayout.setVisibility(View.GONE);
                        imageAttachmentLayout.setVisibility(View.VISIBLE);
                        pricelayout.setVisibility(View.VISIBLE);
                        txtAddPhoto.setText("Add photo");
                        if (selectedCategoryId.equalsIgnoreCase("7")) {
                            txtSubCatName.setText("Bike Type");
                            etCarModel.setHint("e.g.Hero Splendor");
                        } else {
                            txtSubCatName.setText("Car Type");
                            etCarModel.setHint("e.g.Swift Dzire");
                        }
                        tvSubSubName.setText("Brands");
                    } else if (selectedCategoryId.equalsIgnoreCase("3") || selectedCategoryId.equalsIgnoreCase("4")
                            || selectedCategoryId.equalsIgnoreCase("8") || selectedCategoryId.equalsIgnoreCase("10")
                            || selectedCategoryId.equalsIgnoreCase("11")) {
                        // Categories with only a sub category
                        mainCarsLayout.setVisibility(View.VISIBLE);
                        jobLayout.setVisibility(View.GONE);
                        subcatlayout.setVisibility(View.VISIBLE);
                        subsubcatlayout.setVisibility(View.GONE);
                        modelLayout.setVisibility(View.GONE);
                        registrationlayout.setVisibility(View.GONE);
                        kmslayout.setVisibility(View.GONE);
                        locationlayout.setVisibility(View.GONE);
                        modelLayout.setVisibility(View.GONE);
                        openFileLayout.setVisibility(View.GONE);
                        imageAttachmentLayout.setVisibility(View.VISIBLE);
                        pricelayout.setVisibility(View.VISIBLE);
                        txtAddPhoto.setText("Add photo");
                        if (selectedCategoryId.equalsIgnoreCase("3")) {
                            txtSubCatName.setText("Electronic Type");
                        } else if (selectedCategoryId.equalsIgnoreCase("4")) {
                            txtSubCatName.setText("Furniture Type");
                        } else if (selectedCategoryId.equalsIgnoreCase("8")) {
                            txtSubCatName.setText("Books, Sports & Hobbies Type");
                        } else if (selectedCategoryId.equalsIgnoreCase("10")) {
                            txtSubCatName.setText("Pets Type");
                        } else {
                            txtSubCatName.setText("Service Type");
                        }
                    } else if (selectedCategoryId.equalsIgnoreCase("6") || selectedCategoryId.equalsIgnoreCase("9")) {
                        // Mobiles and fashion
                        mainCarsLayout.setVisibility(View.VISIBLE);
                        jobLayout.setVisibility(View.GONE);
                        subcatlayout.setVisibility(View.VISIBLE);
                        subsubcatlayout.setVisibility(View.VISIBLE);
                        modelLayout.setVisibility(View.GONE);
                        registrationlayout.setVisibility(View.GONE);
                        kmslayout.setVisibility(View.GONE);
                        locationlayout.setVisibility(View.GONE);
                        modelLayout.setVisibility(View.GONE);
                        openFileLayout.setVisibility(View.GONE);
                        imageAttachmentLayout.setVisibility(View.VISIBLE);
                        pricelayout.setVisibility(View.VISIBLE);
                        txtAddPhoto.setText("Add photo");
                        if (selectedCategoryId.equalsIgnoreCase("9")) {
                            txtSubCatName.setText("Fashion Type");
                            tvSubSubName.setText("Fashion Category");
                        } else {
                            txtSubCatName.setText("Mobile Type");
                            tvSubSubName.setText("Brands");
                        }
                    } else if (selectedCategoryId.equalsIgnoreCase("5")) {
                        // Jobs
                        etDescription.setHint("Add brief description about your job");
                        // Jobs swap the photos for one document in slot 1, load industries into
                        // the subcategory spinner and build the job type spinner; the third-level
                        // row is hidden because the job type fills that id.
                        mainCarsLayout.setVisibility(View.VISIBLE);
                        jobLayout.setVisibility(View.VISIBLE);
                        txtSubCatName.setText("Industry");
                        openFileLayout.setVisibility(View.VISIBLE);
                        imageAttachmentLayout.setVisibility(View.GONE);
                        subsubcatlayout.setVisibility(View.GONE);
                        modelLayout.setVisibility(View.GONE);
                        registrationlayout.setVisibility(View.GONE);
                        kmslayout.setVisibility(View.GONE);
                        locationlayout.setVisibility(View.GONE);
                        modelLayout.setVisibility(View.GONE);
                        pricelayout.setVisibility(View.GONE);
                        txtAddPhoto.setText("Add Resume");
                        callIndustryList();
                        JobTypeSpinnerItems();
                    } else {
                        mainCarsLayout.setVisibility(View.GONE);
                        jobLayout.setVisibility(View.GONE);
                        openFileLayout.setVisibility(View.GONE);
                        imageAttachmentLayout.setVisibility(View.VISIBLE);
                        pricelayout.setVisibility(View.GONE);
                    }
                    // The Select placeholder hides every section whatever branch ran above,
                    // leaving just the photo area.
                    if (selectedCategoryItem.equalsIgnoreCase("Select")) {
                        mainPropertiesLayout.setVisibility(View.GONE);
                        mainCarsLayout.setVisibility(View.GONE);
                        jobLayout.setVisibility(View.GONE);
                        openFileLayout.setVisibility(View.GONE);
                        imageAttachmentLayout.setVisibility(View.VISIBLE);
                    }
                    // Runs on every selection, including the placeholder and repeated picks, so
                    // the lower spinners are refreshed each time the category spinner reports.
                    callSubCategoryList(selectedCategoryId);
                }catch (Exception e){ e.printStackTrace(); }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //Listeners to get data from api
    private ApiHelper.TaskDelegate  sellCategoryListener = new ApiHelper.TaskDelegate() {
        // Expects status, msg and a data array of cid, cat_name and description. Status 1 rebuilds
        // sellCategoryItemList behind a Select row and fills the spinner; any other status shows
        // msg. Parse errors are printed and leave the spinner as it was.
        @Override
        public void onTaskFisnishGettingData(Object value) {
            if (value != null) {
                String msg = "";
                try {
                    JSONObject result_object = (JSONObject) value;
                    String status = result_object.getString(AllStaticVariables.jsonObject.status);
                    msg = result_object.getString(AllStaticVariables.jsonObject.msg);
                    if ("1".equalsIgnoreCase(status)) {
                        sellCategoryItemList = new ArrayList<SellCategoryItem>();
                        SellCategoryItem itemsT = new SellCategoryItem("", "Select", "");    // Add first title item in spinner as Select i.e.0th position
                        sellCategoryItemList.add(itemsT);
                        JSONArray msgObj = result_object.getJSONArray("data");
                        for (int j = 0; j < msgObj.length(); j++) {
                            JSONObject category = msgObj.getJSONObject(j);
                            String cid = category.getString("cid");
                            String cat_name = category.getString("cat_name");
                            String description = category.getString("description");
                            SellCategoryItem items = new SellCategoryItem(cid, cat_name, description);
                            sellCategoryItemList.add(items);
                        }
                        setSellCategoryItemsSpinner();
                    }else {
                        ApiClient.showDialog(AddActivitySellRent.this, msg);
                    }
                }catch (Exception e){ e.printStackTrace(); }
            }
        }
    };

    private ApiHelper.TaskDelegate subcategoryListener = new ApiHelper.TaskDelegate() {
        // Parses the subcategory response in one of two shapes. For ids 6, 7 and 9 each
        // subcat_array entry carries its own brand array, kept inside its SubcatType so
        // spnrSubCatType can pass it to the brand spinner. Other ids get a flat subcategory list
        // plus one shared third-level list built from car_array and type_array. For example, two
        // subcategories and three type_array rows give spinners of 3 and 4 rows, counting the
        // Select rows.
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    JSONObject result_object = (JSONObject) result;
                    String status = result_object.getString(AllStaticVariables.jsonObject.status);
                    if ("1".equalsIgnoreCase(status)) {
                        sellSubCategoryItemList = new ArrayList<SubcatType>();
                        brandArrayList = new ArrayList<BrandType>();
                        BrandType itemsT = new BrandType("", "Select");    // Add first title item in spinner as Select i.e.0th position
                        brandArrayList.add(itemsT);
                        SubcatType itemsT1 = new SubcatType("", "Select",brandArrayList);
                        sellSubCategoryItemList.add(itemsT1);
                        JSONArray msgObj = result_object.getJSONArray("subcat_array");
                        // The branch uses selectedCategoryId as it is when the response arrives,
                        // not as it was when the request was sent.
                        if (selectedCategoryId.equalsIgnoreCase("6") || selectedCategoryId.equalsIgnoreCase("7") || selectedCategoryId.equalsIgnoreCase("9")){
                            for (int j = 0; j < msgObj.length(); j++) {
                                JSONObject subcategory = msgObj.getJSONObject(j);
                                String subcat_id = subcategory.getString("subcat_id");
                                String subcat_name = subcategory.getString("subcat_name");
                                JSONArray msgObj1 = subcategory.getJSONArray("brand");
                                // A new list per subcategory keeps each SubcatType's brands apart;
                                // every list starts with a Select row so an unchosen brand fails
                                // validation.
                                brandArrayList= new ArrayList<BrandType>();
                                BrandType itemsT2 = new BrandType("", "Select");    // Add first title item in spinner as Select i.e.0th position
                                brandArrayList.add(itemsT2);
                                for (int i = 0; i < msgObj1.length(); i++) {
                                    JSONObject brand = msgObj1.getJSONObject(i);
                                    String brandId = brand.getString("brand_id");
                                    String brandName = brand.getString("brand_name");
                                    BrandType items = new BrandType(brandId, brandName);
                                    brandArrayList.add(items);
                                }
                                SubcatType items1 = new SubcatType(subcat_id, subcat_name, brandArrayList);
                                sellSubCategoryItemList.add(items1);
                            }
                            setSellSubCategoryItemsSpinner();
                        }else {
                            for (int j = 0; j < msgObj.length(); j++) {
                                JSONObject subcategory = msgObj.getJSONObject(j);
                                String subcat_id = subcategory.getString("subcat_id");
                                String subcat_name = subcategory.getString("subcat_name");
                                // These entries all share brandArrayList, which at this point
                                // holds only the Select row.
                                SubcatType items = new SubcatType(subcat_id, subcat_name,brandArrayList);
                                sellSubCategoryItemList.add(items);
                            }
                            setSellSubCategoryItemsSpinner();
                            // sub sub category items
                            sellSubSubCategoryItemList = new ArrayList<SubSubcatType>();
                            SubSubcatType itemsT3 = new SubSubcatType("", "Select");    // Add first title item in spinner as Select i.e.0th position
                            sellSubSubCategoryItemList.add(itemsT3);
                            if (result_object.has("car_array")){
                                JSONArray carObj = result_object.getJSONArray("car_array");
                                for (int j = 0; j < carObj.length(); j++) {
                                    JSONObject brand = carObj.getJSONObject(j);
                                    String brand_name = brand.getString("brand_name");
                                    String brand_id = brand.getString("brand_id");
                                    SubSubcatType items = new SubSubcatType(brand_id, brand_name);
                                    sellSubSubCategoryItemList.add(items); }
                            }
                            if (result_object.has("type_array")){
                                JSONArray electonicObj = result_object.getJSONArray("type_array");
                                for (int j = 0; j < electonicObj.length(); j++) {
                                    JSONObject type = electonicObj.getJSONObject(j);
                                    String type_name = type.getString("type_name");
                                    String type_id = type.getString("type_id");
                                    SubSubcatType items = new SubSubcatType(type_id, type_name);
                                    sellSubSubCategoryItemList.add(items); }
                            }
                            setSubSubCategoryItemsSpinner();
                        }
                    }
                }catch (Exception e){ e.printStackTrace(); }
            }
        }
    };

    // api for getting industry
    private void callIndustryList() {
        // Requests the industry list used as the job subcategory; without a connection only the
        // error dialog shows.
        try {
            if (networkConnection.isConnectingToInternet()) {
                ApiHelper apiHelper = new ApiHelper(this, AllStaticVariables.apiAction.getAll, industryListener);
                apiHelper.execute();
            } else {
                ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ApiHelper.TaskDelegate industryListener = new ApiHelper.TaskDelegate() {
        // Reads the catdata array through the cat_id and cat_name keys into
        // sellSubCategoryItemList behind a Select row, so the chosen industry becomes
        // selectedSubCategoryId through spnrSubCatType. No status field is checked in this
        // response.
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    JSONObject result_object = (JSONObject) result;
                    JSONArray msgObj = result_object.getJSONArray(AllStaticVariables.jsonObject.catdata);
                    sellSubCategoryItemList = new ArrayList<SubcatType>();
                    ArrayList<BrandType> brandArrayList= new ArrayList<BrandType>();
                    SubcatType itemsT = new SubcatType("", "Select",brandArrayList);
                    sellSubCategoryItemList.add(itemsT);
                    for (int j = 0; j < msgObj.length(); j++) {
                        JSONObject category = msgObj.getJSONObject(j);
                        String cat_id = category.getString(AllStaticVariables.myProfile.cat_id);
                        String cat_name = category.getString(AllStaticVariables.myProfile.cat_name);
                        SubcatType items = new SubcatType(cat_id, cat_name,brandArrayList);
                        sellSubCategoryItemList.add(items);
                    }
                    setSellSubCategoryItemsSpinner();
                }catch (Exception e){ e.printStackTrace(); }
            }
        }
    };

    /**
     * Installs the category rows and preselects the row whose name equals b_key_cat ignoring case.
     * The loop resets to row 0 on each miss until a match breaks out, so the final selection is
     * the matching index or 0. The spinner then reports that selection to
     * productCategortItemsListener, which continues the chain of requests.
     */
    private void setSellCategoryItemsSpinner() {
        try {
            MyCatgorySpinnerAdapter rAdapite = new MyCatgorySpinnerAdapter(this, R.layout.skill_spinner_item, sellCategoryItemList);
            rAdapite.setDropDownViewResource(R.layout.skill_spinner_dropdown_item);
            spnrCategory.setAdapter(rAdapite);
            if (sellCategoryItemList != null){
                for (int i = 0;i < sellCategoryItemList.size();i++){
                    SellCategoryItem re = sellCategoryItemList.get(i);
                    if (b_key_cat.equalsIgnoreCase(re.getCat_name())){
                        spnrCategory.setSelection(i);
                        break;
                    }else {
                        if (!b_key_cat.equalsIgnoreCase(re.getCat_name())){
                            spnrCategory.setSelection(0);
                        }
                    }
                }
            }
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * The property form has its own subcategory spinner, spnrPrdtSrvc; every other category uses
     * spnrSubCatType. Preselection follows the same match-or-0 rule, using b_sub_name.
     */
    private void setSellSubCategoryItemsSpinner() {
        try {
            MySubCatgorySpinnerAdapter rAdapite = new MySubCatgorySpinnerAdapter(this, R.layout.skill_spinner_item, sellSubCategoryItemList);
            rAdapite.setDropDownViewResource(R.layout.skill_spinner_dropdown_item);
            if (selectedCategoryId.equalsIgnoreCase("1")) {
                spnrPrdtSrvc.setAdapter(rAdapite);
            }else {
                spnrSubCatType.setAdapter(rAdapite);
            }
            if (sellSubCategoryItemList != null){
                for (int i = 0;i < sellSubCategoryItemList.size();i++){
                    SubcatType re = sellSubCategoryItemList.get(i);
                    if (b_sub_name.equalsIgnoreCase(re.getSubcat_name())){
                        if (selectedCategoryId.equalsIgnoreCase("1")) {
                            spnrPrdtSrvc.setSelection(i);
                        }else {
                            spnrSubCatType.setSelection(i);
                        }
                        break;
                    }else {
                        if (!b_sub_name.equalsIgnoreCase(re.getSubcat_name())){
                            if (selectedCategoryId.equalsIgnoreCase("1")) {
                                spnrPrdtSrvc.setSelection(0);
                            }else {
                                spnrSubCatType.setSelection(0);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){ e.printStackTrace(); }
        // Attaches the selection listeners after each list load; each call replaces the listeners
        // set on those spinners before.
        propertySpinnerListener();
    }

    /**
     * Fills the brand spinner for ids 6, 7 and 9 from the chosen subcategory's own list,
     * preselecting the row named b_subsub_name, or row 0 when none matches.
     */
    private void setBrandItemsSpinner(ArrayList<BrandType> brandTypeArrayList) {
        try {
            MyBrandSpinnerAdapter rAdapite = new MyBrandSpinnerAdapter(this, R.layout.skill_spinner_item, brandTypeArrayList);
            rAdapite.setDropDownViewResource(R.layout.skill_spinner_dropdown_item);
            spnrSubSubCatType.setAdapter(rAdapite);
            if (brandTypeArrayList != null){
                for (int i = 0;i < brandTypeArrayList.size();i++){
                    BrandType brandType = brandTypeArrayList.get(i);
                    if (b_subsub_name.equalsIgnoreCase(brandType.getBrand_name())){
                        spnrSubSubCatType.setSelection(i);
                        break;
                    }else {
                        if (!b_subsub_name.equalsIgnoreCase(brandType.getBrand_name())){
                            spnrSubSubCatType.setSelection(0);
                        }
                    }
                }
            }
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Installs the third-level rows built from car_array and type_array, on spnrPrdtSrvc2 for the
     * property form and on spnrSubSubCatType otherwise, preselecting by b_subsub_name.
     */
    private void setSubSubCategoryItemsSpinner() {
        try {
            MySubSubCatgorySpinnerAdapter rAdapite = new MySubSubCatgorySpinnerAdapter(this, R.layout.skill_spinner_item, sellSubSubCategoryItemList);
            rAdapite.setDropDownViewResource(R.layout.skill_spinner_dropdown_item);
            if (selectedCategoryId.equalsIgnoreCase("1")) {
                spnrPrdtSrvc2.setAdapter(rAdapite);
            }else {
                spnrSubSubCatType.setAdapter(rAdapite);
            }
            if (sellSubSubCategoryItemList != null){
                for (int i = 0;i < sellSubSubCategoryItemList.size();i++){
                    SubSubcatType re = sellSubSubCategoryItemList.get(i);
                    if (b_subsub_name.equalsIgnoreCase(re.getType_name())){
                        if (selectedCategoryId.equalsIgnoreCase("1")) {
                            spnrPrdtSrvc2.setSelection(i);
                        }else {
                            spnrSubSubCatType.setSelection(i);
                        }
                        break;
                    }else {
                        if (!b_subsub_name.equalsIgnoreCase(re.getType_name())){
                            if (selectedCategoryId.equalsIgnoreCase("1")) {
                                spnrPrdtSrvc2.setSelection(0);
                            }else {
                                spnrSubSubCatType.setSelection(0);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Each listener copies its spinner's row into the shared selection fields that
     * getProductDetails validates and downloadTaskOperation sends; the property and generic
     * subcategory spinners write the same two fields.
     */
    private void propertySpinnerListener() {
        spnrPrdtSrvc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                SubcatType re  = (SubcatType) parent.getItemAtPosition(position);
                selectedSubCategoryItem = re.getSubcat_name();
                selectedSubCategoryId = re.getSubcat_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnrPrdtSrvc2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                SubSubcatType re  = (SubSubcatType) parent.getItemAtPosition(position);
                selectedSubSubCategoryItem = re.getType_name();
                selectedSubSubCategoryId = re.getType_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // For ids 6, 7 and 9 the subcategory decides the brand rows, so the brand spinner is
        // refilled from the chosen row's list; other categories except jobs reinstall the shared
        // third-level list.
        spnrSubCatType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                SubcatType  re  = (SubcatType) parent.getItemAtPosition(position);
                selectedSubCategoryItem = re.getSubcat_name();
                selectedSubCategoryId = re.getSubcat_id();
                try {
                    if ("6".equalsIgnoreCase(selectedCategoryId) || ("7".equalsIgnoreCase(selectedCategoryId)) || ("9".equalsIgnoreCase(selectedCategoryId))){
                        selectedBrands = re.getBrandArrayList();
                        setBrandItemsSpinner(selectedBrands);
                    }else {
                        if (!selectedCategoryId.equalsIgnoreCase("5")) {
                            setSubSubCategoryItemsSpinner();
                        }
                    }
                }catch (Exception e){ e.printStackTrace(); }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnrSubSubCatType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                    // The row type depends on which adapter is installed: BrandType for ids 6, 7
                    // and 9, SubSubcatType for the rest. The null checks skip the read while no
                    // list has been built yet.
                    if ("6".equalsIgnoreCase(selectedCategoryId) || ("7".equalsIgnoreCase(selectedCategoryId)) || ("9".equalsIgnoreCase(selectedCategoryId))){
                        if (selectedBrands != null){
                            BrandType re = (BrandType) parent.getItemAtPosition(position);
                            selectedSubSubCategoryItem = re.getBrand_name();
                            selectedSubSubCategoryId = re.getBrand_id();
                        }
                    }else {
                        if (sellSubSubCategoryItemList != null){
                            SubSubcatType re = (SubSubcatType) parent.getItemAtPosition(position);
                            selectedSubSubCategoryItem = re.getType_name();
                            selectedSubSubCategoryId = re.getType_id();
                        }
                    }
                }catch (Exception e){ e.printStackTrace(); }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnrBedrooms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                // Stores the displayed text, such as 4+, which is sent unchanged as the bedrooms
                // field; the Select row fails validation.
                bedroom_status = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnrBathroom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                bathroom_status = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnrFurnishing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                furnishing_status = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Offering Jobs stores 0 in selectedSubSubCategoryId and shows the job time row; any other
     * row, Select included, stores 1 and hides it. A saved b_jobType maps back the same way: 0
     * becomes Offering Jobs, any other value Seeking Jobs.
     */
    private void JobTypeSpinnerItems() {
        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Select");
        spinnerArray.add("Offering Jobs");
        spinnerArray.add("Seeking Jobs");
        MySpinnerAdapter adapter = new MySpinnerAdapter(getApplicationContext(), R.layout.skill_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(R.layout.skill_spinner_dropdown_item);
        spnrJobType.setAdapter(adapter);
        spnrJobType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                jobType_status = parent.getItemAtPosition(position).toString();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                if ("Offering Jobs".equalsIgnoreCase(jobType_status)){
                    selectedSubSubCategoryId = "0";
                    jobTimeLayout.setVisibility(View.VISIBLE);
                    txtAddPhoto.setText("Add Job Description");
                    // The job time spinner is rebuilt on each switch to Offering Jobs, which also
                    // reapplies the saved b_jobTime.
                    jobTimeSpinnerItems();
                }else {
                    selectedSubSubCategoryId = "1";
                    txtAddPhoto.setText("Add Resume");
                    jobTimeLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            } });

        try {
            if (b_jobType  == null){
                spnrJobType.setSelection(0);
            }else {
                String value  = b_jobType;
                if (value.equalsIgnoreCase("0")) {
                    jobType_status = "Offering Jobs";
                }else {
                    jobType_status= "Seeking Jobs"; }
                // getPosition returns the list index of that text, 1 for Offering Jobs or 2 for
                // Seeking Jobs, which setSelection applies.
                int spinnerPosition = adapter.getPosition(jobType_status);
                spnrJobType.setSelection(spinnerPosition);
            }
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Preselects the saved job time by its text, for example Full Time at position 2; the chosen
     * text is later sent as the job_type form field.
     */
    private void jobTimeSpinnerItems() {
        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Select");
        spinnerArray.add("Part Time");
        spinnerArray.add("Full Time");
        MySpinnerAdapter adapter = new MySpinnerAdapter(getApplicationContext(), R.layout.skill_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(R.layout.skill_spinner_dropdown_item);
        spnrJobTime.setAdapter(adapter);
        spnrJobTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // to hide keypad
                jobTime_status = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            } });

        try {
            if (b_jobTime   == null){
                spnrJobTime.setSelection(0);
            }else {
                String value  = b_jobTime;
                int spinnerPosition = adapter.getPosition(value);
                spnrJobTime.setSelection(spinnerPosition);
            }
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Each currency field opens the same picker; the number tells popUpDialogCurrency where to
     * write the code: 1 for the property price, 2 for the generic price, 3 for the salary.
     */
    private void currencySelForAllProduct() {
        etPropertyCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpDialogCurrency(1);
            }
        });
        etCarCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpDialogCurrency(2);
            }
        });
        etSalCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpDialogCurrency(3);
            }
        });
    }

    /**
     * In edit mode, price and currency go to the property, salary or generic fields according to
     * b_key_cat_id, while the remaining text goes to every field, hidden or not. For each
     * non-empty image URL the slot is marked filled, a half-size Glide thumbnail is shown and the
     * name after the last slash is kept: img/a1.jpg gives a1.jpg. Existing images leave the
     * destination files null.
     */
    private void setValuesInEditText(){
        if ("edit".equalsIgnoreCase(b_event)) {
            toolbarTitle.setText(getResources().getString(R.string.title_sell_edit));
            etTitle.setText(b_ad_title);
            if (b_key_cat_id.equalsIgnoreCase("1")){
                etPropertyCost.setText(b_key_price);
                etPropertyCurrency.setText(b_key_currency);
            }else if (b_key_cat_id.equalsIgnoreCase("5")){
                etSalCurrency.setText(b_key_currency);
                etFrom.setText(b_salFrom);
                etTo.setText(b_salTo);
            }else {
                etCarCost.setText(b_key_price);
                etCarCurrency.setText(b_key_currency);
            }
            etArea.setText(b_area);
            etCarModel.setText(b_model);
            etKms.setText(b_kms);
            etLocation.setText(b_location);
            etRegYr.setText(b_registartion);
            etDescription.setText(b_key_description);

            if (!b_image1.equalsIgnoreCase("")) {
                flag1 = true;
                // For a job ad slot 1 holds the document, so its name is shown in fileTv instead
                // of loading a picture.
                if (b_key_cat_id.equalsIgnoreCase("5")){
                    trim_img1 = b_image1.substring(b_image1.lastIndexOf("/") + 1, b_image1.length());  // Get file name only
                    fileTv.setText(trim_img1);
                    imageDelete.setVisibility(View.VISIBLE);
                }else {
                    Glide.with(activity).load(b_image1).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(image1);
                    // trim_img1 stays set even if the delete button later clears the slot, so
                    // downloadTaskOperation can still send the old name.
                    trim_img1 = b_image1.substring(b_image1.lastIndexOf("/") + 1, b_image1.length());  // Get file name only
                    ib_delete1.setVisibility(View.VISIBLE);
                }
            }
            if (!b_image2.equalsIgnoreCase("")) {
                flag2 = true;
                Glide.with(activity).load(b_image2).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(image2);
                trim_img2 = b_image2.substring(b_image2.lastIndexOf("/") + 1, b_image2.length()); // Get file name only
                ib_delete2.setVisibility(View.VISIBLE);
            }
            if (!b_image3.equalsIgnoreCase("")) {
                flag3 = true;
                Glide.with(activity).load(b_image3).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(image3);
                int pos = b_image3.lastIndexOf("/");
                trim_img3 = b_image3.substring(pos + 1, b_image3.length()); // Get file name only
                ib_delete3.setVisibility(View.VISIBLE);
            }
            if (!b_image4.equalsIgnoreCase("")) {
                flag4 = true;
                Glide.with(activity).load(b_image4).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(image4);
                int pos = b_image4.lastIndexOf("/");
                trim_img4 = b_image4.substring(pos + 1, b_image4.length());  // Get file name only
                ib_delete4.setVisibility(View.VISIBLE);
            }
        }else {
            toolbarTitle.setText(getResources().getString(R.string.title_sell_add));
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; an
     * IOException returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("countrypluscurrency.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Turns each asset entry's CountryCode, Country and Code into a CurrencyModel; the Code is
     * what the picker writes into a currency field.
     */
    public void countryCurrencyList(){
        try {
            JSONArray obj = new JSONArray(loadJSONFromAsset());
            currencyList = new ArrayList<CurrencyModel>();
            for (int i = 0; i < obj.length(); i++) {
                JSONObject json = obj.getJSONObject(i);
                String countryCode = json.getString("CountryCode");
                String name = json.getString("Country");
                String code = json.getString("Code");
                CurrencyModel items = new CurrencyModel(countryCode, name, code);
                currencyList.add(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bedrooms and bathrooms share one adapter holding Select, 1 to 4 and 4+; furnishing has its
     * own. Saved values are matched by exact text, so a stored 3 selects position 3 and a null
     * value selects Select.
     */
    private void setAllPropertiesValuesToSpinnerItems() {
        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Select");
        spinnerArray.add("1");
        spinnerArray.add("2");
        spinnerArray.add("3");
        spinnerArray.add("4");
        spinnerArray.add("4+");
        MySpinnerAdapter adapter = new MySpinnerAdapter(getApplicationContext(), R.layout.skill_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(R.layout.skill_spinner_dropdown_item);
        spnrBedrooms.setAdapter(adapter);
        spnrBathroom.setAdapter(adapter);

        // furnishing status
        List<String> spinnerArray2 = new ArrayList<String>();
        spinnerArray2.add("Select");
        spinnerArray2.add("Furnished");
        spinnerArray2.add("Unfurnished");
        spinnerArray2.add("Semi-Furnished");
        MySpinnerAdapter adapter2 = new MySpinnerAdapter(getApplicationContext(), R.layout.skill_spinner_item, spinnerArray2);
        adapter2.setDropDownViewResource(R.layout.skill_spinner_dropdown_item);
        spnrFurnishing.setAdapter(adapter2);

        // Set bathrrom values
        try {
            if (b_bathroom  == null){
                spnrBathroom.setSelection(0);
            }else {
                String value  = b_bathroom;
                // The stored value must match a row's text exactly, such as 4+, for getPosition to
                // find it.
                int spinnerPosition = adapter.getPosition(value);
                spnrBathroom.setSelection(spinnerPosition);
            }
        }catch (Exception e){ e.printStackTrace(); }

        try {
            if (b_bedroom  == null){
                spnrBedrooms.setSelection(0);
            }else {
                String value  = b_bedroom;
                int spinnerPosition = adapter.getPosition(value);
                spnrBedrooms.setSelection(spinnerPosition);
            }
        }catch (Exception e){ e.printStackTrace(); }

        // furnishing status
        try {
            if (b_furnishing  == null){
                spnrFurnishing.setSelection(0);
            }else {
                String value  = b_furnishing;
                int spinnerPosition = adapter2.getPosition(value);
                spnrFurnishing.setSelection(spinnerPosition);
            }
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Opens a searchable, non-cancelable list of currencies. currencyList is sorted in place by
     * country name ignoring case each time, and text typed in the search box goes to the adapter's
     * filter. Tapping a row writes its Code to the field chosen by flag, where any value other
     * than 1 or 2 means the salary field, then closes the dialog.
     */
    private void popUpDialogCurrency(final int flag) {
        try {
            final Dialog b; // custom dialog
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                b = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                b = new Dialog(this);
            }
            b.requestWindowFeature(Window.FEATURE_NO_TITLE);
            b.setContentView(R.layout.country_dialog_list);
            b.setCancelable(false);
            TextView title_ = (TextView) b.findViewById(R.id.dialog_title);
            title_.setText("Choose Your Currency");
            title_.setTypeface(typeFaceBold);
            ImageView imageView = (ImageView) b.findViewById(R.id.imageView_custom_dialog_close);
            ListView lv = (ListView) b.findViewById(R.id.dialoglv);
            RelativeLayout searchLayout = (RelativeLayout) b.findViewById(R.id.srch_main);
            searchLayout.setVisibility(View.VISIBLE);
            EditText inputSearch = (EditText) b.findViewById(R.id.search_edittext);
            inputSearch.setTypeface(typeFaceLight);
            TextView txtNoResult = (TextView) b.findViewById(R.id.txtNoRcrd);
            txtNoResult.setTypeface(typeFaceLight);

            Collections.sort(currencyList, new Comparator<CurrencyModel>() {
                @Override
                public int compare(CurrencyModel result1, CurrencyModel result2) {
                    return result1.getName().compareToIgnoreCase(result2.getName());
                }
            });

            final CurrencyAdapter currencyAdapter = new CurrencyAdapter(this, R.layout.country_item_text, currencyList,txtNoResult);
            lv.setAdapter(currencyAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adp, View v, int position, long id) {
                    CurrencyModel item = (CurrencyModel) adp.getItemAtPosition(position);
                    String code = item.getCode();
                    if (flag == 1) {
                        etPropertyCurrency.setText(code);
                    }else if (flag == 2) {
                        etCarCurrency.setText(code);
                    }else {
                        etSalCurrency.setText(code);
                    }
                    b.dismiss();
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    b.dismiss();
                }
            });

            //** For searching editText handle

            inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // When user changed the Text
                    currencyAdapter.getFilter().filter(cs.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }
                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });

            b.show();
        }catch (Exception e){ e.printStackTrace(); }
    }

    //Onclick of Images handled done here
    @Override
    public void onClick(View v) {
        // Image taps mark exactly one slot as the target before the picker opens. Delete taps
        // clear that slot's target flag, filled flag and file and restore the placeholder; in edit
        // mode a cleared server image keeps its trim_img name, which downloadTaskOperation then
        // sends on its own.
        switch (v.getId()) {
            case R.id.image1:
                imgPath1 = true;
                imgPath2 = false;
                imgPath3 = false;
                imgPath4 = false;
                pickImageFromDevice();
                break;
            case R.id.image2:
                imgPath2 = true;
                imgPath1 = false;
                imgPath3 = false;
                imgPath4 = false;
                pickImageFromDevice();
                break;
            case R.id.image3:
                imgPath3 = true;
                imgPath1 = false;
                imgPath2 = false;
                imgPath4 = false;
                pickImageFromDevice();
                break;
            case R.id.image4:
                imgPath4 = true;
                imgPath1 = false;
                imgPath2 = false;
                imgPath3 = false;
                pickImageFromDevice();
                break;
            case R.id.ib_delete1:
                imgPath1 = false;
                flag1 = false;
                destination1 = null;
                image1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.add_image_placeholder_off));
                ib_delete1.setVisibility(View.GONE);
                break;
            case R.id.ib_delete2:
                imgPath2 = false;
                flag2 = false;
                destination2 = null;
                image2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.add_image_placeholder_off));
                ib_delete2.setVisibility(View.GONE);
                break;
            case R.id.ib_delete3:
                imgPath3 = false;
                flag3 = false;
                destination3 = null;
                image3.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.add_image_placeholder_off));
                ib_delete3.setVisibility(View.GONE);
                break;
            case R.id.ib_delete4:
                imgPath4 = false;
                flag4 = false;
                destination4 = null;
                image4.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.add_image_placeholder_off));
                ib_delete4.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the document picker only when FileUtility.checkPermission returns true; otherwise this
     * tap opens nothing.
     */
    private void selectFileFromDevice() {

        if (FileUtility.checkPermission(this)){ // For external storage write permission
            browseFile();
        }
    }

    private void browseFile() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT); // For doc pdf
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            intent.putExtra(Intent.EXTRA_MIME_TYPES,  new String[]{
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword", "application/pdf"});  // To limit mime types
            startActivityForResult(Intent.createChooser(intent, "Select File"), RESULT_LOAD_FILE);

        }catch (ActivityNotFoundException e){
            ApiClient.showDialog(activity, "Please install a File Manager.");
        }
    }

    /**
     * Offers camera or gallery for the slot marked by onClick. The dialog closes only when the
     * permission check passes, but the chosen intent starts either way; userChoosenTask records
     * the choice for onRequestPermissionsResult.
     */
    private void pickImageFromDevice() {
        final Dialog b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            b = new Dialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            b = new Dialog(activity);
        }
        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        b.setCancelable(false);
        b.setContentView(R.layout.dialog_add_photo);
        TextView txtTitle = (TextView) b.findViewById(R.id.title);
        TextView txtTakeFromCamera = (TextView) b.findViewById(R.id.camera);
        TextView txtImageFromGallery = (TextView) b.findViewById(R.id.gallery);
        TextView txtCancel = (TextView) b.findViewById(R.id.cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.cancel();
            }
        });

        txtTakeFromCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean result = FileUtility.checkPermission(activity);
                userChoosenTask = "Camera";
                if (result)
                    b.cancel();
                cameraIntent();
            }
        });

        txtImageFromGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean result = FileUtility.checkPermission(activity);
                userChoosenTask = "Gallery";
                if (result)
                    b.cancel();
                galleryIntent();
            }
        });
        b.show();
    }

    /**
     * When the storage permission is granted, reruns the camera or gallery choice recorded in
     * userChoosenTask; a refusal or an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case FileUtility.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (userChoosenTask.equals("Camera"))
                        cameraIntent();
                    else if (userChoosenTask.equals("Gallery"))
                        galleryIntent();

                }
                break;
            }
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), SELECT_FILE);
    }

    /**
     * No output Uri is passed, so the camera app returns a small bitmap in the data extra, which
     * onCaptureImageResult writes to a file.
     */
    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Only successful results are handled, routed by request code; a cancelled pick leaves every
     * slot unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
            else if (requestCode == RESULT_LOAD_FILE) {
                getFilePath(data);
            }
        }
    }

    /**
     * Stores the bitmap as a new MediaStore image titled Title and returns the Uri parsed from the
     * path that insertImage returns.
     */
    public Uri getImageUricameranew(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        Uri uu = Uri.parse(path);
        return uu;
    }

    /**
     * Resolves the picked image to a file path. A size string of 0.00 KB is treated as unreadable
     * and shows an error; otherwise the first slot marked by onClick gets the original file for
     * upload and a downscaled preview from getBitmap.
     */
    private void onSelectFromGalleryResult(Intent data) {

        if (data != null) {
            try {
                Uri selectedImageUri = data.getData();
                selcted_file_path = RealPathUtil.getRealPath(data.getData(), AddActivitySellRent.this);
                String fileSize = RealPathUtil.getFileSize(selcted_file_path);

                // RealPathUtil.getFileSize reports sizes as text, and this exact string is the
                // empty-file case.
                if ("0.00 KB".equalsIgnoreCase(fileSize)) {
                    ApiClient.showDialog(this, "Image could not be added, Please try again.");
                    selcted_file_path = "";
                } else {
                    if (imgPath1) {
                        destination1 = new File(selcted_file_path);
                        // The preview shown below is the scaledBitmap field that this call sets;
                        // the uploaded file stays the original, not the downscaled copy.
                        getBitmap(selcted_file_path);
                        flag1 = true;
                        image1.setImageBitmap(scaledBitmap);
                        ib_delete1.setVisibility(View.VISIBLE);
                    } else if (imgPath2) {
                        destination2 = new File(selcted_file_path);
                        getBitmap(selcted_file_path);
                        flag2 = true;
                        image2.setImageBitmap(scaledBitmap);
                        ib_delete2.setVisibility(View.VISIBLE);
                    } else if (imgPath3) {
                        destination3 = new File(selcted_file_path);
                        getBitmap(selcted_file_path);
                        flag3 = true;
                        image3.setImageBitmap(scaledBitmap);
                        ib_delete3.setVisibility(View.VISIBLE);
                    } else if (imgPath4) {
                        destination4 = new File(selcted_file_path);
                        getBitmap(selcted_file_path);
                        flag4 = true;
                        image4.setImageBitmap(scaledBitmap);
                        ib_delete4.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the camera bitmap as a JPEG at quality 90, named by the current millisecond time, in
     * the external storage root. That file becomes the slot's upload; if it cannot be written the
     * slot is emptied.
     */
    private void onCaptureImageResult(Intent data) {
        // One byte stream serves every branch because only one slot flag is true. Each slot is
        // marked filled and shown before its file is written, so a failed write must be undone
        // through clearFailedCapture.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (imgPath1) {
            flag1 = true;
            bitmap1 = (Bitmap) data.getExtras().get("data");
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            // Named by the current millisecond time, so captures taken a millisecond or more apart
            // get different files.
            destination1 = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            image1.setImageBitmap(bitmap1);
            ib_delete1.setVisibility(View.VISIBLE);
            FileOutputStream fo;
            try {
                destination1.createNewFile();
                fo = new FileOutputStream(destination1);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                clearFailedCapture(ib_delete1);
            } catch (IOException e) {
                e.printStackTrace();
                clearFailedCapture(ib_delete1);
            }
        } else if (imgPath2) {
            flag2 = true;
            bitmap2 = (Bitmap) data.getExtras().get("data");
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            destination2 = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            image2.setImageBitmap(bitmap2);
            ib_delete2.setVisibility(View.VISIBLE);
            FileOutputStream fo;
            try {
                destination2.createNewFile();
                fo = new FileOutputStream(destination2);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                clearFailedCapture(ib_delete2);
            } catch (IOException e) {
                e.printStackTrace();
                clearFailedCapture(ib_delete2);
            }
        } else if (imgPath3) {
            flag3 = true;
            bitmap3 = (Bitmap) data.getExtras().get("data");
            bitmap3.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            destination3 = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            image3.setImageBitmap(bitmap3);
            ib_delete3.setVisibility(View.VISIBLE);
            FileOutputStream fo;
            try {
                destination3.createNewFile();
                fo = new FileOutputStream(destination3);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                clearFailedCapture(ib_delete3);
            } catch (IOException e) {
                e.printStackTrace();
                clearFailedCapture(ib_delete3);
            }
        } else if (imgPath4) {
            flag4 = true;
            bitmap4 = (Bitmap) data.getExtras().get("data");
            bitmap4.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            destination4 = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            image4.setImageBitmap(bitmap4);
            ib_delete4.setVisibility(View.VISIBLE);
            FileOutputStream fo;
            try {
                destination4.createNewFile();
                fo = new FileOutputStream(destination4);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                clearFailedCapture(ib_delete4);
            } catch (IOException e) {
                e.printStackTrace();
                clearFailedCapture(ib_delete4);
            }
        }
    }

    /**
     * Decodes the image to at most a little above MAX_IMAGE_SIZE pixels. A bounds-only pass reads
     * the size, scale grows until width*height/scale² fits, then steps back by one so the sampled
     * decode stays larger than the target, and createScaledBitmap trims it to about that area with
     * the aspect kept. For 2000x1500, 3,000,000 pixels, scale stops at 2 and steps back to 1, the
     * full image decodes, then y ≈ 948.7 and x ≈ 1264.9 give 1264x948.
     */
    private Bitmap getBitmap(String path) {

        double MAX_IMAGE_SIZE = 1200000;
        try {
            InputStream in = new FileInputStream(path);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels,
            // which is why the stream is reopened for the real decode.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int scale = 1;
            // For 4000x3000 the loop stops at scale 4, where 12,000,000 / 16 = 750,000 fits; scale
            // 3 still leaves about 1,333,333.
            while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) >
                    MAX_IMAGE_SIZE) {
                scale++;
            }

            InputStream is = new FileInputStream(path);
            try {
            if (scale > 1) {
                // Stepping back keeps the sampled image above the limit, so the final resize
                // shrinks rather than enlarges.
                scale--;
                // scale to max possible inSampleSize that still yields an image
                // larger than target
                o = new BitmapFactory.Options();
                o.inSampleSize = scale;
                scaledBitmap = BitmapFactory.decodeStream(is, null, o);

                // resize to desired dimensions
                int height = scaledBitmap.getHeight();
                int width = scaledBitmap.getWidth();
                Log.d("resize==", "1th scale operation dimenions - width: " + width + ", height: "
                        + height);

                // y solves x*y = MAX_IMAGE_SIZE with x/y equal to width/height, so the result
                // keeps the aspect ratio at about 1,200,000 pixels.
                double y = Math.sqrt(MAX_IMAGE_SIZE
                        / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap resizedBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) x,
                        (int) y, true);
                // The intermediate bitmap is released at once because only the resized copy is
                // kept.
                scaledBitmap.recycle();
                scaledBitmap = resizedBitmap;
                System.gc();
            } else {
                // Images of up to 1,200,000 pixels decode unscaled.
                scaledBitmap = BitmapFactory.decodeStream(is);
            }
            } finally {
                is.close();
            }

            Log.d("", "bitmap size - width: " + scaledBitmap.getWidth() + ", height: " +
                    scaledBitmap.getHeight());

        } catch (IOException e) {
            return null;
        }
        return scaledBitmap;
    }

    /**
     * Passing the delete button to onClick runs that slot's delete case, clearing its flag, file
     * and preview, before the error dialog shows.
     */
    private void clearFailedCapture(View deleteButton) {
        onClick(deleteButton);
        ApiClient.showDialog(this, "Image could not be added, Please try again.");
    }

    /**
     * Chooses the part type from the lower-cased name's ending: pdf, docx, doc, else png or jpeg.
     * For the job category a name with none of the document endings gets null. For example
     * scan.PDF gives application/pdf, and photo.heic outside jobs gives image/jpeg.
     */
    private MediaType getUploadMediaType(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith("pdf")) return MediaType.parse("application/pdf");
        if (name.endsWith("docx")) return MediaType.parse("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        if (name.endsWith("doc")) return MediaType.parse("application/doc");
        if (selectedCategoryId.equalsIgnoreCase("5")) return null;
        return MediaType.parse(name.endsWith("png") ? "image/png" : "image/jpeg");
    }

    // Focuses the view and shows the keyboard
    private void requestFocus(View view) {
        // The keyboard is requested only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The picked document uses slot 1, the same fields as the first photo, so job validation and
     * upload read destination1 and flag1. A size of 0.00 KB clears the slot and asks the user to
     * attach again.
     */
    private  void getFilePath(Intent data){
        if (data != null) {
            try {
                selcted_file_path = RealPathUtil.getRealPath(data.getData(), activity);
                String fileSize = RealPathUtil.getFileSize(selcted_file_path);
                System.out.println("file Size = " + fileSize);
                if ("0.00 KB".equalsIgnoreCase(fileSize)) {
                    ApiClient.showDialog(activity, "File not found! Please attach again.");
                    destination1 = null;
                } else {
                    destination1 = new File(selcted_file_path);
                    flag1 = true;
                    setRealPath(data);
                }
            }catch (Exception e){ e.printStackTrace(); }
        }
    }

    /**
     * Shows the document's display name: content URIs are queried for
     * OpenableColumns.DISPLAY_NAME, file URIs use the last path segment, and any other scheme
     * leaves the label as it was.
     */
    private void setRealPath(Intent data){
        Uri returnUri = data.getData();
        String filePath = returnUri.toString();
        File myFile = new File(filePath);
        String path = myFile.getAbsolutePath();
        if (filePath.startsWith("content://")) {
            Cursor cursor = null;
            try {
                cursor = getApplicationContext().getContentResolver().query(returnUri, null, null, null, null);
                // moveToFirst guards an empty result; the first row's DISPLAY_NAME column becomes
                // the label.
                if (cursor != null && cursor.moveToFirst()) {
                    int colum_index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    String realPath = cursor.getString(colum_index);
                    fileTv.setText(realPath);
                    imageDelete.setVisibility(View.VISIBLE);
                }
            } finally {
                cursor.close();
            }
        }  else if (filePath.startsWith("file://")) {
            String realPath = myFile.getName();
            fileTv.setText(realPath);
            imageDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a dialog, so the
     * user fixes one field at a time. Only when every check passes and a connection exists does
     * downloadTaskOperation run, and it relies on the val fields and selectedCode read here.
     */
    public void getProductDetails() {
        valDescp = etDescription.getText().toString().trim();
        valTitle = etTitle.getText().toString().trim();
        // For Property
        if (valTitle.length() == 0) {
            ApiClient.showDialog(this, "Please add your product title!");
        }else if ("Select".equalsIgnoreCase(selectedCategoryItem)) {
            ApiClient.showDialog(this, "Please select one product category!");
        }
        else if (selectedCategoryId.equalsIgnoreCase("1")) {
            // The property form reads its own currency, price and area fields; the generic branch
            // below reads the car and salary fields instead.
            selectedCode = etPropertyCurrency.getText().toString().trim();
            valPrice = etPropertyCost.getText().toString().trim();
            valArea = etArea.getText().toString().trim();
            if (selectedSubCategoryItem.equalsIgnoreCase("Select")) {
                ApiClient.showDialog(this, "Please select one property type!");
            } else if (selectedSubSubCategoryItem.equalsIgnoreCase("Select")) {
                ApiClient.showDialog(this, "Please select one property service!");
            }
            else if (etPropertyCost.getText().toString().trim().length() == 0) {
                requestFocus(etPropertyCost);
                ApiClient.showDialog(this, "Please enter your price!");
            } else if ("Currency".equalsIgnoreCase(selectedCode)) {
                ApiClient.showDialog(this, "Please select your currency code!");
            }
            else if ("Select".equalsIgnoreCase(bedroom_status)) {
                ApiClient.showDialog(this, "Please select bedroom!");
            } else if ("Select".equalsIgnoreCase(bathroom_status)) {
                ApiClient.showDialog(this, "Please select bathroom!");
            } else if ("Select".equalsIgnoreCase(furnishing_status)) {
                ApiClient.showDialog(this, "Please select furniture!");
            }
            else if (valArea.length() == 0) {
                requestFocus(etArea);
                ApiClient.showDialog(this, "Please enter area!");
            } else if (valDescp.length() == 0) {
                requestFocus(etDescription);
                ApiClient.showDialog(this, "Please enter some description!");
            }
            else if (!flag1 && !flag2 && !flag3 && !flag4 && "edit".equalsIgnoreCase(b_event)) {
                ApiClient.showDialog(this, "Please add atleast one photo!");
            } else if ((destination1 == null ) && (destination2 == null) && (destination3 == null) && (destination4 == null) && !"edit".equalsIgnoreCase(b_event)) {
                ApiClient.showDialog(this, "Please add atleast one photo!");
            } else {
                if (networkConnection.isConnectingToInternet()) {
                    downloadTaskOperation();
                } else {
                    ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
                }
            }
        } else {
            // For Cars and all other products
            valModel = etCarModel.getText().toString().trim();
            valKMS = etKms.getText().toString().trim();
            valRegYr = etRegYr.getText().toString().trim();
            valLocation = etLocation.getText().toString().trim();
            valPrice = etCarCost.getText().toString().trim();
            valFrom = etFrom.getText().toString().trim();
            valTo = etTo.getText().toString().trim();
            // Jobs take the currency from the salary field; every other category takes it from the
            // generic currency field.
            if (selectedCategoryId.equalsIgnoreCase("5")) {
                selectedCode = etSalCurrency.getText().toString().trim();
            } else {
                selectedCode = etCarCurrency.getText().toString().trim();
            }
            // Category checks run by id: 2 and 7 need type, brand, model, registration year, kms
            // and location; 6 and 9 need type and brand; 3, 4, 8, 10 and 11 need a type; 5 needs
            // industry, job type and, when offering, job time and both salary bounds.
            if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("2")) {
                ApiClient.showDialog(this, "Please select car type!");
            }
            else if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("3")) {
                ApiClient.showDialog(this, "Please select electronic type!");
            } else if (selectedSubSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("2")) {
                ApiClient.showDialog(this, "Please select one brand!");
            }
            else if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("4")) {
                ApiClient.showDialog(this, "Please select furniture type!");
            }
            else if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("6")) {
                ApiClient.showDialog(this, "Please select mobile type!");
            }
            else if (selectedSubSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("6")) {
                ApiClient.showDialog(this, "Please select one brand!");
            }
            else if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("5")) {
                ApiClient.showDialog(this, "Please select industry!");
            }
            else if (jobType_status.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("5")) {
                ApiClient.showDialog(this, "Please select job type!");
            }
            else if (jobType_status.equalsIgnoreCase("Offering Jobs") && selectedCategoryId.equalsIgnoreCase("5") && jobTime_status.equalsIgnoreCase("Select")) {
                ApiClient.showDialog(this, "Please select job time!");
            }
            else if (jobType_status.equalsIgnoreCase("Offering Jobs") && valFrom.length() == 0 && selectedCategoryId.equalsIgnoreCase("5")) {
                ApiClient.showDialog(this, "Please select monthly salary from!");
            }
            else if (jobType_status.equalsIgnoreCase("Offering Jobs") && valTo.length() == 0 && selectedCategoryId.equalsIgnoreCase("5")) {
                ApiClient.showDialog(this, "Please select monthly salary to!");
            }
            else if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("7")) {
                ApiClient.showDialog(this, "Please select bike type!");
            }
            else if (selectedSubSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("7")) {
                ApiClient.showDialog(this, "Please select one brand!");
            }
            else if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("8")) {
                ApiClient.showDialog(this, "Please select books,sports & hobbies type!");
            } else if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("9")) {
                ApiClient.showDialog(this, "Please select fashion type!");
            } else if (selectedSubSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("9")) {
                ApiClient.showDialog(this, "Please select one brand!");
            } else if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("10")) {
                ApiClient.showDialog(this, "Please select pets type!");
            }
            else if (selectedSubCategoryItem.equalsIgnoreCase("Select") && selectedCategoryId.equalsIgnoreCase("11")) {
                ApiClient.showDialog(this, "Please select service type!");
            } else if (valPrice.length() == 0 && !selectedCategoryId.equalsIgnoreCase("5")) {
                requestFocus(etCarCost);
                ApiClient.showDialog(this, "Please enter your price!");
             }
            else if ("Currency".equalsIgnoreCase(selectedCode) && !selectedCategoryId.equalsIgnoreCase("5")) {
                ApiClient.showDialog(this, "Please select your currency code!");
            } else if ("Select".equalsIgnoreCase(selectedCode) && selectedCategoryId.equalsIgnoreCase("5") && selectedSubSubCategoryId.equalsIgnoreCase("0")) {
                ApiClient.showDialog(this, "Please select your currency code!");
            } else if (valModel.length() == 0 && selectedCategoryId.equalsIgnoreCase("2")) {
                ApiClient.showDialog(this, "Please enter model!");
                requestFocus(etCarModel);
            } else if (valRegYr.length() == 0 && selectedCategoryId.equalsIgnoreCase("2")) {
                ApiClient.showDialog(this, "Please enter registration year!");
                requestFocus(etRegYr);
            } else if (valKMS.length() == 0 && selectedCategoryId.equalsIgnoreCase("2")) {
                ApiClient.showDialog(this, "Please enter kms driven!");
                requestFocus(etKms);
            }
            else if (valLocation.length() == 0 && selectedCategoryId.equalsIgnoreCase("2")) {
                requestFocus(etLocation);
                ApiClient.showDialog(this, "Please enter location!");
            }
            else if (valModel.length() == 0 && selectedCategoryId.equalsIgnoreCase("7")) {
                ApiClient.showDialog(this, "Please enter model!");
                requestFocus(etCarModel);
            }
            else if (valRegYr.length() == 0 && selectedCategoryId.equalsIgnoreCase("7")) {
                requestFocus(etRegYr);
                ApiClient.showDialog(this, "Please enter registration year!");
            }
            else if (valKMS.length() == 0 && selectedCategoryId.equalsIgnoreCase("7")) {
                ApiClient.showDialog(this, "Please enter kms driven!");
                requestFocus(etKms);
            }
            else if (valLocation.length() == 0 && selectedCategoryId.equalsIgnoreCase("7")) {
                requestFocus(etLocation);
                ApiClient.showDialog(this, "Please enter location!");
            }
            else if (valDescp.length() == 0) {
                requestFocus(etDescription);
                ApiClient.showDialog(this, "Please enter some description!");
            }
            else if (!flag1 && !flag2 && !flag3 && !flag4 && "edit".equalsIgnoreCase(b_event) && !selectedCategoryId.equalsIgnoreCase("5")) {
                ApiClient.showDialog(this, "Please add atleast one photo!");              }
            else if ((destination1 == null ) && (destination2 == null) && (destination3 == null) && (destination4 == null) && !"edit".equalsIgnoreCase(b_event) && !selectedCategoryId.equalsIgnoreCase("5")) {
                ApiClient.showDialog(this, "Please add atleast one photo!");
            } else if (destination1 == null && selectedCategoryId.equalsIgnoreCase("5") && !"edit".equalsIgnoreCase(b_event)) {
                ApiClient.showDialog(this, "Please add attachment file!");
            }
            else if (!flag1  && "edit".equalsIgnoreCase(b_event) && selectedCategoryId.equalsIgnoreCase("5")) {
                ApiClient.showDialog(this, "Please add attachment file!");
            }
            else {
                if (networkConnection.isConnectingToInternet()) {
                    downloadTaskOperation();
                } else {
                    ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
                }
            }
        }
    }

    /**
     * Builds one multipart form and posts it with OkHttp. Edit sends act Edit, the ad id as sid
     * and b_year, with image parts decided per slot; add sends act Add, an empty year and either
     * the job document or up to four photos. The progress dialog stays up until one of the
     * callbacks dismisses it.
     */
    public void downloadTaskOperation() {
        progressDialog = CoolProgressDialog.custom(this);
        progressDialog.show();
        MultipartBody.Builder buildernew = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        try {
        if ("edit".equalsIgnoreCase(b_event)) {
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.act, "Edit");
            buildernew.addFormDataPart(AllStaticVariables.myProfile.sid, b_key_id);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.type, productType);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.product, valTitle);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.userid, userid_);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.login_code, login_code_);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sell_cat_id, selectedCategoryId);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.title, valTitle);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sell_subcat_id, selectedSubCategoryId);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sell_sub_subcatid, selectedSubSubCategoryId);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.bedrooms, bedroom_status);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.area, valArea);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sal_from, valFrom);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.registration, valRegYr);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.kms, valKMS);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.furnishing, furnishing_status);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.description, valDescp);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.price, valPrice);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sal_to, valTo);
            // job_type carries the job time text, while the Offering or Seeking choice travels as
            // sell_sub_subcatid.
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.job_type, jobTime_status);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.cat_id, "");
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.bathrooms, bathroom_status);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.location, valLocation);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.year, b_year);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.currency, selectedCode);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.INR, selectedCode);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.model, valModel);
            // Add Img accordingly
            MediaType MEDIA_TYPE_PNG_Or_Jpeg = destination1 != null ? getUploadMediaType(destination1) : null;
            if (destination1 != null && !trim_img1.equalsIgnoreCase("")) {      // If new image is attached
                buildernew.addFormDataPart("file1", destination1.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination1));
                buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.image1, trim_img1);
            } else if (destination1 != null && trim_img1.equalsIgnoreCase("")) {  // If new image is attached and earlier image name is not there
                buildernew.addFormDataPart("file1", destination1.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination1));
            } else if (destination1 == null && !trim_img1.equalsIgnoreCase("") && !flag1) { // If old image exist and same image name is used
                buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.image1, trim_img1);
            }
            MEDIA_TYPE_PNG_Or_Jpeg = destination2 != null ? getUploadMediaType(destination2) : null;
            if (destination2 != null && !trim_img2.equalsIgnoreCase("")) {
                buildernew.addFormDataPart("file2", destination2.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination2));
                buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.image2, trim_img2);
            } else if (destination2 != null && trim_img2.equalsIgnoreCase("")) {
                buildernew.addFormDataPart("file2", destination2.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination2));
            } else if (destination2 == null && !trim_img2.equalsIgnoreCase("") && !flag2) {
                buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.image2, trim_img2);
            }
            MEDIA_TYPE_PNG_Or_Jpeg = destination3 != null ? getUploadMediaType(destination3) : null;
            if (destination3 != null && !trim_img3.equalsIgnoreCase("")) {
                buildernew.addFormDataPart("file3", destination3.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination3));
                buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.image3, trim_img3);
            } else if (destination3 != null && trim_img3.equalsIgnoreCase("")) {
                buildernew.addFormDataPart("file3", destination3.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination3));
            } else if (destination3 == null && !trim_img3.equalsIgnoreCase("") && !flag3) {
                buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.image3, trim_img3);
            }
            MEDIA_TYPE_PNG_Or_Jpeg = destination4 != null ? getUploadMediaType(destination4) : null;
            if (destination4 != null && !trim_img4.equalsIgnoreCase("")) {
                buildernew.addFormDataPart("file4", destination4.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination4));
                buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.image4, trim_img4);
            } else if (destination4 != null && trim_img4.equalsIgnoreCase("")) {
                buildernew.addFormDataPart("file4", destination4.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination4));
            } else if (destination4 == null && !trim_img4.equalsIgnoreCase("") && !flag4) {
                buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.image4, trim_img4);
            }
        } else {
            // For a new job ad only names ending in "doc", "docx" or "pdf", in any case, are
            // attached; the text fields are sent either way. "docx" does not end with "doc", so
            // the second branch handles it.
            if (selectedCategoryId.equalsIgnoreCase("5")) {
                if (destination1 != null && destination1.getName().toLowerCase().endsWith("doc")) {
                    MediaType MEDIA_TYPE_PNG_Or_Jpeg = MediaType.parse("application/doc");
                    buildernew.addFormDataPart("file1", destination1.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination1));
                } else if (destination1 != null && destination1.getName().toLowerCase().endsWith("docx")) {
                    MediaType MEDIA_TYPE_PNG_Or_Jpeg = MediaType.parse("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                    buildernew.addFormDataPart("file1", destination1.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination1));
                }else  if (destination1 != null && destination1.getName().toLowerCase().endsWith("pdf")) {
                    MediaType MEDIA_TYPE_PNG_Or_Jpeg = MediaType.parse("application/pdf");
                    buildernew.addFormDataPart("file1", destination1.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination1));
                }
            } else {
                if (destination1 != null) {
                    // Photo type comes from the name ending: png is sent as image/png, anything
                    // else as image/jpeg.
                    MediaType MEDIA_TYPE_PNG_Or_Jpeg = MediaType.parse(destination1.getName().endsWith("png") ? "image/png" : "image/jpeg");
                    buildernew.addFormDataPart("file1", destination1.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination1));
                }
                if (destination2 != null) {
                    MediaType MEDIA_TYPE_PNG_Or_Jpeg = MediaType.parse(destination2.getName().endsWith("png") ? "image/png" : "image/jpeg");
                    buildernew.addFormDataPart("file2", destination2.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination2));
                }
                if (destination3 != null) {
                    MediaType MEDIA_TYPE_PNG_Or_Jpeg = MediaType.parse(destination3.getName().endsWith("png") ? "image/png" : "image/jpeg");
                    buildernew.addFormDataPart("file3", destination3.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination3));
                }
                if (destination4 != null) {
                    MediaType MEDIA_TYPE_PNG_Or_Jpeg = MediaType.parse(destination4.getName().endsWith("png") ? "image/png" : "image/jpeg");
                    buildernew.addFormDataPart("file4", destination4.getName(), RequestBody.create(MEDIA_TYPE_PNG_Or_Jpeg, destination4));
                }
            }

            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.act, "Add");
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.type, productType);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.product, valTitle);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.userid, userid_);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.login_code, login_code_);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sell_cat_id, selectedCategoryId);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.title, valTitle);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sell_subcat_id, selectedSubCategoryId);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sell_sub_subcatid, selectedSubSubCategoryId);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.bedrooms, bedroom_status);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.area, valArea);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sal_from, valFrom);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.registration, valRegYr);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.kms, valKMS);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.furnishing, furnishing_status);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.description, valDescp);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.price, valPrice);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.sal_to, valTo);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.job_type, jobTime_status);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.cat_id, "");
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.bathrooms, bathroom_status);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.location, valLocation);
            // A new ad sends an empty year; only the edit branch passes b_year back.
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.year, "");
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.currency, selectedCode);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.INR, selectedCode);
            buildernew.addFormDataPart(AllStaticVariables.sell_rent_info.model, valModel);
        }

        // The same URL, ApiClient.add_sell_rent, takes both add and edit; the act field tells them
        // apart.
        RequestBody requestBodyNew = buildernew.build();
        Request request = new Request.Builder()
                .url(ApiClient.add_sell_rent)
                .post(requestBodyNew)
                .build();

        // A fresh client with default settings is built for each upload.
        OkHttpClient client =  new OkHttpClient.Builder().build();

        // enqueue returns at once, and both callbacks run on an OkHttp background thread. That is
        // why every dialog is posted with runOnUiThread. Dialog.dismiss may be called from any
        // thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                            progressDialog.dismiss();
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   ApiClient.showDialog(AddActivitySellRent.this, getResources().getString(R.string.timeout_connection));
                               }
                           });
                        }

                        // Reads the body as text and expects status and msg: status 1 shows the
                        // Success dialog, any other status the Failed dialog, and unparsable text
                        // the timeout message.
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            progressDialog.dismiss();
                            final String status;
                            final String msg;
                            String tag = response.body().string();
                            try {
                                JSONObject obj = new JSONObject(tag);
                                 status = obj.getString("status");
                                 msg = obj.getString("msg");

                                AddActivitySellRent.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ("1".equalsIgnoreCase(status)) {
                                            apiResponseDialog(AddActivitySellRent.this, msg, "Success");
                                        } else {
                                            apiResponseDialog(AddActivitySellRent.this, msg, "Failed");
                                        }
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApiClient.showDialog(AddActivitySellRent.this, getResources().getString(R.string.timeout_connection));
                                    }
                                });
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            ApiClient.showDialog(this, getResources().getString(R.string.timeout_connection));
        }
    }

    // After successful posting, user needs to be go on profile page and detailedpage,for failure reopen the page as it was opened
    public void apiResponseDialog(final Context ctx, String message, final String title_) {
        // On success the task is cleared and BottomViewMainActivity opens with the profile extras.
        // Any other result restarts this screen with the extras it was opened with: an add as an
        // empty new ad, an edit as the stored ad.
        final Dialog b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            b = new Dialog(ctx, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            b = new Dialog(ctx);
        }
        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the user must press OK, which decides where the app goes next.
        b.setCancelable(false);
        b.setContentView(R.layout.sell_rent_alert_dialog);
        TextView txtTitle = (TextView) b.findViewById(R.id.title);

        TextView txtMessage = (TextView) b.findViewById(R.id.message);

        txtTitle.setTypeface(typeFaceBold);
        txtMessage.setTypeface(typeFaceBold);
        if ("Success".equalsIgnoreCase(title_)){
            txtTitle.setText(title_);
        }else {
            txtTitle.setText(title_);
        }

        txtMessage.setText(message);
        Button ok = (Button) b.findViewById(R.id.btnOk);
        ok.setTypeface(typeFaceBold);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.cancel();
                if ("Success".equalsIgnoreCase(title_)) {
                    Intent intent = new Intent(ctx, BottomViewMainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this form from the back stack, so back from
                    // the profile screen does not return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("position", 1);
                    intent.putExtra("ARG_ACTION", "profile");
                    intent.putExtra("ARG_TYPE", "3");
                    startActivity(intent);    // back on profile page
                    finish();
                }else {
                    Intent intent = new Intent(AddActivitySellRent.this, AddActivitySellRent.class).putExtras(getIntent());  // reopen the page as it was opened
                    finish();
                    startActivity(intent);
                }
            }
        });
        b.show();
    }

    /**
     * Hides the keyboard for the view's window; a null view does nothing.
     */
    public static void hideKeypad(Activity context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows plain strings in Lato Light in both the closed spinner and its drop-down. The typeface
     * field initializer runs after the super constructor, so getContext already returns the
     * context; the casts expect each row layout's root to be a TextView.
     */
    private static class MySpinnerAdapter extends ArrayAdapter<String> {
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Lato-Light.ttf");
        private MySpinnerAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = super.getDropDownView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }
    }

    /**
     * Same font wrapping for BrandType rows; ArrayAdapter draws each row's text from the object's
     * toString.
     */
    private static class MyBrandSpinnerAdapter extends ArrayAdapter<BrandType> {
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Lato-Light.ttf");
        private MyBrandSpinnerAdapter(Context context, int resource, ArrayList<BrandType> subSubcatTypeArrayList) {
            super(context, resource, subSubcatTypeArrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = super.getDropDownView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }
    }
    /**
     * Same font wrapping for third-level rows; a null observer passed to unregisterDataSetObserver
     * is ignored rather than handed to ArrayAdapter.
     */
    private static class MySubSubCatgorySpinnerAdapter extends ArrayAdapter<SubSubcatType> {
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Lato-Light.ttf");
        private MySubSubCatgorySpinnerAdapter(Context context, int resource, ArrayList<SubSubcatType> subSubcatTypeArrayList) {
            super(context, resource, subSubcatTypeArrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = super.getDropDownView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * Same font wrapping for subcategory and industry rows, used by both spnrPrdtSrvc and
     * spnrSubCatType.
     */
    private static class MySubCatgorySpinnerAdapter extends ArrayAdapter<SubcatType> {
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Lato-Light.ttf");
        private MySubCatgorySpinnerAdapter(Context context, int resource, ArrayList<SubcatType> sellSubCategoryItemList) {
            super(context, resource, sellSubCategoryItemList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = super.getDropDownView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }
    }


    /**
     * Same font wrapping for the top-level category rows in spnrCategory.
     */
    private static class MyCatgorySpinnerAdapter extends ArrayAdapter<SellCategoryItem> {
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Lato-Light.ttf");
        private MyCatgorySpinnerAdapter(Context context, int resource, ArrayList<SellCategoryItem> sellCategoryItemList) {
            super(context, resource, sellCategoryItemList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = super.getDropDownView(position, convertView, parent);
            ((TextView) v).setTypeface(typeface);
            return v;
        }
    }
}
