package com.zaldeza.connector;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeza.connector.adapter.AutoCompleteAdapter;
import com.zaldeza.connector.adapter.AutoIndustryAdapter;
import com.zaldeza.connector.adapter.AutoSkillsAdapter;
import com.zaldeza.connector.adapter.PlacesAutoCompleteAdapter;
import com.zaldeza.connector.model.DesignationMo;
import com.zaldeza.connector.model.SpinnerCategory;
import com.zaldeza.connector.model.SpinnerSubCategory;
import com.zaldeza.connector.myprofile.AddEducationActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.CoolProgressDialog;
import com.zaldeza.connector.utility.FileUtility;
import com.zaldeza.connector.utility.HideSoftKeyboard;
import com.zaldeza.connector.utility.MultipartEntity;
import com.zaldeza.connector.utility.NetworkConnection;
import com.zaldeza.connector.utility.RealPathUtil;
import com.zaldeza.connector.utility.ServiceHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Behaviour depends on two intent extras. KEY_EVENT equal to "edit" (any case) turns on edit mode,
 * where the b_* fields hold the stored values and act as the baseline for change tracking.
 * intent_type equal to "from_profile" marks a launch from the profile, with a back control and a
 * working back key. Any other intent_type shows a Skip button that leads on to
 * AddEducationActivity.
 */
public class AddSkillActivity extends AppCompatActivity {
    private static final String SHOWCASE_ID = "skill";
    NetworkConnection networkConnection;
    HideSoftKeyboard keyboardHider;
    ProgressDialog progressDialog;
    SkillAdapter chipAdapter;
    Activity activity;
    TextView toolbarTitle;
    private ArrayList<SpinnerCategory> catItems;
    private ArrayList<DesignationMo> designationList;
    private Typeface typeFaceLight, typeFaceBold;
    private TextView fileTv, txtUploadFile, txtURL, txtDescp, txtSubCategory, txtCategory, txtDesignation, txtCompany, txtCity;
    private Button browsebtn, btnAddSkill;
    private EditText etDescription, etUrl, etCity, etCompany, other_et;
    private ImageView imageDelete;
    private File destination;
    private AutoCompleteAdapter adapter_;
    private AutoIndustryAdapter industryAdapter;
    private AutoCompleteTextView designationAutocomplete, industryAutocomplete;
    private AutoCompleteTextView autocompleteCity;
    private AutoSkillsAdapter skillAdapter;
    private AutoCompleteTextView skillAutocomplete;
    private String selectedCatName = "", selectedSubcatName = "", selectedSubCatID = "";
    private String selectedCatID = "";
    private Toolbar toolbar;
    /**
     * Request code for the file chooser started in browseFile; onActivityResult handles only
     * results carrying this code.
     */
    private int RESULT_LOAD_FILE = 1;
    /**
     * The b_* strings are filled only in edit mode and stay null otherwise, except b_key_cat and
     * b_key_subcat, which start as "". The watchers compare live text against them to decide
     * whether a field has changed.
     */
    private String b_event, intent_type, b_key_cat = "", b_key_subcat = "", b_key_description, b_key_url, b_key_id;
    private String b_company, b_city, b_designation, b_other_designation = "", selectedDesigID;
    /**
     * b_file_path starts as "" so that checkImageTxtChanged and setValuesInEditText can compare it
     * in add mode. original_file_name is set only when an edit launch carries a non-empty file
     * path.
     */
    private String b_file_path = "", userid_, login_code_, original_file_name;
    private String _path, selcted_file_path;
    private String valDescription, valUrl, valCompanyName;
    private ImageButton menu_slider;
    /**
     * parentSkillsArrayList is the pool of skills still offered as suggestions; chosen skills are
     * taken out of it and removed chips are put back. subCatItems is rebuilt as a copy of that
     * pool each time a new AutoSkillsAdapter is created.
     */
    private ArrayList<SpinnerSubCategory> subCatItems, parentSkillsArrayList;
    /**
     * Chips currently chosen, in display order; edit mode replaces this list with the one passed
     * in the intent. It is shared with the SkillAdapter, which removes items from it directly.
     */
    private ArrayList<SpinnerSubCategory> skillItemsArrayList = new ArrayList<>();
    private RecyclerView skill_recycler_view;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ImageButton btnSkillPlus;
    private String selectedDesigName = "", selectedCityName = "";
    private String designationOtherVal = "";
    /**
     * isIndustryChecked is set by a click on a skill suggestion and consumed by the next
     * addSkillSetToList call, which then uses the suggestion's real id. isCitySelected must be
     * true before the form can be saved.
     */
    private boolean isIndustryChecked = false, isDesignationSelected = false, isIndustrySelected = false, isCitySelected = false;
    /**
     * editableDesignation and editableIndustry become true on a suggestion click, and the plain
     * watchers reset them on any later text change. When a flag is true the chosen id is posted;
     * when it is false the request sends "0" together with the typed text.
     */
    private boolean editableDesignation = false, editableIndustry = false, editableSkill = false;
    /**
     * Used as the id of skills the user types in freely. Nothing in this class changes it, so
     * every typed skill gets id "0".
     */
    private int number = 0;
    /**
     * Unsaved-change flags, one per field, set by the field watchers and by chip changes. If any
     * of them is true, the back key or the back control asks before closing.
     */
    private boolean desgTxtChng = false, cmpnyTxtChng = false, locationTxtChng = false, industryTxtChng = false, summaryTxtChng = false, urlTxtChng = false, otherDesgTxtChng = false, skillSetTxtChng = false;

