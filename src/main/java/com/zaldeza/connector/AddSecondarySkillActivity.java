/*
 * Lets the user add or edit a skill entry made of an industry, a set of skill chips, a summary, an
 * optional URL and an optional attached file. On creation it reads any edit extras and the stored
 * user id and login code, then fetches all industries and skills in the background and hands them
 * to the two autocomplete fields. Picking or typing skills moves entries between a suggestion pool
 * and the chip list shown in a three-column grid, and skillIds tracks the chosen ids alongside.
 * Saving checks the fields, posts everything as one multipart request in a second background task,
 * and shows a result dialog whose OK button returns to the profile screen on success.
 */
package com.zaldeza.connector;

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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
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

import com.zaldeza.connector.adapter.AutoIndustryAdapter;
import com.zaldeza.connector.adapter.AutoSkillsAdapter;
import com.zaldeza.connector.model.SpinnerCategory;
import com.zaldeza.connector.model.SpinnerSubCategory;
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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the form state in fields shared by the click handlers, the text watchers and the two inner
 * AsyncTasks; their UI steps run on the main thread and only the network steps run in
 * doInBackground.
 */
public class AddSecondarySkillActivity extends AppCompatActivity {
    /**
     * Holds the body stream of the latest submit response; being static, it is shared by every
     * instance of this activity, and submitSkill closes it after reading.
     */
    static InputStream responseStream;
    Activity activity;

    NetworkConnection networkConnection;
    ProgressDialog progressDialog;

    TextView toolbarTitle, txtUploadFile, txtURL, txtSubCategory, txtCategory, txtDescp;

    /**
     * Industry suggestions built from the fetched catdata array.
     */
    private ArrayList<SpinnerCategory> catItems;
    /**
     * subCatItems is the list currently given to the skill adapter, while parentSkillsArrayList is
     * the pool it is rebuilt from: picking a skill takes it out of the pool and deleting a chip
     * puts it back.
     */
    private ArrayList<SpinnerSubCategory> subCatItems, parentSkillsArrayList;
    private AutoIndustryAdapter industryAdapter;
    private AutoSkillsAdapter skillAdapter;

    private AutoCompleteTextView categoryAutocomplete, subCategoryAutocomplete;
    private Button browsebtn, btnAddSkill;
    private ImageButton btnPlus;
    private EditText etDescription, etUrl;
    private TextView fileTv;
    private ImageView imageDelete;
    private RecyclerView skill_recycler_view;

    private String bundleSkillType, userid_, login_code_;
    private String valDescription, valUrl;

    /**
     * Selected names and ids start empty; in edit mode onCreate seeds them from the extras, so an
     * untouched industry is sent again with its old id.
     */
    private String selectedCatName = "";
    private String selectedSubcatName = "";
    private String selectedSubCatID = "";
    private String selectedCatID = "";
    private String _path;
    private String original_file_name;
    private String selcted_file_path;

    /**
     * File to upload; null means no new file, and the request then sends an empty file part.
     */
    private File destination;
    /**
     * Request code passed to the file chooser and matched again in onActivityResult.
     */
    private int RESULT_LOAD_FILE = 1;

    /**
     * Set from KEY_EVENT; the value "edit" in any case switches onCreate, the back prompt,
     * setValuesInEditText, the suggestion filter and the request fields to editing an existing
     * entry.
     */
    private String b_event;
    private String b_key_cat, b_key_id, b_key_subcat, b_key_description, b_key_url, b_file_path = "";

    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    HideSoftKeyboard keyboardHider;
    private Typeface typeFaceLight, typeFaceBold;

    private ImageButton menu_slider;
    private Toolbar toolbar;
    /**
     * When true, the toolbar's left button returns straight to the profile screen; otherwise it
     * goes through unsavedDialog.
     */
    boolean changesSaved = false;
    /**
     * True while the industry text comes from a pick in the list or from edit extras; submitSkill
     * then sends selectedCatID, otherwise cat_id 0 plus the typed name.
     */
    boolean categoryFromList = false;
    boolean subcategoryFromList = false;
    /**
     * Set by the skill pick handler just before it calls addSkillSetToList, which consumes it to
     * decide whether the chip keeps the picked id or gets the generated one.
     */
    boolean subcategoryPicked = false;

    /**
     * Chips shown in the grid; SkillAdapter holds this same list object, so removals there change
     * it directly. In edit mode onCreate replaces it with the KEY_SKILLS_ARRAY extra.
     */
    private ArrayList<SpinnerSubCategory> skillItemsArrayList = new ArrayList<>();
    SkillAdapter skillListAdapter;

    /**
     * Ids of the chips, added with each chip and removed by value when one is deleted;
     * getPrimarySkillsDetails refuses to submit while it is empty.
     */
    ArrayList<String> skillIds = new ArrayList<>();
    private boolean editableSkill = false;
    private boolean skillSetTxtChng = false;
    /**
     * Comma-joined ids and names, rebuilt inside submitSkill for each request.
     */
    private String selectedSkillIds = "";
    private String selectedSkillItems = "";
    /**
     * Id given to skills that are typed rather than picked; this class only reads it, so such
     * chips carry "0".
     */
    int number = 0;

    /**
     * On API 21 and later lets the window draw behind the system bars, makes the status bar
     * transparent and the navigation bar black, and sets the ab_gradient drawable as the window
     * background so the gradient shows through the status bar. Earlier versions keep their default
     * look.
     */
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