    /**
     * Works only on API 21 and above; older devices keep their default bars. The status bar is
     * made transparent so that the gradient window background shows behind it, and the navigation
     * bar is set to black.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.ab_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
            window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window styling is applied before the layout is inflated.
        setStatusBarGradiant(AddSkillActivity.this);
        setContentView(R.layout.add_skill_page);
        activity = AddSkillActivity.this;
        networkConnection = new NetworkConnection(activity);
        typeFaceLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        keyboardHider = new HideSoftKeyboard(AddSkillActivity.this);
        // Extras are optional. Without them the screen runs in add mode, with b_event and
        // intent_type left null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            b_event = b.getString("KEY_EVENT");
            intent_type = b.getString("intent_type");
            // In edit mode every stored value is copied from the extras. The selected* fields are
            // seeded from them as well, so an unchanged entry posts its original city, industry
            // and skill names.
            if ("edit".equalsIgnoreCase(b_event)) {
                b_key_id = b.getString("KEY_ID");
                b_key_cat = b.getString("KEY_CAT");
                selectedCatID = b.getString("KEY_CATID");
                b_key_subcat = b.getString("KEY_SUB_CAT");
                b_key_description = b.getString("KEY_DESCP");
                b_key_url = b.getString("KEY_URL");
                b_company = b.getString("KEY_COMPANY");
                b_designation = b.getString("KEY_DESIGNATION");
                selectedDesigID = b.getString("KEY_DESIGNATION_ID");
                b_city = b.getString("KEY_CITY");
                // The stored skill list replaces the empty default list, so the chips and
                // selectedSkillIdList start out from the saved entry.
                skillItemsArrayList = (ArrayList<SpinnerSubCategory>) getIntent().getSerializableExtra("KEY_SKILLS_ARRAY");
                selectedCityName = b_city;
                selectedCatName = b_key_cat;
                selectedSubcatName = b_key_subcat;
                b_file_path = b.getString("KEY_FILE_PATH");
                // The free-text designation is read only when the stored designation is "Others".
                // Otherwise b_other_designation keeps its "" default, which OtherDesgTextWatcher
                // compares against.
                if ("Others".equalsIgnoreCase(b_designation))
                    b_other_designation = b.getString("KEY_OTHER_DESIGNATION", "");
            }
        }
        //set up toolbar
        initToolbar();
        //get userid & logincode
        getValuesFromSharedpref();
        //find view by id
        initResource();
    }

    /**
     * Sets up the custom toolbar and its three controls. It has to run before initResource,
     * because setValuesInEditText and the showcase tip both use toolbarTitle, which is assigned
     * here. Any exception thrown during setup is printed and ignored.
     */
    private void initToolbar() {
        try {
            setTitle("");
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView skipButton = (TextView) toolbar.findViewById(R.id.toolbarSkip);
            menu_slider = (ImageButton) toolbar.findViewById(R.id.menu_slider);
            ImageButton saveButton = (ImageButton) toolbar.findViewById(R.id.menu_save);
            toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setTypeface(typeFaceBold);
            // A profile launch shows the back control and hides Skip. The onboarding flow shows
            // Skip and hides the back control. Save is visible in both cases.
            if ("from_profile".equalsIgnoreCase(intent_type)) {
                skipButton.setVisibility(View.GONE);
                menu_slider.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
            } else {
                skipButton.setVisibility(View.VISIBLE);
                menu_slider.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
            }
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping stores "yes" under the isOpenedPrimaryPage preference and then
                    // opens the education screen in add mode. CLEAR_TOP and NEW_TASK are set, and
                    // this activity finishes before the new one starts.
                    ApiClient.saveDataWithKeyAndValue(AddSkillActivity.this, AllStaticVariables.mySharedpreference.isOpenedPrimaryPage, "yes");
                    Intent i = new Intent(activity, AddEducationActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("intent_type", "from_skill");
                    i.putExtra("KEY_EDIT", "add");
                    AddSkillActivity.this.finish();
                    startActivity(i);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });
            menu_slider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Typed-field changes are checked first, then the attached file. The dialog
                    // appears if either has changed; otherwise the screen simply closes.
                    if (desgTxtChng || cmpnyTxtChng || locationTxtChng || industryTxtChng || summaryTxtChng || urlTxtChng || otherDesgTxtChng || skillSetTxtChng) {
                        unsavedDialog();
                    } else if (checkImageTxtChanged()) {
                        unsavedDialog();
                    } else {
                        finish();
                    }
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save runs the same validation and post path as the unsaved dialog's OK
                    // button.
                    getPrimarySkillsDetails();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether the attachment differs from its starting state by reading the file label.
     * Edit example: a stored path ending in "cv.pdf" sets original_file_name to "cv.pdf". The
     * label still reads "cv.pdf", so the result is false. After the delete icon resets the label
     * to "No file chosen", the result is true. In add mode any label other than "No file chosen"
     * counts as a change.
     */
    private boolean checkImageTxtChanged() {
        String s = fileTv.getText().toString();
        if ("edit".equalsIgnoreCase(b_event)) {
            // original_file_name is read only when b_file_path is non-empty, and
            // setValuesInEditText assigns it in exactly that case.
            if (!b_file_path.equalsIgnoreCase("") && !(original_file_name.equals(s))) {
                return true;
            } else if (b_file_path.equalsIgnoreCase("") && !s.equals("No file chosen")) {
                return true;
            }
        } else {
            if (!s.equals("No file chosen")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the user id and login code that are sent with every save request.
     */
    private void getValuesFromSharedpref() {
        userid_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.login_code);
    }

    @Override
    public void onBackPressed() {
        // Only a profile launch reacts to back. In the onboarding flow super is never called, so
        // the press is consumed and the screen stays open.
        if ("from_profile".equalsIgnoreCase(intent_type)) {
            if (desgTxtChng || cmpnyTxtChng || locationTxtChng || industryTxtChng || summaryTxtChng || urlTxtChng || otherDesgTxtChng || skillSetTxtChng) {
                unsavedDialog();
            } else if (checkImageTxtChanged()) {
                unsavedDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * Modal prompt shown when the user leaves with changes. OK saves, Cancel discards and
     * finishes. setCancelable(false) means neither outside taps nor the back key can close it.
     */
    public void unsavedDialog() {
        AlertDialog.Builder alertadd;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertadd = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertadd = new AlertDialog.Builder(this);
        }
        alertadd.setCancelable(false);
        alertadd.setTitle("Unsaved").setMessage("Save the changes?")
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK does not close the screen. If validation fails the user stays on the
                        // form, and on success the result dialog performs the navigation.
                        getPrimarySkillsDetails();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).show();
    }

    private void initResource() {
        // Registers the keyboard helper on the root layout before any fields are looked up.
        keyboardHider.setupUI(findViewById(R.id.mainLayout));
        txtUploadFile = (TextView) findViewById(R.id.txtUploadFile);
        txtURL = (TextView) findViewById(R.id.txtURL);
        txtDescp = (TextView) findViewById(R.id.txtDescp);
        txtSubCategory = (TextView) findViewById(R.id.txtSubCategory);
        txtCategory = (TextView) findViewById(R.id.txtCategory);
        txtDesignation = (TextView) findViewById(R.id.txtDesignation);
        txtCompany = (TextView) findViewById(R.id.txtCompany);
        txtCity = (TextView) findViewById(R.id.txtCity);
        txtCategory.setTypeface(typeFaceLight);
        txtSubCategory.setTypeface(typeFaceLight);
        txtDescp.setTypeface(typeFaceLight);
        txtURL.setTypeface(typeFaceLight);
        txtUploadFile.setTypeface(typeFaceLight);
        txtDesignation.setTypeface(typeFaceLight);
        txtCompany.setTypeface(typeFaceLight);
        txtCity.setTypeface(typeFaceLight);
        fileTv = (TextView) findViewById(R.id.fileTv);
        browsebtn = (Button) findViewById(R.id.browsebtn);
        btnAddSkill = (Button) findViewById(R.id.btn_profile_add);
        etDescription = (EditText) findViewById(R.id.descEt);
        etUrl = (EditText) findViewById(R.id.urlEt);
        etCity = (EditText) findViewById(R.id.etCity);
        etCompany = (EditText) findViewById(R.id.etCompany);
        other_et = (EditText) findViewById(R.id.other_et);
        imageDelete = (ImageView) findViewById(R.id.imageDelete);
        imageDelete.setVisibility(View.GONE);
        // These watchers only track unsaved changes. They are attached before setValuesInEditText
        // fills the fields, so the fill itself passes through them; it leaves the flags false
        // because each value equals its baseline.
        etCompany.addTextChangedListener(new CompanyTextWatcher(etCompany));
        etDescription.addTextChangedListener(new SummaryTextWatcher(etDescription));
        etUrl.addTextChangedListener(new UrlTextWatcher(etUrl));
        other_et.addTextChangedListener(new OtherDesgTextWatcher(other_et));
        fileTv.setTypeface(typeFaceLight);
        browsebtn.setTypeface(typeFaceBold);
        btnAddSkill.setTypeface(typeFaceBold);
        etDescription.setTypeface(typeFaceLight);
        etUrl.setTypeface(typeFaceLight);
        etCompany.setTypeface(typeFaceLight);
        etCity.setTypeface(typeFaceLight);
        other_et.setTypeface(typeFaceLight);
        designationAutocomplete = (AutoCompleteTextView) findViewById(R.id.designationAutocomplete);
        designationAutocomplete.setTypeface(typeFaceLight);
        // Each autocomplete field has two watchers. One tracks unsaved changes, and the other
        // clears the flag showing that the value came from a suggestion.
        designationAutocomplete.addTextChangedListener(new DesignationTextWatcher(designationAutocomplete));
        designationAutocomplete.addTextChangedListener(designationWatcher);
        industryAutocomplete = (AutoCompleteTextView) findViewById(R.id.industryAutocomplete);
        industryAutocomplete.setTypeface(typeFaceLight);
        industryAutocomplete.addTextChangedListener(new IndustryTextWatcher(industryAutocomplete));
        industryAutocomplete.addTextChangedListener(industryWatcher);
        skillAutocomplete = (AutoCompleteTextView) findViewById(R.id.skillAutocomplete);
        skillAutocomplete.setTypeface(typeFaceLight);
        skillAutocomplete.addTextChangedListener(skillWatcher);
        btnSkillPlus = (ImageButton) findViewById(R.id.btnPlus);

        autocompleteCity = (AutoCompleteTextView) findViewById(R.id.autocomplete);
        autocompleteCity.setTypeface(typeFaceLight);
        // Suggestions appear from the first typed character onward.
        autocompleteCity.setThreshold(1);
        autocompleteCity.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.autocomplete_list));
        autocompleteCity.addTextChangedListener(locationWatcher);
        autocompleteCity.addTextChangedListener(new LocationTextWatcher(autocompleteCity));

        /** Skill List*/
        skill_recycler_view = (RecyclerView) findViewById(R.id.skill_recycler_view);
        skill_recycler_view.setHasFixedSize(true);
        // Skill chips are laid out in a three-column staggered grid that scrolls vertically.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        skill_recycler_view.setLayoutManager(staggeredGridLayoutManager);

        //get profile category
        if (networkConnection.isConnectingToInternet()) {
            try {
                new callSkillAPI().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
        }
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the label to "No file chosen" restores the sentinel text that
                // checkImageTxtChanged compares against. Clearing destination makes the next save
                // send an empty file part.
                fileTv.setText("No file chosen");
                destination = null;
                imageDelete.setVisibility(View.GONE);
            }
        });
        browsebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFileFromDevice();
            }
        });
        //set values if its edit
        setValuesInEditText();

        // Picking a city suggestion is the only way, besides an unchanged edit value, to set
        // isCitySelected. Typing a city by hand leaves it false and blocks saving.
        autocompleteCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                selectedCityName = (String) adapterView.getItemAtPosition(i);
                // Only the text before the first comma is kept and posted. For example, "Pune,
                // Maharashtra, India" becomes "Pune", while the field itself still shows the full
                // suggestion.
                String[] cityArray = selectedCityName.split(",");
                selectedCityName = cityArray[0];
                industryAutocomplete.requestFocus();
                isCitySelected = true;
            }
        });
        // Picking a designation suggestion records its id and name and marks editableDesignation,
        // so the id is posted instead of the typed text. Focus then moves on to the company field.
        designationAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                editableDesignation = true;
                isDesignationSelected = true;
                DesignationMo desigObj = (DesignationMo) adapterView.getItemAtPosition(i);
                selectedDesigName = desigObj.getDesignationName();
                selectedDesigID = desigObj.getDesignationID();
                // The extra free-text field is shown only for the "Others" designation (any case),
                // and getPrimarySkillsDetails requires it to be filled.
                if (selectedDesigName.equalsIgnoreCase("Others"))
                    other_et.setVisibility(View.VISIBLE);
                else
                    other_et.setVisibility(View.GONE);

                etCompany.requestFocus();
            }
        });

        // Picking an industry records the category id and name, so the id is posted instead of
        // "0". Focus then moves to the skill field.
        industryAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                editableIndustry = true;
                isIndustrySelected = true;
                SpinnerCategory catObj = (SpinnerCategory) adapterView.getItemAtPosition(i);
                selectedCatName = catObj.getCatName();
                selectedCatID = catObj.getCatId();
                skillAutocomplete.requestFocus();
            }
        });

        // Adds whatever is typed in the skill field as a chip. isIndustryChecked is normally false
        // on this path, so the chip gets the placeholder id built from number.
        btnSkillPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSubcatName = skillAutocomplete.getText().toString().trim();
                addSkillSetToList(selectedSubcatName, "");
            }
        });

        // Picking a skill suggestion takes that skill out of the suggestion pool, rebuilds the
        // adapter so it is no longer offered, and adds it as a chip with its real id.
        // isIndustryChecked is set first so that addSkillSetToList uses that id.
        skillAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    editableSkill = true;
                    isIndustryChecked = true;
                    SpinnerSubCategory catObj = (SpinnerSubCategory) adapterView.getItemAtPosition(i);
                    selectedSubcatName = catObj.getSubCatName();
                    selectedSubCatID = catObj.getSubCatId();
                    // Only the first pool entry with the same name is removed. If the pool is
                    // still null because the fetch failed, the exception is caught and nothing is
                    // added.
                    for (Iterator<SpinnerSubCategory> iterator = parentSkillsArrayList.iterator(); iterator.hasNext(); ) {
                        SpinnerSubCategory item = iterator.next();
                        String catName = item.getSubCatName();
                        if (catName.equals(selectedSubcatName)) {
                            iterator.remove();
                            break;
                        }
                    }
                    // A fresh copy and a new adapter are built on every pick, so the adapter never
                    // holds the pool list itself.
                    subCatItems = new ArrayList<>();
                    subCatItems.addAll(parentSkillsArrayList);
                    skillAdapter = new AutoSkillsAdapter(AddSkillActivity.this,
                            R.layout.autocomplete_list_item, subCatItems);
                    skillAutocomplete.setAdapter(skillAdapter);
                    skillAdapter.notifyDataSetChanged();
                    addSkillSetToList(selectedSubcatName, selectedSubCatID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The tip over the toolbar title appears only while the action_close_showcase preference
        // reads "yes".
        String isSkillAction = ApiClient.getDataFromKey(AddSkillActivity.this, AllStaticVariables.mySharedpreference.action_close_showcase);
        if (isSkillAction.equalsIgnoreCase("yes")) {
            ShowTipsView showTipsCategory = new ShowTipsBuilder(AddSkillActivity.this).build();
            showTipsCategory.setTarget(toolbarTitle);
            showTipsCategory.setTitle("Your Skills!");
            showTipsCategory.setTitle_color(getResources().getColor(R.color.white));
            showTipsCategory.setCircleColor(getResources().getColor(R.color.white));
            showTipsCategory.setBackground_color(getResources().getColor(R.color.colorPrimary));
            showTipsCategory.setButtonTextColor(getResources().getColor(R.color.colorPrimary));
            showTipsCategory.setDescription("Add your skill that you are expertize on and get your profile more professional to connect with peoples.");
            showTipsCategory.show(AddSkillActivity.this);
        }
    }

    /**
     * Appends a chip and its id in step to skillItemsArrayList and selectedSkillIdList. The empty
     * check reads the live field text, not the name parameter. For example, clicking plus on an
     * empty field shows a prompt and adds nothing. The adapter is replaced on each call instead of
     * being notified.
     */
    public void addSkillSetToList(String selectedSubcatName, String selectedSubCatID) {
        if (skillAutocomplete.getText().toString().trim().length() != 0) {
            // A suggestion pick posts the real id; otherwise the skill gets the placeholder id.
            // The flag is reset here, so each pick affects only one addition.
            if (isIndustryChecked) {
                isIndustryChecked = false;
                skillSetTxtChng = true;
                SpinnerSubCategory skillSetTickerBean = new SpinnerSubCategory();
                skillSetTickerBean.setSubCatId(selectedSubCatID);
                skillSetTickerBean.setSubCatName(selectedSubcatName);
                skillItemsArrayList.add(skillSetTickerBean);
                selectedSkillIdList.add(selectedSubCatID);
                skill_recycler_view.setVisibility(View.VISIBLE);
                chipAdapter = new SkillAdapter(AddSkillActivity.this, skillItemsArrayList);
                skill_recycler_view.setAdapter(chipAdapter);
            } else {
                skillSetTxtChng = true;
                SpinnerSubCategory skillSetTickerBean = new SpinnerSubCategory();
                // Typed skills all share number as their id, which stays "0". Removing one chip
                // later takes the first "0" out of selectedSkillIdList.
                skillSetTickerBean.setSubCatId(number + "");
                skillSetTickerBean.setSubCatName(selectedSubcatName);
                skillItemsArrayList.add(skillSetTickerBean);
                selectedSkillIdList.add(number + "");
                skill_recycler_view.setVisibility(View.VISIBLE);
                chipAdapter = new SkillAdapter(AddSkillActivity.this, skillItemsArrayList);
                skill_recycler_view.setAdapter(chipAdapter);
            }
            // Clearing the field fires skillWatcher with empty text, which neither adds nor clears
            // anything.
            skillAutocomplete.setText("");
            skillAutocomplete.setHint(getResources().getString(R.string.autocomplete_hint_skills));
        } else {
            ApiClient.showDialog(activity, "Please enter your skill!");
        }
    }

    /**
     * Edit mode flags a change whenever the text differs from the stored designation. Add mode
     * flags any non-empty text. The same pattern is used by the company, location, industry, URL,
     * summary and other-designation watchers.
     */
    class DesignationTextWatcher implements TextWatcher {
        private View view;

        private DesignationTextWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("edit".equalsIgnoreCase(b_event)) {
                if (b_designation.equals(String.valueOf(s))) {
                    desgTxtChng = false;
                } else {
                    desgTxtChng = true;
                }
            } else {
                if ("".equals(String.valueOf(s))) {
                    desgTxtChng = false;
                } else {
                    desgTxtChng = true;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Compares the company text with b_company in edit mode, or with empty text in add mode.
     */
    class CompanyTextWatcher implements TextWatcher {
        private View view;

        private CompanyTextWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("edit".equalsIgnoreCase(b_event)) {
                if (b_company.equals(String.valueOf(s))) {
                    cmpnyTxtChng = false;
                } else {
                    cmpnyTxtChng = true;
                }
            } else {
                if ("".equals(String.valueOf(s))) {
                    cmpnyTxtChng = false;
                } else {
                    cmpnyTxtChng = true;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Keeps isCitySelected true only while the text still equals the stored edit city. Any other
     * typed change clears it, and only a suggestion click sets it back. In add mode every change
     * clears it.
     */
    private final TextWatcher locationWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("edit".equalsIgnoreCase(b_event)) {
                if (!TextUtils.isEmpty(b_city) && b_city.equals(String.valueOf(s))) {
                    isCitySelected = true;
                } else {
                    isCitySelected = false;
                }
            } else {
                isCitySelected = false;
            }
        }

        public void afterTextChanged(Editable s) {
            if ("edit".equalsIgnoreCase(b_event)) {
                if (!TextUtils.isEmpty(b_city) && b_city.equals(String.valueOf(s))) {
                    isCitySelected = true;
                } else {
                    isCitySelected = false;
                }
            } else {
                isCitySelected = false;
            }
        }
    };

    /**
     * Compares the city text with b_city in edit mode, or with empty text in add mode, to track
     * unsaved changes.
     */
    class LocationTextWatcher implements TextWatcher {

        private View view;

        private LocationTextWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("edit".equalsIgnoreCase(b_event)) {
                if (b_city.equals(String.valueOf(s))) {
                    locationTxtChng = false;
                } else {
                    locationTxtChng = true;
                }
            } else {
                if ("".equals(String.valueOf(s))) {
                    locationTxtChng = false;
                } else {
                    locationTxtChng = true;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Any text change, including one caused by a suggestion pick, clears editableDesignation. The
     * click handler then sets it back to true.
     */
    private final TextWatcher designationWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editableDesignation = false;
        }

        public void afterTextChanged(Editable s) {
            editableDesignation = false;
        }
    };

    /**
     * Works the same way as designationWatcher, for the industry field.
     */
    private final TextWatcher industryWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editableIndustry = false;
        }

        public void afterTextChanged(Editable s) {
            editableIndustry = false;
        }
    };

    /**
     * Compares the industry text with b_key_cat in edit mode, or with empty text in add mode.
     */
    class IndustryTextWatcher implements TextWatcher {

        private View view;

        private IndustryTextWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("edit".equalsIgnoreCase(b_event)) {
                if (b_key_cat.equals(String.valueOf(s))) {
                    industryTxtChng = false;
                } else {
                    industryTxtChng = true;
                }
            } else {
                if ("".equals(String.valueOf(s))) {
                    industryTxtChng = false;
                } else {
                    industryTxtChng = true;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Lets the user add a skill by typing a trailing comma, and removes stray leading commas or
     * blanks.
     */
    private final TextWatcher skillWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editableSkill = false;
            selectedSubcatName = skillAutocomplete.getText().toString().trim();
            // Applies to the first character only. Because the text is trimmed before the check, a
            // lone "," or a lone space becomes empty or all-comma, so the field is cleared.
            if (s.length() == 1) {
                if (isValidLocation(selectedSubcatName)) {
                    skillAutocomplete.setText("");
                }
            } else if (selectedSubcatName.contains(",") && selectedSubcatName.endsWith(",")) {
                selectedSubcatName = selectedSubcatName.substring(0, selectedSubcatName.length() - 1);
                addSkillSetToList(selectedSubcatName, "");
            }
        }

        public void afterTextChanged(Editable s) {
            editableSkill = false;
        }
    };

    /**
     * Returns true when the string is empty or made only of commas. For example, "" and ",,"
     * return true, while "a," returns false.
     */
    public static boolean isValidLocation(String location) {
        String locationExp = "^[,]*$";
        CharSequence inputStr = location;
        Pattern pattern = Pattern.compile(locationExp);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    /**
     * Compares the URL text with b_key_url in edit mode, or with empty text in add mode.
     */
    class UrlTextWatcher implements TextWatcher {
        private View view;

        private UrlTextWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("edit".equalsIgnoreCase(b_event)) {
                if (b_key_url.equals(String.valueOf(s))) {
                    urlTxtChng = false;
                } else {
                    urlTxtChng = true;
                }
            } else {
                if ("".equals(String.valueOf(s))) {
                    urlTxtChng = false;
                } else {
                    urlTxtChng = true;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Compares the summary text with b_key_description in edit mode, or with empty text in add
     * mode.
     */
    class SummaryTextWatcher implements TextWatcher {
        private View view;

        private SummaryTextWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if ("edit".equalsIgnoreCase(b_event)) {
                if (b_key_description.equals(String.valueOf(s))) {
                    summaryTxtChng = false;
                } else {
                    summaryTxtChng = true;
                }
            } else {
                if ("".equals(String.valueOf(s))) {
                    summaryTxtChng = false;
                } else {
                    summaryTxtChng = true;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Compares the free-text designation with b_other_designation, which is "" unless the stored
     * designation was "Others".
     */
    class OtherDesgTextWatcher implements TextWatcher {
        private View view;

        private OtherDesgTextWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("edit".equalsIgnoreCase(b_event)) {
                if (b_other_designation.equals(String.valueOf(s))) {
                    otherDesgTxtChng = false;
                } else {
                    otherDesgTxtChng = true;
                }
            } else {
                if ("".equals(String.valueOf(s))) {
                    otherDesgTxtChng = false;
                } else {
                    otherDesgTxtChng = true;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Fetches the designation, industry and skill lists in a single call and turns them into the
     * three autocomplete adapters. The screen ignores touches until the call finishes.
     */
    private class callSkillAPI extends AsyncTask<String, String, Object> {
        String response;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            try {
                progressDialog = CoolProgressDialog.custom(AddSkillActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // FLAG_NOT_TOUCHABLE blocks input to the form while loading, and onPostExecute
                // clears it again.
                AddSkillActivity.this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(String... args) {
            JSONObject jsonObject = null;
            try {
                List<NameValuePair> params = new ArrayList<>();
                ServiceHandler serviceHandler = new ServiceHandler();
                params.add(new BasicNameValuePair(AllStaticVariables.action, AllStaticVariables.apiAction.getAll));
                response = serviceHandler.makeServiceCall(ApiClient.getcat_Subcat, 1, params);
                Log.e("response", response);
                // If the request or the JSON parsing fails, null is returned, and onPostExecute
                // leaves every suggestion list unset.
                jsonObject = new JSONObject(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // The dialog and the touch block are removed before parsing, so the screen becomes
                // usable again even when the result is null or the parsing fails.
                progressDialog.dismiss();
                AddSkillActivity.this.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                );
                if (result != null) {
                    JSONObject jsonObject = (JSONObject) result;
                    catItems = new ArrayList<>();
                    designationList = new ArrayList<>();
                    subCatItems = new ArrayList<>();
                    //getting json object as category data object
                    JSONArray jArrayCatdata = jsonObject.getJSONArray(AllStaticVariables.jsonObject.catdata);
                    JSONArray jArraySubCatdata = jsonObject.getJSONArray(AllStaticVariables.jsonObject.subcatdata);
                    JSONArray jArrayDesignationData = jsonObject.getJSONArray(AllStaticVariables.jsonObject.designation);

                    for (int i = 0; i < jArrayDesignationData.length(); i++) {
                        JSONObject jsonobject = jArrayDesignationData.getJSONObject(i);
                        String did = jsonobject.getString("did");
                        String dname = jsonobject.getString("dname");
                        DesignationMo spinnerCategory = new DesignationMo();
                        spinnerCategory.setDesignationID(did);
                        spinnerCategory.setDesignationName(dname);
                        designationList.add(spinnerCategory);
                    }
                    for (int i = 0; i < jArrayCatdata.length(); i++) {
                        JSONObject jsonobject = jArrayCatdata.getJSONObject(i);
                        String catId = jsonobject.getString(AllStaticVariables.myProfile.cat_id);
                        String catName = jsonobject.getString(AllStaticVariables.myProfile.cat_name);
                        SpinnerCategory spinnerCategory = new SpinnerCategory();
                        spinnerCategory.setCatId(catId);
                        spinnerCategory.setCatName(catName);
                        catItems.add(spinnerCategory);
                    }
                    for (int i = 0; i < jArraySubCatdata.length(); i++) {
                        JSONObject jsonobject = jArraySubCatdata.getJSONObject(i);
                        String subCatid = jsonobject.getString(AllStaticVariables.myProfile.subcat_id);
                        String subcatname = jsonobject.getString(AllStaticVariables.myProfile.subcat_name);
                        // In edit mode, skills already saved on the entry are left out of the
                        // suggestions. For example, if the saved chips carry ids "3" and "7",
                        // server entries with those ids are skipped. The null check skips chips
                        // that have no id.
                        if ("edit".equalsIgnoreCase(b_event)) {
                            boolean isSelectedSkill = false;
                            for (SpinnerSubCategory obj : skillItemsArrayList) {
                                if (obj.getSubCatId() != null) {
                                    if (obj.getSubCatId().equals(subCatid)) {
                                        isSelectedSkill = true;
                                        break;
                                    }
                                }
                            }
                            if (!isSelectedSkill) {
                                SpinnerSubCategory spinnerSubCategory = new SpinnerSubCategory();
                                spinnerSubCategory.setSubCatId(subCatid);
                                spinnerSubCategory.setSubCatName(subcatname);
                                subCatItems.add(spinnerSubCategory);
                            }
                        } else {
                            SpinnerSubCategory spinnerSubCategory = new SpinnerSubCategory();
                            spinnerSubCategory.setSubCatId(subCatid);
                            spinnerSubCategory.setSubCatName(subcatname);
                            subCatItems.add(spinnerSubCategory);
                        }
                    }
                    // The adapters are attached only after all three lists are built.
                    // displaySkillsListView also seeds the suggestion pool from subCatItems.
                    displayDesignationListView();
                    displayIndustryListView();
                    displaySkillsListView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Attaches the designation suggestions, which start from the first character.
     */
    private void displayDesignationListView() {
        designationAutocomplete.setTypeface(typeFaceLight);
        designationAutocomplete.setThreshold(1);
        adapter_ = new AutoCompleteAdapter(this, R.layout.autocomplete_list_item, designationList);
        designationAutocomplete.setAdapter(adapter_);
    }

    /**
     * Attaches the industry suggestions, which start from the first character.
     */
    private void displayIndustryListView() {
        industryAutocomplete.setTypeface(typeFaceLight);
        industryAutocomplete.setThreshold(1);
        industryAdapter = new AutoIndustryAdapter(this, R.layout.autocomplete_list_item, catItems);
        industryAutocomplete.setAdapter(industryAdapter);
    }

    /**
     * Makes parentSkillsArrayList a separate copy of the fetched skills. Picks and removals later
     * change that pool, and each change rebuilds subCatItems from it.
     */
    private void displaySkillsListView() {
        skillAutocomplete.setTypeface(typeFaceLight);
        skillAutocomplete.setThreshold(1);
        parentSkillsArrayList = new ArrayList<>();
        parentSkillsArrayList.addAll(subCatItems);
        skillAdapter = new AutoSkillsAdapter(this, R.layout.autocomplete_list_item, subCatItems);
        skillAutocomplete.setAdapter(skillAdapter);
    }

    /**
     * Fills the form from the b_* values and sets the title for edit or add. In add mode the b_*
     * values are null, which TextView shows as empty text. Because the watchers are already
     * attached, filling the city field lets locationWatcher set isCitySelected again for an
     * unchanged edit city.
     */
    private void setValuesInEditText() {
        if ("edit".equalsIgnoreCase(b_event)) {
            toolbarTitle.setText(getResources().getString(R.string.title_edit_primary_skill));
            /*************Designation***************/
            if ("Others".equalsIgnoreCase(b_designation)) {
                other_et.setVisibility(View.VISIBLE);
                other_et.setText(b_other_designation);
                designationOtherVal = b_other_designation;
            } else {
                other_et.setVisibility(View.GONE);
            }
            // A stored city counts as already selected, so an edit can be saved without picking
            // the city again.
            if (!TextUtils.isEmpty(b_city)) {
                isCitySelected = true;
            }
            // Only the last path segment is shown. For example, a path ending in "/docs/cv.pdf"
            // gives the label "cv.pdf", and the delete icon appears.
            if (!b_file_path.equalsIgnoreCase("")) {
                original_file_name = b_file_path.substring(b_file_path.lastIndexOf("/") + 1,
                        b_file_path.length());
                System.out.println("trim x = " + original_file_name);
                fileTv.setText(original_file_name);
                imageDelete.setVisibility(View.VISIBLE);
            }
        } else {
            toolbarTitle.setText(getResources().getString(R.string.title_add_primary_skill));
        }
        etDescription.setText(b_key_description);
        etUrl.setText(b_key_url);
        etCompany.setText(b_company);
        autocompleteCity.setText(b_city);
        designationAutocomplete.setText(b_designation);
        industryAutocomplete.setText(b_key_cat);
        // The id list is seeded from the saved chips, so validation passes in edit mode without
        // any new skill being added.
        if (skillItemsArrayList.size() > 0) {
            for (int i = 0; i < skillItemsArrayList.size(); i++) {
                String skillId = skillItemsArrayList.get(i).getSubCatId();
                selectedSkillIdList.add(skillId);
            }
        }
        // Attaching the adapter even when the list is empty means later chip additions and
        // removals always have an adapter in place.
        chipAdapter = new SkillAdapter(AddSkillActivity.this, skillItemsArrayList);
        skill_recycler_view.setAdapter(chipAdapter);
    }

    /**
     * Ids of the current chips, kept in step with skillItemsArrayList. Validation uses its size to
     * require at least one skill.
     */
    ArrayList<String> selectedSkillIdList = new ArrayList<String>();
    private String selectedSkillIds = "";
    private String selectedSkillItems = "";

    public void getPrimarySkillsDetails() {
        valDescription = etDescription.getText().toString().trim();
        valUrl = etUrl.getText().toString().trim();
        valCompanyName = etCompany.getText().toString().trim();
        designationOtherVal = other_et.getText().toString().trim();
        selectedDesigName = designationAutocomplete.getText().toString().trim();
        selectedCatName = industryAutocomplete.getText().toString().trim();

        /*******************Validation***********************/
        if (designationAutocomplete.getText().toString().trim().length() == 0) {
            ApiClient.showDialog(activity, "Please add your designation!");
            designationAutocomplete.requestFocus();
        } else if ("Others".equalsIgnoreCase(selectedDesigName) && designationOtherVal.length() == 0) {
            ApiClient.showDialog(activity, "Please type your designation!");
            designationAutocomplete.requestFocus();
        } else if (!isCitySelected) {
            ApiClient.showDialog(activity, "Please add your location!");
            autocompleteCity.requestFocus();
        } else if (industryAutocomplete.getText().toString().trim().length() == 0) {
            ApiClient.showDialog(activity, "Please add your industry!");
            industryAutocomplete.requestFocus();
        } else if (selectedSkillIdList.size() == 0) {
            selectedSkillIdList.clear();
            ApiClient.showDialog(activity, "Please add your skill!");
            skillAutocomplete.requestFocus();
        } else if (valUrl.length() > 0 && !(isValidUrl(valUrl))) {
            ApiClient.showDialog(activity, "Please add a valid url!");
            etUrl.requestFocus();
        } else {
            if (networkConnection.isConnectingToInternet()) {
                new addSkillTaskOperation().execute(new String[0]);
            } else {
                ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
            }
        }
    }

    private boolean isValidUrl(String urlString) {
        Pattern patternUrl = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

        String[] urls = urlString.split("\\s+");
        for (String url : urls) {
            if (patternUrl.matcher(url).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A raw AsyncTask that posts the skill form as multipart data. It shows the activity-level
     * progressDialog field, not a dialog of its own.
     */
    private class addSkillTaskOperation extends AsyncTask {
        JSONObject result = null;

        @Override
        protected void onPreExecute() {
            progressDialog = CoolProgressDialog.custom(AddSkillActivity.this);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] arg0) {
            // execute(new String[0]) passes a String[] as the varargs array, so this Object[] is
            // really a String[] and the cast succeeds.
            JSONObject jsonObject = postSkillData((String[]) arg0);
            return jsonObject;
        }

        /**
         * Builds the multipart body from the fields read in getPrimarySkillsDetails, posts it to
         * add_new_skills, and parses the reply. It returns the JSON object when the reply has a
         * body, and stores its status and msg for onPostExecute.
         */
        protected JSONObject postSkillData(String... arg0) {
            try {
                InputStream isEntity = null;
                DefaultHttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(ApiClient.add_new_skills);
                    MultipartEntity reqEntity = new MultipartEntity();
                    // The join accumulators are reset on every post. Otherwise a second save on
                    // the same screen would append the skills again.
                    selectedSkillIds = "";
                    selectedSkillItems = "";
                    // Edit and add send the same parts in a different order. Only edit adds sid
                    // with the stored entry id, so the server can tell which entry to update.
                    if ("edit".equalsIgnoreCase(b_event)) {
                        reqEntity.addPart(AllStaticVariables.profileSkills.type, "1");
                        reqEntity.addPart(AllStaticVariables.profileSkills.userid, AddSkillActivity.this.userid_);
                        reqEntity.addPart(AllStaticVariables.profileSkills.login_code, AddSkillActivity.this.login_code_);
                        reqEntity.addPart(AllStaticVariables.profileSkills.description, valDescription);
                        reqEntity.addPart(AllStaticVariables.profileSkills.url, valUrl);
                        reqEntity.addPart(AllStaticVariables.profileSkills.company_name, valCompanyName);
                        reqEntity.addPart(AllStaticVariables.profileSkills.city, selectedCityName);
                        // A designation typed by hand goes out as id "0" together with its text. A
                        // picked suggestion goes out as its id alone.
                        if (!editableDesignation) {
                            reqEntity.addPart(AllStaticVariables.profileSkills.designation, "0");
                            reqEntity.addPart(AllStaticVariables.profileSkills.designation_val, selectedDesigName);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.designation, selectedDesigID);
                        }
                        if (!editableIndustry) {
                            reqEntity.addPart(AllStaticVariables.profileSkills.cat_id, "0");
                            reqEntity.addPart(AllStaticVariables.profileSkills.industry_val, selectedCatName);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.cat_id, selectedCatID);
                        }
                        if (skillItemsArrayList.size() > 0) {
                            for (int i = 0; i < skillItemsArrayList.size(); i++) {
                                String selectedSubCatID = skillItemsArrayList.get(i).getSubCatId();
                                String selectedSubCatName = skillItemsArrayList.get(i).getSubCatName();
                                // The ids and names are joined with a leading comma that
                                // substring(1) then removes. For example, ids "12" and "0" give
                                // ",12,0" and finally "12,0".
                                selectedSkillIds += "," + selectedSubCatID;
                                selectedSkillItems += "," + selectedSubCatName;
                            }
                        }

                        selectedSkillIds = selectedSkillIds.substring(1);
                        selectedSkillItems = selectedSkillItems.substring(1);
                        reqEntity.addPart(AllStaticVariables.profileSkills.skills_val, selectedSkillItems);
                        reqEntity.addPart(AllStaticVariables.profileSkills.subcat_id, selectedSkillIds);
                        // b_key_id comes from the KEY_ID extra of an edit launch.
                        reqEntity.addPart(AllStaticVariables.profileSkills.sid, b_key_id);
                        if ("Others".equalsIgnoreCase(selectedDesigName)) {
                            reqEntity.addPart(AllStaticVariables.profileSkills.others, designationOtherVal);
                        }
                        // A chosen file is streamed under its own name. With no file, the file
                        // part is sent as an empty string.
                        if (destination != null) {
                            isEntity = new BufferedInputStream(new FileInputStream(destination));
                            reqEntity.addPart(AllStaticVariables.profileSkills.file, destination.getName(), isEntity);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.file, "");
                        }
                    } else {
                        reqEntity.addPart(AllStaticVariables.profileSkills.type, "1");
                        reqEntity.addPart(AllStaticVariables.profileSkills.userid, AddSkillActivity.this.userid_);
                        reqEntity.addPart(AllStaticVariables.profileSkills.login_code, AddSkillActivity.this.login_code_);
                        if (skillItemsArrayList.size() > 0) {
                            for (int i = 0; i < skillItemsArrayList.size(); i++) {
                                String selectedSubCatID = skillItemsArrayList.get(i).getSubCatId();
                                String selectedSubCatName = skillItemsArrayList.get(i).getSubCatName();
                                selectedSkillIds += "," + selectedSubCatID;
                                selectedSkillItems += "," + selectedSubCatName;
                            }
                        }

                        selectedSkillIds = selectedSkillIds.substring(1);
                        selectedSkillItems = selectedSkillItems.substring(1);
                        reqEntity.addPart(AllStaticVariables.profileSkills.skills_val, selectedSkillItems);
                        reqEntity.addPart(AllStaticVariables.profileSkills.subcat_id, selectedSkillIds);
                        reqEntity.addPart(AllStaticVariables.profileSkills.description, valDescription);
                        reqEntity.addPart(AllStaticVariables.profileSkills.url, valUrl);
                        if (!editableDesignation) {
                            reqEntity.addPart(AllStaticVariables.profileSkills.designation, "0");
                            reqEntity.addPart(AllStaticVariables.profileSkills.designation_val, selectedDesigName);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.designation, selectedDesigID);
                        }
                        if (!editableIndustry) {
                            reqEntity.addPart(AllStaticVariables.profileSkills.cat_id, "0");
                            reqEntity.addPart(AllStaticVariables.profileSkills.industry_val, selectedCatName);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.cat_id, selectedCatID);
                        }
                        reqEntity.addPart(AllStaticVariables.profileSkills.company_name, valCompanyName);
                        reqEntity.addPart(AllStaticVariables.profileSkills.city, selectedCityName);
                        if ("Others".equalsIgnoreCase(selectedDesigName)) {
                            reqEntity.addPart(AllStaticVariables.profileSkills.others, designationOtherVal);
                        }
                        if (destination != null) {
                            isEntity = new BufferedInputStream(new FileInputStream(destination));
                            reqEntity.addPart(AllStaticVariables.profileSkills.file, destination.getName(), isEntity);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.file, "");
                        }
                    }
                    // The call blocks this background thread until the server replies or an
                    // exception is thrown.
                    httppost.setEntity(reqEntity);
                    HttpResponse response = httpclient.execute(httppost);
                    if (response != null) {
                        responseStream = response.getEntity().getContent();
                        // The reply is decoded as ISO-8859-1 line by line, with a newline added
                        // after each line.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        responseStream.close();
                        String result = sb.toString();
                        // An empty body skips parsing, and the method falls through to its final
                        // return.
                        if (!result.equalsIgnoreCase("") && result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            // get the status value & result message from json object
                            status = jsonObject.getString("status");
                            message = jsonObject.getString("msg");
                            return jsonObject;
                        }
                    }
                } catch (IOException e) {
                    System.out.println(e);
                } catch (Exception e) {
                    System.out.println(e);
                } finally {
                    // Both streams are closed and the client is shut down on every path, whether
                    // it succeeds or fails.
                    if (isEntity != null) {
                        try {
                            isEntity.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    httpclient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                System.out.println(e);
            }
            // Reached only when no JSON was returned. The field result is never assigned, so null
            // is returned and onPostExecute shows the timeout message.
            return result;
        }

        /**
         * Runs on the UI thread. A null result shows the timeout message. Otherwise, a status of
         * "0" is reported as Failed and any other status as Success, using the server's message.
         */
        protected void onPostExecute(Object o) {
            progressDialog.dismiss();
            if (o != null) {
                try {
                    if ("0".equalsIgnoreCase(status)) {
                        apiResponseDialog(activity, message, "Failed");
                    } else {
                        apiResponseDialog(activity, message, "Success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This is reached only if building the dialog throws. The timeout text is then
                    // shown as a Failed result instead.
                    apiResponseDialog(activity, getResources().getString(R.string.timeout_connection), "Failed");
                }
            } else {
                ApiClient.showDialog(activity, getResources().getString(R.string.timeout_connection));
            }
        }

        /**
         * Written by postSkillData in the background and read by onPostExecute once the task
         * finishes.
         */
        String status, message;
    }

    /**
     * A static field, so it is one stream reference shared by every instance of this activity.
     * postSkillData sets it and closes it.
     */
    static InputStream responseStream;

    /**
     * Only the storage permission request is handled. Granting it opens the file picker straight
     * away; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case FileUtility.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    browseFile();
                }
                break;
        }
    }

    private void selectFileFromDevice() {
        // When checkPermission returns false nothing opens here; the picker then opens only if a
        // later storage permission result grants access.
        if (FileUtility.checkPermission(AddSkillActivity.this)) {
            browseFile();
        }
    }

    /**
     * Opens the system chooser for any openable file type. If no app can handle it, the user is
     * asked to install a file manager.
     */
    private void browseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), RESULT_LOAD_FILE);
        } catch (ActivityNotFoundException ex) {
            ApiClient.showDialog(AddSkillActivity.this, "Please install a File Manager.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick started by browseFile is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_LOAD_FILE) getFilePath(data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the picked Uri into a local file path. A size reported as "0.00 KB" is treated as
     * unreadable, which clears destination and shows a prompt. Otherwise the file is kept for
     * upload and the label is updated. Any failure is printed and leaves the previous choice in
     * place.
     */
    private void getFilePath(Intent data) {
        if (data != null) {
            try {
                selcted_file_path = RealPathUtil.getRealPath(data.getData(), AddSkillActivity.this);
                if ("0.00 KB".equalsIgnoreCase(RealPathUtil.getFileSize(selcted_file_path))) {
                    ApiClient.showDialog(AddSkillActivity.this, "Image not found! Please add again.");
                    destination = null;
                } else {
                    destination = new File(selcted_file_path);
                    setRealPath(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the visible file name from the Uri, not from the resolved path.
     */
    private void setRealPath(Intent data) {
        final Uri fileURI = data.getData();
        String uriString = fileURI.toString();
        File file = new File(uriString);
        String path = file.getAbsolutePath();
        String displayName = null;

        // uses the uri string to check for the different uri types: 'file://' and 'content://'
        if (uriString.startsWith("content://")) {
            Cursor cursor = null;
            try {
                cursor = getApplicationContext().getContentResolver().query(fileURI, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    fileTv.setText(displayName);
                    imageDelete.setVisibility(View.VISIBLE);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (uriString.startsWith("file://")) {
            displayName = file.getName();
            fileTv.setText(displayName);
            imageDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the server's message in a custom dialog that can be closed only with its OK button.
     * When the title is "Success", OK also leaves the screen. Any other title just closes the
     * dialog and keeps the form open for another try.
     */
    public void apiResponseDialog(final Context context, String reason, String title) {
        final Dialog alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new Dialog(context);
        }
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(false);
        alertDialog.setContentView(R.layout.sell_rent_alert_dialog);

        TextView txt_title = (TextView) alertDialog.findViewById(R.id.title);
        TextView txt_message = (TextView) alertDialog.findViewById(R.id.message);
        txt_title.setTypeface(typeFaceBold);
        txt_message.setTypeface(typeFaceBold);
        if ("Success".equalsIgnoreCase(title)) {
            txt_title.setText(title);
        } else {
            txt_title.setText(title);
        }
        txt_message.setText(reason);

        Button ok = (Button) alertDialog.findViewById(R.id.btnOk);
        ok.setTypeface(typeFaceBold);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                if ("Success".equalsIgnoreCase(title)) {
                    // A profile launch returns to the main screen on its profile tab. The
                    // onboarding flow continues to the education screen, the same way Skip does.
                    if ("from_profile".equalsIgnoreCase(intent_type)) {
                        Intent i = new Intent(activity, BottomViewMainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("position", 1);
                        i.putExtra("ARG_ACTION", "profile");
                        i.putExtra("ARG_TYPE", "1");
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    } else {
                        Intent i = new Intent(activity, AddEducationActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("intent_type", "from_skill");
                        i.putExtra("KEY_EDIT", "add");
                        AddSkillActivity.this.finish();
                        startActivity(i);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the chosen skills as tappable chips. Tapping a chip removes it from the chips, from
     * the id list and from nothing else, and returns it to the suggestion pool.
     */
    public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.MyViewHolder> {

        private ArrayList<SpinnerSubCategory> dataList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            CheckedTextView checkedTextView;

            public MyViewHolder(View view) {
                super(view);
                checkedTextView = (CheckedTextView) view.findViewById(R.id.checkedTextView);
                checkedTextView.setTypeface(typeFaceLight);
            }
        }


        public SkillAdapter(Context context, ArrayList<SpinnerSubCategory> dataList) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.skill_items_adapter, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * The position is captured when the view is bound. Every removal ends with
         * notifyDataSetChanged, which rebinds all chips, so the captured positions always match
         * the current list.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final int pos = holder.getAdapterPosition();
            SpinnerSubCategory skillSetBean = dataList.get(pos);
            holder.checkedTextView.setText(skillSetBean.getSubCatName());
            holder.checkedTextView.setBackgroundResource(R.drawable.capsule_btn_bg);
            holder.checkedTextView.setCheckMarkDrawable(R.mipmap.icon_delete_capsule);
            holder.checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SpinnerSubCategory categoryBean = dataList.get(pos);
                        String id = categoryBean.getSubCatId();
                        String name = categoryBean.getSubCatName();
                        // remove(Object) takes out the first equal id. With several typed skills
                        // sharing id "0", one "0" goes for each chip removed.
                        selectedSkillIdList.remove(id);
                        skillSetTxtChng = true;
                        dataList.remove(pos);
                        refreshBlockOverlay(pos);
                        chipAdapter.notifyItemRemoved(pos);
                        chipAdapter.notifyItemRangeChanged(pos, dataList.size());
                        chipAdapter.notifyDataSetChanged();
                        // The removed skill goes back into the pool, and the skill adapter is
                        // rebuilt so it can be suggested again. This happens even for skills that
                        // were typed in by hand.
                        parentSkillsArrayList.add(categoryBean);
                        subCatItems = new ArrayList<>();
                        subCatItems.addAll(parentSkillsArrayList);
                        skillAdapter = new AutoSkillsAdapter(AddSkillActivity.this,
                                R.layout.autocomplete_list_item, subCatItems);
                        skillAutocomplete.setAdapter(skillAdapter);
                        skillAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.checkedTextView.setTag(holder);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Asks the RecyclerView to redraw the chip at the given position.
         */
        public void refreshBlockOverlay(int position) {
            notifyItemChanged(position);
        }
    }
}