    /**
     * Order matters here: initToolbar must run before initResource, because setValuesInEditText
     * inside initResource writes to toolbarTitle, and the user id and login code are read before
     * initResource starts the fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(AddSecondarySkillActivity.this);
        setContentView(R.layout.add_skill_page2);
        activity = AddSecondarySkillActivity.this;
        networkConnection = new NetworkConnection(activity);
        typeFaceLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        keyboardHider = new HideSoftKeyboard(AddSecondarySkillActivity.this);
        initToolbar();
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            b_event = bundle.getString("KEY_EVENT");
            // The skill type extra is read for both adding and editing; it goes out as the type
            // field and later chooses ARG_TYPE for the return screen.
            bundleSkillType = bundle.getString(AllStaticVariables.profileSkills.skillType);
            // Only the edit event carries the stored entry; for a new skill these fields keep
            // their defaults and b_key_id stays null.
            if ("edit".equalsIgnoreCase(b_event)) {
                b_key_id = bundle.getString("KEY_ID");
                b_key_cat = bundle.getString("KEY_CAT");
                selectedCatID = bundle.getString("KEY_CATID");
                b_key_subcat = bundle.getString("KEY_SUB_CAT");
                selectedSubCatID = bundle.getString("KEY_SUB_CATID");
                b_key_description = bundle.getString("KEY_DESCP");
                b_key_url = bundle.getString("KEY_URL");
                b_file_path = bundle.getString("KEY_FILE_NAME");
                // The chip list arrives as a serializable extra; its ids later seed skillIds and
                // keep those skills out of the fetched suggestions.
                skillItemsArrayList = (ArrayList<SpinnerSubCategory>) getIntent().getSerializableExtra("KEY_SKILLS_ARRAY");
                // Seeding the selected names lets an unchanged industry go out with its original
                // id, since setValuesInEditText also marks it as picked from the list.
                selectedCatName = b_key_cat;
                selectedSubcatName = b_key_subcat;
            }
        }
        getValuesFromSharedpref();
        initResource();
    }

    /**
     * Hides the default title in favour of the layout's own title view, and wires the left button
     * to leave and the save button to run the same check-and-submit path as the unsaved-changes
     * prompt.
     */
    private void initToolbar() {
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        menu_slider = (ImageButton) toolbar.findViewById(R.id.menu_slider);
        menu_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changesSaved) {
                    // Clearing the task and starting the main screen with position 1 and the
                    // profile action returns to the profile tab instead of just closing this
                    // screen.
                    Intent i = new Intent(AddSecondarySkillActivity.this.activity, BottomViewMainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("position", 1);
                    i.putExtra("ARG_ACTION", "profile");
                    i.putExtra("ARG_TYPE", "1");
                    startActivity(i);
                    finish();
                } else {
                    unsavedDialog();
                }
            }
        });
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(typeFaceBold);
        ImageButton menu_save = (ImageButton) toolbar.findViewById(R.id.menu_save);
        menu_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrimarySkillsDetails();
            }
        });
    }

    /**
     * Back goes through the same prompt as the toolbar button; outside edit mode that prompt
     * simply finishes.
     */
    @Override
    public void onBackPressed() {
        unsavedDialog();
    }

    /**
     * In edit mode asks whether to save: OK runs getPrimarySkillsDetails, which may still stop at
     * a field message, and Cancel finishes without sending. For a new skill it finishes at once.
     * The prompt cannot be dismissed by tapping outside, so one of the two buttons must be chosen.
     */
    public void unsavedDialog() {
        if ("edit".equalsIgnoreCase(b_event)) {
            AlertDialog.Builder builder = null;
            // Material alert theme on Lollipop and newer; older versions use the default dialog
            // theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(AddSecondarySkillActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(AddSecondarySkillActivity.this);
            }
            builder.setCancelable(false);
            builder.setTitle("Unsaved").setMessage("Save the changes?").setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getPrimarySkillsDetails();
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    /**
     * Reads the user id and login code that every submit sends along with the form.
     */
    private void getValuesFromSharedpref() {
        userid_ = ApiClient.getDataFromKey(AddSecondarySkillActivity.this.activity, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(AddSecondarySkillActivity.this.activity, AllStaticVariables.mySharedpreference.login_code);
    }

    /**
     * Finds and styles the views, attaches watchers, starts the suggestion fetch when online, and
     * wires the pick, delete, browse and plus handlers. setValuesInEditText runs after the views
     * and handlers exist, so edit values land in set-up views; the fetch finishes later on the
     * main thread and only then attaches the adapters.
     */
    private void initResource() {
        keyboardHider.setupUI(findViewById(R.id.mainLayout));
        txtUploadFile = (TextView) findViewById(R.id.txtUploadFile);
        txtURL = (TextView) findViewById(R.id.txtURL);
        txtDescp = (TextView) findViewById(R.id.txtDescp);
        txtSubCategory = (TextView) findViewById(R.id.txtSubCategory);
        txtCategory = (TextView) findViewById(R.id.txtCategory);
        btnPlus = (ImageButton) findViewById(R.id.btnPlus);
        skill_recycler_view = (RecyclerView) findViewById(R.id.skill_recycler_view);
        skill_recycler_view.setHasFixedSize(true);
        // Chips flow in three vertical columns.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        skill_recycler_view.setLayoutManager(staggeredGridLayoutManager);

        txtCategory.setTypeface(typeFaceLight);
        txtSubCategory.setTypeface(typeFaceLight);
        txtDescp.setTypeface(typeFaceLight);
        txtURL.setTypeface(typeFaceLight);
        txtUploadFile.setTypeface(typeFaceLight);

        categoryAutocomplete = (AutoCompleteTextView) findViewById(R.id.categoryAutocomplete);
        categoryAutocomplete.setTypeface(typeFaceLight);
        // Each autocomplete gets two watchers: one toggles the add button, the other clears its
        // from-list flag on any edit.
        categoryAutocomplete.addTextChangedListener(new MyTextWatcher(categoryAutocomplete));
        categoryAutocomplete.addTextChangedListener(categoryWatcher);

        subCategoryAutocomplete = (AutoCompleteTextView) findViewById(R.id.subCategoryAutocomplete);
        subCategoryAutocomplete.setTypeface(typeFaceLight);
        subCategoryAutocomplete.addTextChangedListener(new MyTextWatcher(subCategoryAutocomplete));
        subCategoryAutocomplete.addTextChangedListener(subcategoryWatcher);

        fileTv = (TextView) findViewById(R.id.fileTv);
        browsebtn = (Button) findViewById(R.id.browsebtn);
        btnAddSkill = (Button) findViewById(R.id.btn_profile_add);

        etDescription = (EditText) findViewById(R.id.descEt);
        etUrl = (EditText) findViewById(R.id.urlEt);

        fileTv.setTypeface(typeFaceLight);
        browsebtn.setTypeface(typeFaceBold);
        btnAddSkill.setTypeface(typeFaceBold);
        etDescription.setTypeface(typeFaceLight);
        etUrl.setTypeface(typeFaceLight);

        etDescription.addTextChangedListener(new MyTextWatcher(etDescription));
        // The view given to MyTextWatcher is stored, but afterTextChanged reads all three fields
        // regardless, so these watchers also re-check the add button when either autocomplete
        // changes; the category field ends up running that check twice per edit.
        categoryAutocomplete.addTextChangedListener(new MyTextWatcher(etDescription));
        subCategoryAutocomplete.addTextChangedListener(new MyTextWatcher(etDescription));

        imageDelete = (ImageView) findViewById(R.id.imageDelete);
        imageDelete.setVisibility(View.GONE);

        // Without a connection no suggestions load, so both autocompletes stay without adapters
        // and only typed values can be entered.
        if (networkConnection.isConnectingToInternet()) {
            try {
                new callSkillAPI().execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
        }

        // Picking an industry hides the keyboard, records its name and id, and moves focus to the
        // skill field.
        categoryAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                categoryFromList = true;
                SpinnerCategory category = (SpinnerCategory) parent.getItemAtPosition(position);
                selectedCatName = category.getCatName();
                selectedCatID = category.getCatId();
                subCategoryAutocomplete.requestFocus();
            }
        });

        subCategoryAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                subcategoryFromList = true;
                SpinnerSubCategory category = (SpinnerSubCategory) parent.getItemAtPosition(position);
                selectedSubcatName = category.getSubCatName();
                selectedSubCatID = category.getSubCatId();
            }
        });

        // Removing the attachment clears the label and destination, so the next submit sends an
        // empty file part.
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileTv.setText("");
                AddSecondarySkillActivity.this.destination = null;
                AddSecondarySkillActivity.this.imageDelete.setVisibility(View.GONE);
            }
        });
        // Browsing first passes through the permission check in selectFileFromDevice.
        browsebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFileFromDevice();
            }
        });
        setValuesInEditText();

        // The plus button adds whatever is typed as a skill; addSkillSetToList uses the passed id
        // only when subcategoryPicked is set, so a typed entry gets the generated id.
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSubcatName = subCategoryAutocomplete.getText().toString().trim();
                addSkillSetToList(selectedSubcatName, "");
            }
        });

        // A skill pick removes the first pool entry with the same name, rebuilds the suggestion
        // adapter from what remains so the skill cannot be picked twice, then adds the chip with
        // the picked id. Example: pool [Java, Kotlin], pick Kotlin, pool becomes [Java] and a
        // Kotlin chip is added with its fetched id.
        subCategoryAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    editableSkill = true;
                    subcategoryPicked = true;
                    SpinnerSubCategory category = (SpinnerSubCategory) parent.getItemAtPosition(position);
                    selectedSubcatName = category.getSubCatName();
                    selectedSubCatID = category.getSubCatId();
                    // Matching is by name, not id, and stops at the first match.
                    Iterator isrItr = parentSkillsArrayList.iterator();
                    while (isrItr.hasNext()) {
                        SpinnerSubCategory spinnerAddCategory = (SpinnerSubCategory) isrItr.next();
                        if (spinnerAddCategory.getSubCatName().equals(selectedSubcatName)) {
                            isrItr.remove();
                            break;
                        }
                    }
                    // The adapter receives a separate list copied from the pool, and the pool
                    // stays the source for later rebuilds.
                    subCatItems = new ArrayList<SpinnerSubCategory>();
                    subCatItems.addAll(parentSkillsArrayList);
                    skillAdapter = new AutoSkillsAdapter(activity, R.layout.autocomplete_list_item, subCatItems);
                    subCategoryAutocomplete.setAdapter(skillAdapter);
                    skillAdapter.notifyDataSetChanged();
                    addSkillSetToList(selectedSubcatName, selectedSubCatID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Attaches the fetched industries; a threshold of 1 makes suggestions appear after the first
     * typed character.
     */
    private void displayCategoryListView() {
        categoryAutocomplete.setTypeface(typeFaceLight);
        categoryAutocomplete.setThreshold(1);
        industryAdapter = new AutoIndustryAdapter(this, R.layout.autocomplete_list_item, catItems);
        categoryAutocomplete.setAdapter(industryAdapter);
    }

    /**
     * Copies the fetched skills into parentSkillsArrayList, the pool that later picks and
     * deletions edit, and gives the adapter subCatItems, a different list object with the same
     * entries. It needs the fetch to have filled subCatItems first.
     */
    private void displaySubcategoryListView() {
        subCategoryAutocomplete.setTypeface(typeFaceLight);
        subCategoryAutocomplete.setThreshold(1);
        parentSkillsArrayList = new ArrayList<SpinnerSubCategory>();
        parentSkillsArrayList.addAll(subCatItems);
        skillAdapter = new AutoSkillsAdapter(this, R.layout.autocomplete_list_item, subCatItems);
        subCategoryAutocomplete.setAdapter(skillAdapter);
    }

    /**
     * Turns the current skill text into a chip. The field's own trimmed text must be non-empty,
     * even though the name added is setSkillVal. A pick keeps skillIdValue and clears
     * subcategoryPicked; a typed entry gets "" + number as its id. Each call appends to both
     * skillItemsArrayList and skillIds and rebuilds the grid adapter. No duplicate check is made
     * here, so a typed name already present becomes a second chip.
     */
    public void addSkillSetToList(String setSkillVal, String skillIdValue) {
        if (subCategoryAutocomplete.getText().toString().trim().length() != 0) {
            if (subcategoryPicked) {
                subcategoryPicked = false;
                skillSetTxtChng = true;
                SpinnerSubCategory spinnerCategory = new SpinnerSubCategory();
                spinnerCategory.setSubCatId(skillIdValue);
                spinnerCategory.setSubCatName(setSkillVal);
                skillItemsArrayList.add(spinnerCategory);
                skillIds.add(skillIdValue);
                skill_recycler_view.setVisibility(View.VISIBLE);
                skillListAdapter = new SkillAdapter(AddSecondarySkillActivity.this, skillItemsArrayList);
                skill_recycler_view.setAdapter(skillListAdapter);
            } else {
                skillSetTxtChng = true;
                SpinnerSubCategory spinnerCategory = new SpinnerSubCategory();
                spinnerCategory.setSubCatId("" + number);
                spinnerCategory.setSubCatName(setSkillVal);
                skillItemsArrayList.add(spinnerCategory);
                skillIds.add("" + number);
                skill_recycler_view.setVisibility(View.VISIBLE);
                skillListAdapter = new SkillAdapter(AddSecondarySkillActivity.this, skillItemsArrayList);
                skill_recycler_view.setAdapter(skillListAdapter);
            }

            // Clearing the field fires subcategoryWatcher again; with empty text neither of its
            // branches acts.
            subCategoryAutocomplete.setText("");
            subCategoryAutocomplete.setHint(getResources().getString(R.string.autocomplete_hint_skills));
        } else {
            // Empty or space-only text shows a prompt instead of adding anything.
            ApiClient.showDialog(activity, "Please enter your skill!");
        }
    }

    /**
     * Shows each chosen skill as a capsule with a delete mark, and tapping a capsule removes it.
     * dataList is the activity's skillItemsArrayList itself, so a removal here changes the list
     * that the submit reads.
     */
    public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.MyViewHolder> {
        private ArrayList<SpinnerSubCategory> dataList;
        Context context;

        public SkillAdapter(Context con, ArrayList<SpinnerSubCategory> listdata) {
            this.dataList = listdata;
            context = con;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.skill_items_adapter, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The position is captured at bind time and used by the click handler; the
            // notifyDataSetChanged after each removal rebinds every row, so the captured positions
            // match the shorter list.
            final int adapterPosition = holder.getAdapterPosition();
            final SpinnerSubCategory spinnerCategory = dataList.get(adapterPosition);
            holder.checkedTextView.setText(spinnerCategory.getSubCatName());
            holder.checkedTextView.setBackgroundResource(R.drawable.capsule_btn_bg);
            holder.checkedTextView.setCheckMarkDrawable(R.mipmap.icon_delete_capsule);
            holder.checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal keeps three structures in step: the id leaves skillIds (first equal
                    // value only, so when several typed chips share id 0 just one of those goes),
                    // the chip leaves the grid, and the item returns to the pool and a rebuilt
                    // suggestion adapter. A typed skill that was never in the pool is added to it
                    // too and then shows up as a suggestion.
                    try {
                        SpinnerSubCategory item = dataList.get(adapterPosition);
                        String skillid = item.getSubCatId();
                        String skillName = item.getSubCatName();
                        skillIds.remove(skillid);
                        skillSetTxtChng = true;
                        dataList.remove(adapterPosition);
                        refreshBlockOverlay(adapterPosition);
                        skillListAdapter.notifyItemRemoved(adapterPosition);
                        skillListAdapter.notifyItemRangeChanged(adapterPosition, dataList.size());
                        skillListAdapter.notifyDataSetChanged();
                        ArrayList<SpinnerSubCategory> listOfObjects = parentSkillsArrayList;
                        listOfObjects.add(item);
                        subCatItems = new ArrayList<SpinnerSubCategory>();
                        subCatItems.addAll(listOfObjects);
                        skillAdapter = new AutoSkillsAdapter(AddSecondarySkillActivity.this, R.layout.autocomplete_list_item, subCatItems);
                        subCategoryAutocomplete.setAdapter(skillAdapter);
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
         * Redraws one row; called before the removal notifications.
         */
        public void refreshBlockOverlay(int position) {
            notifyItemChanged(position);
        }

        /**
         * Holds the one checked text view of each chip, set in the light font.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CheckedTextView checkedTextView;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.checkedTextView = (CheckedTextView) itemView.findViewById(R.id.checkedTextView);
                checkedTextView.setTypeface(typeFaceLight);
            }
        }
    }

    /**
     * Any change to the industry text drops categoryFromList, so an industry edited after being
     * picked is sent as typed text with cat_id 0. setValuesInEditText sets the flag after filling
     * the field so this watcher does not undo it.
     */
    private final TextWatcher categoryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            categoryFromList = false;
        }

        @Override
        public void afterTextChanged(Editable s) {
            categoryFromList = false;
        }
    };

    /**
     * Lets commas act as separators: a trailing comma turns the text before it into a chip, and a
     * first character that is only a comma or space is cleared. Example: typing "Java," trims to
     * "Java," and ends with a comma, so "Java" goes to addSkillSetToList with an empty id, which
     * then clears the field. It also keeps selectedSubcatName equal to the trimmed text.
     */
    private final TextWatcher subcategoryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            subcategoryFromList = false;
            selectedSubcatName = subCategoryAutocomplete.getText().toString().trim();
            // The single character is tested after trimming, so a lone space trims to the empty
            // string and, like a lone comma, matches and is wiped.
            if (s.length() == 1) {
                if (AddSecondarySkillActivity.isValidLocation(selectedSubcatName)) {
                    subCategoryAutocomplete.setText("");
                }
            } else if (selectedSubcatName.contains(",")) {
                if (selectedSubcatName.endsWith(",")) {
                    selectedSubcatName = selectedSubcatName.substring(0, selectedSubcatName.length() - 1);
                    addSkillSetToList(selectedSubcatName, "");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            subcategoryFromList = false;
        }
    };

    /**
     * True when the whole string is made of commas only, the empty string included; used to reject
     * a skill field that starts with a separator.
     */
    public static boolean isValidLocation(String source) {
        Pattern pattern = Pattern.compile("^[,]*$");
        Matcher matcher = pattern.matcher(source);
        return matcher.matches();
    }

    /**
     * In edit mode fills the form from the extras, marks both flags true after setText so the
     * watchers' resets do not stick, shows the stored file's name, seeds skillIds from the
     * existing chips and shows them. Otherwise only the add title is set.
     */
    private void setValuesInEditText() {
        if ("edit".equalsIgnoreCase(b_event)) {
            toolbarTitle.setText(getResources().getString(R.string.title_edit_skill));
            categoryAutocomplete.setText(b_key_cat);
            etDescription.setText(b_key_description);
            etUrl.setText(b_key_url);
            categoryFromList = true;
            subcategoryFromList = true;
            if (!b_file_path.equalsIgnoreCase("")) {
                _path = b_file_path;
                // Keeps the text after the last slash: "/uploads/cv.pdf" gives "cv.pdf"; a path
                // with no slash gives lastIndexOf -1, so the whole string is kept.
                original_file_name = _path.substring(_path.lastIndexOf("/") + 1, _path.length());
                System.out.println("trim x = " + original_file_name);
                fileTv.setText(original_file_name);
                // Only the name is shown; destination stays null until the user picks a new file,
                // so a resubmit without browsing sends an empty file part.
                imageDelete.setVisibility(View.VISIBLE);
            }
            if (skillItemsArrayList.size() > 0) {
                for (int i = 0; i < skillItemsArrayList.size(); i++) {
                    String id = skillItemsArrayList.get(i).getSubCatId();
                    skillIds.add(id);
                }
            }
            skillListAdapter = new SkillAdapter(AddSecondarySkillActivity.this, skillItemsArrayList);
            skill_recycler_view.setAdapter(skillListAdapter);
        } else {
            toolbarTitle.setText(getResources().getString(R.string.title_add_skill));
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a message and focus
     * on that field: industry text, at least one id in skillIds, summary, then the URL only when
     * one was entered. When all pass and a connection exists it starts addSkillTaskOperation; the
     * trimmed summary and URL are stored in fields first because the background task reads them.
     */
    public void getPrimarySkillsDetails() {
        valDescription = etDescription.getText().toString().trim();
        valUrl = etUrl.getText().toString().trim();
        // This typed industry text is what the request sends when the industry was not picked from
        // the list.
        selectedCatName = (categoryAutocomplete.getText().toString().trim());

        if (categoryAutocomplete.getText().toString().trim().length() == 0) {
            ApiClient.showDialog(activity, "Please add your industry!");
            categoryAutocomplete.requestFocus();
        } else if (skillIds.size() == 0) {
            skillIds.clear();
            ApiClient.showDialog(activity, "Please add your skill!");
            subCategoryAutocomplete.requestFocus();
        } else if (etDescription.getText().toString().trim().length() == 0) {
            ApiClient.showDialog(activity, "Please enter summary!");
            etDescription.requestFocus();
        } else if (valUrl.length() > 0 && !isValidUrl(valUrl)) {
            ApiClient.showDialog(activity, "Please enter a valid url!");
            etUrl.requestFocus();
        } else {
            if (networkConnection.isConnectingToInternet()) {
                new addSkillTaskOperation().execute(new String[0]);
            } else {
                ApiClient.showDialog(activity, getResources().getString(R.string.internet_error));
            }
        }
    }

    private boolean isValidUrl(String url) {
        Pattern URL_PATTERN = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

        final String[] arr = url.split("\\s+");
        for (String word : arr) {
            if (URL_PATTERN.matcher(word).matches())
                return true;
        }
        return false;
    }

    /**
     * Sends the form as one multipart POST. status and message are written in the background step
     * and read in showResult, so they are only meaningful when a JSON object came back.
     */
    private class addSkillTaskOperation extends AsyncTask {
        JSONObject result = null;
        String status, message;

        @Override
        protected void onPreExecute() {
            // Assigns the activity's progressDialog field, which showResult later dismisses.
            progressDialog = CoolProgressDialog.custom(AddSecondarySkillActivity.this.activity);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return submitSkill((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((JSONObject) result);
        }

        /**
         * Builds the request fields and the file part and posts them; both branches send the same
         * fields, except that edit adds sid carrying the entry id from KEY_ID. On success the body
         * is parsed and returned; any exception is printed and the null result field is returned,
         * which showResult treats as nothing to show. The finally block closes the file stream and
         * shuts down the client's connection manager whether or not the call worked.
         */
        protected JSONObject submitSkill(String... params) {
            try {
                InputStream is = null;
                DefaultHttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(ApiClient.add_new_skills);
                    MultipartEntity reqEntity = new MultipartEntity();
                    if ("edit".equalsIgnoreCase(b_event)) {
                        reqEntity.addPart(AllStaticVariables.profileSkills.type, bundleSkillType);
                        reqEntity.addPart(AllStaticVariables.profileSkills.userid, userid_);
                        reqEntity.addPart(AllStaticVariables.profileSkills.login_code, login_code_);
                        // A typed industry goes out as cat_id 0 with the text in industry_val; a
                        // picked one sends only its id.
                        if (!categoryFromList) {
                            reqEntity.addPart(AllStaticVariables.profileSkills.cat_id, "0");
                            reqEntity.addPart(AllStaticVariables.profileSkills.industry_val, selectedCatName);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.cat_id, selectedCatID);
                        }
                        reqEntity.addPart(AllStaticVariables.profileSkills.description, valDescription);
                        reqEntity.addPart(AllStaticVariables.profileSkills.url, valUrl);
                        reqEntity.addPart(AllStaticVariables.profileSkills.sid, b_key_id);

                        // Build the joined lists afresh for every submission
                        selectedSkillIds = "";
                        selectedSkillItems = "";
                        // Each chip adds ",id" and ",name", and substring(1) then drops the
                        // leading comma. Example: chips (12, Java) and (0, Go) give ",12,0" and
                        // then "12,0", and ",Java,Go" and then "Java,Go".
                        if (skillItemsArrayList.size() > 0) {
                            for (int i = 0; i < skillItemsArrayList.size(); i++) {
                                String id = skillItemsArrayList.get(i).getSubCatId();
                                String name = skillItemsArrayList.get(i).getSubCatName();
                                selectedSkillIds = selectedSkillIds + "," + id;
                                selectedSkillItems = selectedSkillItems + "," + name;
                            }
                        }
                        selectedSkillIds = selectedSkillIds.substring(1);
                        selectedSkillItems = selectedSkillItems.substring(1);
                        reqEntity.addPart(AllStaticVariables.profileSkills.skills_val, selectedSkillItems);
                        reqEntity.addPart(AllStaticVariables.profileSkills.subcat_id, selectedSkillIds);

                        // The file goes as a streamed part under its own name; without a new file
                        // the file field is sent empty.
                        if (destination != null) {
                            is = new BufferedInputStream(new FileInputStream(destination));
                            reqEntity.addPart(AllStaticVariables.profileSkills.file, destination.getName(), is);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.file, "");
                        }
                    } else {
                        // New entries send the same fields as edits, minus sid.
                        reqEntity.addPart(AllStaticVariables.profileSkills.type, bundleSkillType);
                        reqEntity.addPart(AllStaticVariables.profileSkills.userid, userid_);
                        reqEntity.addPart(AllStaticVariables.profileSkills.login_code, login_code_);
                        if (!categoryFromList) {
                            reqEntity.addPart(AllStaticVariables.profileSkills.cat_id, "0");
                            reqEntity.addPart(AllStaticVariables.profileSkills.industry_val, selectedCatName);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.cat_id, selectedCatID);
                        }
                        reqEntity.addPart(AllStaticVariables.profileSkills.description, valDescription);
                        reqEntity.addPart(AllStaticVariables.profileSkills.url, valUrl);
                        // Build the joined lists afresh for every submission
                        selectedSkillIds = "";
                        selectedSkillItems = "";
                        if (skillItemsArrayList.size() > 0) {
                            for (int i = 0; i < skillItemsArrayList.size(); i++) {
                                String id = skillItemsArrayList.get(i).getSubCatId();
                                String name = skillItemsArrayList.get(i).getSubCatName();
                                selectedSkillIds = selectedSkillIds + "," + id;
                                selectedSkillItems = selectedSkillItems + "," + name;
                            }
                        }
                        selectedSkillIds = selectedSkillIds.substring(1);
                        selectedSkillItems = selectedSkillItems.substring(1);
                        reqEntity.addPart(AllStaticVariables.profileSkills.skills_val, selectedSkillItems);
                        reqEntity.addPart(AllStaticVariables.profileSkills.subcat_id, selectedSkillIds);

                        if (destination != null) {
                            is = new BufferedInputStream(new FileInputStream(destination));
                            reqEntity.addPart(AllStaticVariables.profileSkills.file, destination.getName(), is);
                        } else {
                            reqEntity.addPart(AllStaticVariables.profileSkills.file, "");
                        }
                    }
                    httpPost.setEntity(reqEntity);
                    HttpResponse response = httpclient.execute(httpPost);
                    if (response != null) {
                        responseStream = response.getEntity().getContent();
                        // The body is read line by line as ISO-8859-1 with a newline after each
                        // line, then parsed as one JSON object; getString throws if status or msg
                        // is missing, which lands in the catch and returns null.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        responseStream.close();
                        String json = sb.toString();
                        JSONObject JObject = new JSONObject(json);
                        status = JObject.getString("status");
                        message = JObject.getString("msg");
                        return JObject;
                    }
                } catch (IOException e) {
                    System.out.println(e);
                } catch (Exception e) {
                    System.out.println(e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    httpclient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                System.out.println(e);
            }
            return result;
        }

        /**
         * Always dismisses the progress dialog; a null result shows nothing more, so a failed call
         * leaves the user on the form. Status "0" is reported as Failed and any other status as
         * Success, which leads back to the profile.
         */
        protected void showResult(JSONObject result) {
            progressDialog.dismiss();
            if (result != null) {
                try {
                    if ("0".equalsIgnoreCase(status)) {
                        apiResponseDialog(AddSecondarySkillActivity.this.activity, message, "Failed");
                    } else {
                        apiResponseDialog(AddSecondarySkillActivity.this.activity, message, "Success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads all industries and skills once. While it runs, a non-cancelable progress dialog is
     * shown and the window ignores touches, so nothing can be picked before the lists exist;
     * onPostExecute lifts both.
     */
    private class callSkillAPI extends AsyncTask<String, String, Object> {
        String response;
        /**
         * Its own dialog, separate from the activity field used by the submit task.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            try {
                progressDialog = CoolProgressDialog.custom(AddSecondarySkillActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.show();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(String... params) {
            return fetchCategories(params);
        }

        /**
         * Posts the getAll action to the category endpoint through ServiceHandler and parses the
         * reply; any failure, a null or non-JSON reply included, is printed and yields null.
         */
        protected Object fetchCategories(String... params) {
            try {
                List<NameValuePair> postListData = new ArrayList<NameValuePair>();
                ServiceHandler serviceHandler = new ServiceHandler();
                postListData.add(new BasicNameValuePair(AllStaticVariables.action, AllStaticVariables.apiAction.getAll));
                response = serviceHandler.makeServiceCall(ApiClient.getcat_Subcat, 1, postListData);
                Log.e("response", response);
                JSONObject object = new JSONObject(response);
                return object;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                progressDialog.dismiss();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (result != null) {
                    JSONObject mainResponse = (JSONObject) result;
                    SpinnerCategory spinnerCategory;
                    SpinnerSubCategory spinnerSubCategory;
                    catItems = new ArrayList<SpinnerCategory>();
                    subCatItems = new ArrayList<SpinnerSubCategory>();
                    JSONArray catArray = mainResponse.getJSONArray(AllStaticVariables.jsonObject.catdata);
                    JSONArray subCatArray = mainResponse.getJSONArray(AllStaticVariables.jsonObject.subcatdata);

                    for (int i = 0; i < catArray.length(); i++) {
                        JSONObject jsonObject = catArray.getJSONObject(i);
                        String cat_id = jsonObject.getString(AllStaticVariables.myProfile.cat_id);
                        String cat_name = jsonObject.getString(AllStaticVariables.myProfile.cat_name);
                        spinnerCategory = new SpinnerCategory();
                        spinnerCategory = new SpinnerCategory();
                        spinnerCategory.setCatId(cat_id);
                        spinnerCategory.setCatName(cat_name);
                        catItems.add(spinnerCategory);
                    }
                    for (int i = 0; i < subCatArray.length(); i++) {
                        JSONObject jsonObject = subCatArray.getJSONObject(i);
                        String subcat_id = jsonObject.getString(AllStaticVariables.myProfile.subcat_id);
                        String subcat_name = jsonObject.getString(AllStaticVariables.myProfile.subcat_name);
                        // In edit mode a skill already on the chip list is left out by id, so it
                        // is not offered again; chips whose id is null are skipped in the
                        // comparison. Example: chips with ids 12 and 0 exclude fetched skill 12
                        // and any fetched skill with id 0.
                        boolean flag = false;
                        if ("edit".equalsIgnoreCase(b_event)) {
                            for (SpinnerSubCategory object : skillItemsArrayList) {
                                if (object.getSubCatId() != null) {
                                    if (object.getSubCatId().equals(subcat_id)) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (!flag) {
                                spinnerSubCategory = new SpinnerSubCategory();
                                spinnerSubCategory = new SpinnerSubCategory();
                                spinnerSubCategory.setSubCatId(subcat_id);
                                spinnerSubCategory.setSubCatName(subcat_name);
                                subCatItems.add(spinnerSubCategory);
                            }
                        } else {
                            spinnerSubCategory = new SpinnerSubCategory();
                            spinnerSubCategory = new SpinnerSubCategory();
                            spinnerSubCategory.setSubCatId(subcat_id);
                            spinnerSubCategory.setSubCatName(subcat_name);
                            subCatItems.add(spinnerSubCategory);
                        }
                    }
                    // Both lists are complete before the adapters are built;
                    // displaySubcategoryListView also copies subCatItems into the pool.
                    displayCategoryListView();
                    displaySubcategoryListView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Enables the add button only when industry, skill text and summary are all non-empty,
     * untrimmed, so a single space counts. The two states differ in enabled flag and text colour
     * only; both use the same background drawable.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void afterTextChanged(Editable editable) {
            if (categoryAutocomplete.getText().toString().length() == 0 || subCategoryAutocomplete.getText().toString().length() == 0
                    || etDescription.getText().toString().length() == 0) {
                btnAddSkill.setEnabled(false);
                btnAddSkill.setTextColor(Color.parseColor("#818181"));
                btnAddSkill.setBackground(ContextCompat.getDrawable(activity, R.drawable.profile_btn));
            } else {
                btnAddSkill.setEnabled(true);
                btnAddSkill.setTextColor(Color.parseColor("#ffffff"));
                btnAddSkill.setBackground(ContextCompat.getDrawable(activity, R.drawable.profile_btn));
            }
        }
    }

    /**
     * Opens a chooser for any openable content type, with the result coming back under
     * RESULT_LOAD_FILE; a device with no handler gets a prompt instead of a crash.
     */
    private void browseFile() {
        Intent fileintent = new Intent(Intent.ACTION_GET_CONTENT);
        fileintent.setType("*/*");
        fileintent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(fileintent, "Select a File to Upload"), RESULT_LOAD_FILE);
        } catch (ActivityNotFoundException ex) {
            ApiClient.showDialog(activity, "Please install a File Manager.");
        }
    }

    /**
     * Browses at once only when FileUtility.checkPermission returns true; otherwise browsing waits
     * for onRequestPermissionsResult.
     */
    private void selectFileFromDevice() {
        if (FileUtility.checkPermission(activity)) {
            browseFile();
        }
    }

    /**
     * Opens the picker once the storage permission request code comes back with its first result
     * granted; a denial or empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case FileUtility.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    browseFile();
                }
        }
    }

    /**
     * Only a successful result for the file request code is handled; a cancel leaves the current
     * attachment as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_LOAD_FILE) {
            if (resultCode == RESULT_OK) {
                if (requestCode == RESULT_LOAD_FILE) {
                    getFilePath(data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves the picked URI to a file path and rejects it when its size string reads "0.00 KB",
     * leaving destination untouched. Otherwise destination is set to that path and setRealPath
     * shows a display name. Exceptions from resolving are printed and the attachment is unchanged.
     */
    private void getFilePath(Intent data) {
        if (data != null) {
            try {
                selcted_file_path = RealPathUtil.getRealPath(data.getData(), activity);
                if ("0.00 KB".equalsIgnoreCase(RealPathUtil.getFileSize(selcted_file_path))) {
                    ApiClient.showDialog(activity, "Image not found! Please add again.");
                    selcted_file_path = "";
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
     * Chooses the label by URI scheme: content URIs are queried for their DISPLAY_NAME column, and
     * file URIs use the last path segment of the URI string. For other schemes the label and
     * delete icon are not changed, though destination was already set by getFilePath.
     */
    private void setRealPath(Intent data) {
        String realPath;
        Uri returnUri = data.getData();
        String path = returnUri.toString();
        File scFile = new File(path);
        String filePath = scFile.getAbsolutePath();

        if (path.startsWith("content://")) {
            String realPath1 = null;
            Cursor cursor = null;
            try {
                cursor = getApplicationContext().getContentResolver().query(returnUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    realPath1 = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    fileTv.setText(realPath1);
                    imageDelete.setVisibility(View.VISIBLE);
                }
            } finally {
                cursor.close();
            }
        } else if (path.startsWith("file://")) {
            realPath = scFile.getName();
            fileTv.setText(realPath);
            imageDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the server message in a non-cancelable custom dialog. OK always closes it; only the
     * Success title also clears the task and opens the profile tab, passing ARG_TYPE "1" when the
     * skill type extra is "1" and "2" for any other value, null included. A Failed result keeps
     * the user on the form to correct it.
     */
    public void apiResponseDialog(Context context, String value, final String title) {
        Dialog alertDialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new Dialog(context);
        }
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(false);
        alertDialog.setContentView(R.layout.sell_rent_alert_dialog);

        TextView tvTitle = (TextView) alertDialog.findViewById(R.id.title);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.message);

        tvTitle.setTypeface(typeFaceBold);
        tvMessage.setTypeface(typeFaceBold);
        if ("Success".equalsIgnoreCase(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(value);
        Button btnOk = (Button) alertDialog.findViewById(R.id.btnOk);
        btnOk.setTypeface(typeFaceBold);
        final Dialog finalAlertDialog = alertDialog;
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.cancel();
                if ("Success".equalsIgnoreCase(title)) {
                    Intent i = new Intent(AddSecondarySkillActivity.this.activity, BottomViewMainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("position", 1);
                    i.putExtra("ARG_ACTION", "profile");
                    if("1".equalsIgnoreCase(bundleSkillType)) {
                        i.putExtra("ARG_TYPE", "1");
                    }else{
                        i.putExtra("ARG_TYPE", "2");
                    }
                    startActivity(i);
                    finish();
                }
            }
        });
        alertDialog.show();
    }
}
