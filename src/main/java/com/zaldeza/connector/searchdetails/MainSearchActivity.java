/*
 * Runs a search screen over a local SQLite store of connections, with five categories chosen by
 * radio buttons. Typing calls dbSearchText through a TextWatcher. For the primary, sell/rent,
 * matrimony and education categories that builds a list of distinct matching field values as
 * suggestions, and tapping one calls searchTextfromConnection. That second dispatcher loads person
 * rows plus their category detail rows into SearchModel objects and binds them to a
 * category-specific RecyclerView adapter, while the Other category goes straight to the
 * blood-group result list from both dispatchers. The category flags pick the branch in both
 * dispatchers, and a set of scratch fields is rewritten inside every result loop.
 */
package com.zaldeza.connector.searchdetails;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.textservice.SpellCheckerSession;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.adapter.SearchAdapter;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.model.GoogleKeywords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Owns one SQLiteDB for its whole life; every search method brackets each query group with
 * database.open() and database.close() instead of keeping the connection open between calls.
 */
public class MainSearchActivity extends AppCompatActivity{

    private ArrayList<GoogleKeywords> keywordsList = new ArrayList<GoogleKeywords>();

    /**
     * Per-row scratch values written inside the result and suggestion loops; all of these methods
     * share them, so after any search they hold the values of the last row that was processed.
     */
    private String image, name_, email_, level_, connected_userid_, bldgrp, description, active,
            distance_,type_, mobile_, industry, skills, address_, invstatus_, db_item_favourite,
            like_, user_like_, user_city;

    /**
     * Shows full result cards; it is made visible only by the *SearchfromDB methods when their
     * lookup returns rows, and each of them replaces its adapter.
     */
    private RecyclerView search_recycler_view;
    /**
     * Message area used both for "No records found!" and for the too-short warning; which text it
     * shows depends on which path last set it.
     */
    private TextView txtSearchNoRecord;
    private Typeface typeFaceLight, typeFaceBold;
    /**
     * Looked up in onCreate and otherwise not touched by the methods here.
     */
    private HorizontalScrollView horizontalscroll_main;
    /**
     * The single search box; the TextWatcher, the keyboard search action, the clear button and a
     * tap on a suggestion all read or write its text.
     */
    private EditText sreach_edittext;
    /**
     * Raw, untrimmed copy of the box text, refreshed at the start of each watcher callback; only
     * the watcher reads it.
     */
    private String searchedKeyWords;
    /**
     * Detail rows fetched for one person at a time inside the result loops; each call replaces
     * them, so between searches they hold the rows of the last person looked up.
     */
    ArrayList<ConnectorModel> primaryList, secondaryList,
            matrimonyList, sellRentList, eduList;
    /**
     * searchResults is overwritten by every full search and by the primary and sell/rent
     * suggestion runs; the *Details lists are rebuilt per person and passed into that person's
     * SearchModel.
     */
    ArrayList<ConnectorModel> searchResults, primaryDetails, secondaryDetails, educationDetails,matrimonyDetails, sellRentDetails;
    /**
     * Created once in onCreate; callers must open it before a query and close it afterwards, as
     * every method here does.
     */
    SQLiteDB database;

    /**
     * Category flags. A selection in the radio handler sets one of them and clears the rest, and
     * both dispatchers test primarySelected, sellRentSelected, matrimonySelected,
     * educationSelected and otherSelected in that order, so the first true flag decides the
     * search.
     */
    boolean primarySelected = true, bloodgrpSelected = false, sellRentSelected = false, matrimonySelected = false,
    educationSelected = false, otherSelected = false;

    private Toolbar toolbar;
    private ImageButton btndeleteTxt;
    /**
     * Suggestion list shown while typing; the autoSuggest* methods show it, and the full searches
     * hide it.
     */
    private ListView autosuggest_list;
    /**
     * Replaced with a new SuggestAdapter on every pass of each autoSuggest* loop.
     */
    private SuggestAdapter adapter;
    /**
     * Rebuilt from empty by each full search and handed to that search's result adapter.
     */
    ArrayList<SearchModel> searchModels;

    private SpellCheckerSession mScs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the window flags and background are in place when the
        // layout is first drawn.
        setStatusBarGradiant(this);

        setContentView(R.layout.search_main_layout);
        database = new SQLiteDB(this);
        // The fonts must be loaded before initToolbar, because it and onClickRadioButtons apply
        // typeFaceBold and typeFaceLight straight away.
        typeFaceLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");

        // Listeners registered inside initToolbar use search_recycler_view, autosuggest_list and
        // txtSearchNoRecord only when they fire, which is after the lines below have looked those
        // views up.
        initToolbar();
        autosuggest_list = (ListView) findViewById(R.id.autosuggest_list);
        // The suggestion list, the result list and the message all start hidden, leaving only the
        // search box and category buttons visible.
        autosuggest_list.setVisibility(View.GONE);
        search_recycler_view = (RecyclerView)findViewById(R.id.search_recycler_view);
        txtSearchNoRecord = (TextView)findViewById(R.id.txtSearchNoRecord);
        search_recycler_view.setVisibility(View.GONE);
        txtSearchNoRecord.setVisibility(View.GONE);
        txtSearchNoRecord.setTypeface(typeFaceLight);
        // A vertical linear layout manager; each result adapter bound later relies on it being set
        // once here.
        RecyclerView.LayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(MainSearchActivity.this);
        search_recycler_view.setLayoutManager(RecyclerViewLayoutManager);
        // Tells RecyclerView that adapter content changes do not resize the view itself, so
        // swapping adapters on every search does not trigger a relayout of the parent.
        search_recycler_view.setHasFixedSize(true);
        horizontalscroll_main = (HorizontalScrollView)findViewById(R.id.horizontalscroll_main);
    }

    /**
     * On API 21 and above, draws a transparent status bar over a gradient window background and a
     * black navigation bar; below API 21 it changes nothing. It is static and only uses the passed
     * Activity, so any activity can call it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.ab_gradient);
            // The window paints its own status and navigation bar colours only when this flag is
            // set, so it must precede the two colour calls.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent status bar lets the ab_gradient drawable set as the window background
            // on the next lines show through behind it.
            window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
            window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    /**
     * Sets up the custom toolbar, then the search box with its watcher and keyboard action, then
     * the clear button, and last the category radio buttons, whose setup reads the current
     * category flags.
     */
    private void initToolbar() {
        // The activity title and the default action-bar title are both blanked so that only the
        // custom toolbar_title view shows text.
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mtitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mtitle.setText("Search");
        mtitle.setTypeface(typeFaceBold);

        ImageButton back_button_img = (ImageButton) toolbar.findViewById(R.id.menu_back);
        back_button_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back button closes this screen without passing any result back.
                finish();
            }
        });

        sreach_edittext = (EditText) findViewById(R.id.sreach_edittext);
        sreach_edittext.setTypeface(typeFaceLight);
        // Focus and cursor are forced on so the box can take typing as soon as it is tapped.
        sreach_edittext.setFocusable(true);
        sreach_edittext.setFocusableInTouchMode(true);
        sreach_edittext.setCursorVisible(true);

        // The watcher fires on every change, including the programmatic setText from a suggestion
        // tap and the clear() from the delete button, so those paths also trigger searches.
        sreach_edittext.addTextChangedListener(new MyTextWatcher(sreach_edittext));
        showSearch();
        btndeleteTxt = (ImageButton) findViewById(R.id.btndeleteTxt);
        // Hidden at start; the watcher shows it again once the box holds at least one character.
        btndeleteTxt.setVisibility(View.GONE);
        btndeleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() calls the watcher synchronously with empty text, which hides the lists;
                // the next three lines then run and replace whatever message the watcher left with
                // "No records found!".
                sreach_edittext.getText().clear();
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        });
        // Runs last so the radio buttons pick up the current category flags, which start with
        // primarySelected true.
        onClickRadioButtons();
    }

    //show on keyboard search button show result click
    private void showSearch() {
        // Lets the keyboard's search key trigger the same suggestion dispatch as typing does.
        sreach_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is handled. It returns true even when the text is too
                // short, so the keyboard key does nothing visible for input like "a", and any
                // other action returns false and goes to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This path needs more than one non-space character for every category,
                    // including Other, unlike the watcher, which lets Other search on one
                    // character.
                    if (sreach_edittext.getText().toString().trim().length() > 1) {
                        dbSearchText(sreach_edittext.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Styles the five category buttons, checks the one matching the current flags, and registers a
     * handler that switches the category and reruns the search with the box's current text.
     */
    private void onClickRadioButtons(){
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        final RadioButton primaryButton = (RadioButton) findViewById(R.id.radioButton_Primary);
        final RadioButton sellButton = (RadioButton) findViewById(R.id.radioButton_Sell);
        final RadioButton matrimonyButton = (RadioButton) findViewById(R.id.radioButton_Matrimony);
        final RadioButton otherButton = (RadioButton) findViewById(R.id.radioButton_Other);
        final RadioButton educationButton = (RadioButton) findViewById(R.id.radioButton_education);

        primaryButton.setTypeface(typeFaceBold);
        sellButton.setTypeface(typeFaceBold);
        matrimonyButton.setTypeface(typeFaceBold);
        otherButton.setTypeface(typeFaceBold);
        educationButton.setTypeface(typeFaceBold);

        // These checks run before the change listener is attached, so checking the initial button
        // does not start a search at startup.
        if (primarySelected){
            primaryButton.setChecked(true);
        } else if (sellRentSelected){
            sellButton.setChecked(true);
        } else if (matrimonySelected){
            matrimonyButton.setChecked(true);
        } else if (educationSelected){
            educationButton.setChecked(true);
        } else if (otherSelected){
            otherButton.setChecked(true);
        }

        // RadioGroup reports the newly checked button id here; each case updates the flags and
        // then calls searchQueryValidator.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radioButton_Primary:
                        // On a new selection the flags are set so that only primarySelected is
                        // true, the old results are hidden because they belong to the previous
                        // category, and the search reruns.
                        if (!primarySelected){
                            primaryButton.setChecked(true);
                            primarySelected = true;
                            sellRentSelected = false;
                            educationSelected = false;
                            matrimonySelected = false;
                            otherSelected = false;

                            search_recycler_view.setVisibility(View.GONE);
                            searchQueryValidator();
                        } else {
                            primaryButton.setChecked(false);
                            primarySelected = false;
                        }
                        break;

                    case R.id.radioButton_Sell:
                        // Same pattern as the Primary case, making sellRentSelected the only true
                        // flag.
                        if (!sellRentSelected){
                            sellButton.setChecked(true);
                            primarySelected = false;
                            bloodgrpSelected = false;
                            sellRentSelected = true;
                            matrimonySelected = false;
                            educationSelected = false;
                            otherSelected = false;

                            search_recycler_view.setVisibility(View.GONE);
                            searchQueryValidator();
                        } else {
                            sellRentSelected = false;
                            sellButton.setChecked(false);
                        }
                        break;

                    case R.id.radioButton_Matrimony:
                        // Same pattern, making matrimonySelected the only true flag before the
                        // search reruns.
                        if (!matrimonySelected){
                            matrimonyButton.setChecked(true);
                            primarySelected = false;
                            bloodgrpSelected = false;
                            sellRentSelected = false;
                            matrimonySelected = true;
                            educationSelected = false;
                            otherSelected = false;
                            search_recycler_view.setVisibility(View.GONE);

                            searchQueryValidator();
                        } else {
                            matrimonySelected = false;
                            matrimonyButton.setChecked(false);
                        }
                        break;
                    case R.id.radioButton_Other:
                        // For Other the suggestion list is hidden instead of the result list,
                        // because the Other category only produces result cards and its search
                        // replaces the result adapter anyway.
                        if (!otherSelected){
                            otherButton.setChecked(true);
                            primarySelected = false;
                            bloodgrpSelected = false;
                            sellRentSelected = false;
                            matrimonySelected = false;
                            educationSelected = false;
                            otherSelected = true;
                            autosuggest_list.setVisibility(View.GONE);
                            searchQueryValidator();
                        } else {
                            otherSelected = false;
                            otherButton.setChecked(false);
                        }
                        break;
                    case R.id.radioButton_education:
                        // Same pattern, making educationSelected the only true flag.
                        if (!educationSelected){
                            educationButton.setChecked(true);
                            primarySelected = false;
                            bloodgrpSelected = false;
                            sellRentSelected = false;
                            matrimonySelected = false;
                            educationSelected = true;
                            otherSelected = false;
                            search_recycler_view.setVisibility(View.GONE);
                            searchQueryValidator();
                        } else {
                            educationSelected = false;
                            educationButton.setChecked(false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Reruns the search after a category switch using the trimmed box text. Other searches on any
     * non-empty text, while the remaining categories need at least two characters and show
     * "Searched keyword is too short" for exactly one; for example, " a " trims to "a" and shows
     * the warning unless Other is active.
     */
    private void searchQueryValidator(){
        if (otherSelected){
            // Under Other, even one character searches, so "a" goes straight to
            // bldgrpSearchfromDB.
            if(sreach_edittext.getText().toString().trim().length()!=0) {
                dbSearchText(sreach_edittext.getText().toString().trim());
            } else {
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } else{
            // Exactly one trimmed character shows the warning and the delete button without
            // querying.
            if (sreach_edittext.getText().toString().trim().length() == 1){
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("Searched keyword is too short");
                btndeleteTxt.setVisibility(View.VISIBLE);
            } else if (sreach_edittext.getText().toString().trim().length()!=0){
                // A length of 1 is handled above, so any non-empty text that reaches here has
                // length greater than 1 and always searches.
                if (sreach_edittext.getText().toString().trim().length() > 1) {
                    dbSearchText(sreach_edittext.getText().toString().trim());
                }
            }else{
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        }

    }

    // dbSearch function
    public void dbSearchText(String SearchText) {
        // Dispatches typed text to the suggestion builders for the active category; Other has no
        // suggestion step and goes directly to the blood-group result list. With no flag true,
        // nothing runs.
        if (primarySelected){
            autoSuggestPrimarySkill(SearchText);
        } else if (sellRentSelected){
           autoSuggestSellRent(SearchText);
        } else if (matrimonySelected){
           autoSuggestMatrimony(SearchText);
        }  else if (educationSelected){
            autoSuggestEducation(SearchText);
        } else if (otherSelected){
            bldgrpSearchfromDB(SearchText);
        }
    }

    //------suggestion text search
    public void searchTextfromConnection(String SearchText){
        // Dispatches a chosen suggestion to the full search for the active category, so the full
        // result cards replace the suggestion list.
        if (primarySelected){
            primarySearchfromDB(SearchText);
        } else if (sellRentSelected){
            sellRentSearchfromDB(SearchText);
        } else if (matrimonySelected){
            matrimonySearchfromDB(SearchText);
        }  else if (educationSelected){
            educationSearchfromDB(SearchText);
        } else if (otherSelected){
            bldgrpSearchfromDB(SearchText);
        }
    }

    //---------------------search from the database primary
    public void primarySearchfromDB(String SearchText){
        // Full primary search: people come from the "primary_secondary" search rows, and each
        // person is expanded with the primary and secondary skill rows that match the text. The
        // result is one SearchModel per person, bound to a SearchAdapter.
        database.open();
        // Two-step lookup: getSearchlist returns rows for the text and key, their user ids are
        // collected into tableIds, and retrieveAllSearchlist turns those ids into person rows. For
        // example, three matching rows give a three-element id array.
        ArrayList<ConnectorModel> arrList = database.getSearchlist(SearchText, "primary_secondary");
        String[] tableIds = new String[arrList.size()];
        for (int i = 0; i < arrList.size(); i++) {
            tableIds[i] = arrList.get(i).getUserid();
        }

        searchResults = database.retrieveAllSearchlist(tableIds);
        database.close();

        try{
            // An empty person list takes the else branch and shows "No records found!" with both
            // lists hidden.
            if (searchResults.size() != 0){
                // A fresh list, so results from an earlier search are never appended to.
                searchModels = new ArrayList<>();
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setVisibility(View.GONE);

                for (int i = 0; i < searchResults.size(); i++) {
                    level_ = searchResults.get(i).getLabel();
                    name_ = searchResults.get(i).getName();
                    type_ = searchResults.get(i).getType();
                    mobile_ = searchResults.get(i).getMobile();
                    email_ = searchResults.get(i).getEmail();
                    image = searchResults.get(i).getImage();
                    connected_userid_ = searchResults.get(i).getConnected_userid();
                    type_ = searchResults.get(i).getType();
                    distance_ = searchResults.get(i).getDistance();
                    address_ = searchResults.get(i).getAddress();
                    like_ = searchResults.get(i).getLike();
                    user_like_ = searchResults.get(i).getUser_liked();
                    ConnectorModel connectionObj = new ConnectorModel();
                    connectionObj.setUserid(connected_userid_);

                    // Two more queries per person fetch the ids of that person's secondary and
                    // primary skill rows matching the text, so the number of queries grows with
                    // the number of people found.
                    database.open();
                    ArrayList<ConnectorModel> secondaryListID = database.retrieveAllSecondarylistId(connected_userid_, SearchText);
                    ArrayList<ConnectorModel> primaryListID = database.retrieveAllPrimarylistId(connected_userid_, SearchText);
                    database.close();

                    if (secondaryListID.size() != 0){
                        // Row ids are converted to strings because the retrieve*list queries take
                        // a String array.
                        String[] IDs = new String[secondaryListID.size()];
                        for (int j = 0; j < secondaryListID.size(); j++) {
                            IDs[j] = String.valueOf(secondaryListID.get(j).getRowID());
                        }

                        database.open();
                        secondaryList = database.retrieveAllSecondarylist(IDs);
                        database.close();
                        // Each secondary detail copies only the user id, category, subcategory and
                        // skill description from the fetched row.
                        secondaryDetails = new ArrayList<>();

                        if (secondaryList.size() != 0) {
                            for (int j = 0; j < secondaryList.size(); j++) {
                                ConnectorModel connectionDetailsObj = new ConnectorModel();
                                connectionDetailsObj.setUserid(secondaryList.get(j).getUserid());
                                connectionDetailsObj.setCat_name(secondaryList.get(j).getCat_name());
                                connectionDetailsObj.setSubcat_name(secondaryList.get(j).getSubcat_name());
                                connectionDetailsObj.setSkill_description(secondaryList.get(j).getSkill_description());

                                secondaryDetails.add(connectionDetailsObj);
                            }
                        }
                    } else {
                        // A person with no matching secondary rows still gets an empty list, never
                        // the previous person's.
                        secondaryDetails = new ArrayList<>();
                    }

                    if (primaryListID.size() != 0){
                        String[] IDs = new String[primaryListID.size()];
                        for (int j = 0; j < primaryListID.size(); j++) {
                            IDs[j] = String.valueOf(primaryListID.get(j).getRowID());
                        }
                        database.open();
                        primaryList = database.retrieveAllPrimarylist(IDs);
                        database.close();
                        primaryDetails = new ArrayList<>();

                        if (primaryList.size() != 0) {
                            primaryDetails = new ArrayList<>();
                            for (int j = 0; j < primaryList.size(); j++) {
                                // Each primary detail additionally copies the company, city and
                                // designation fields.
                                ConnectorModel connectionDetailsObj = new ConnectorModel();
                                connectionDetailsObj.setUserid(primaryList.get(j).getUserid());
                                connectionDetailsObj.setCat_name(primaryList.get(j).getCat_name());
                                connectionDetailsObj.setSubcat_name(primaryList.get(j).getSubcat_name());
                                connectionDetailsObj.setSkill_description(primaryList.get(j).getSkill_description());
                                connectionDetailsObj.setCompany(primaryList.get(j).getCompany());
                                connectionDetailsObj.setCity(primaryList.get(j).getCity());
                                connectionDetailsObj.setDesignation(primaryList.get(j).getDesignation());

                                primaryDetails.add(connectionDetailsObj);
                            }
                        }
                    } else {
                        // A person with no matching primary rows still gets an empty list.
                        primaryDetails = new ArrayList<>();
                    }

                    // The seventh argument is the blood-group slot, empty here; primary details
                    // come before secondary details.
                    SearchModel searchModelObj = new SearchModel(level_, name_, mobile_, email_, image, connected_userid_,"",
                            primaryDetails, secondaryDetails);
                    searchModels.add(searchModelObj);
                }

                // The search text is passed to the adapter along with the models.
                SearchAdapter mAdapter1 = new SearchAdapter(this, searchModels,SearchText);
                search_recycler_view.setAdapter(mAdapter1);
            } else {
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //---------------------search from the database blood group
    public void bldgrpSearchfromDB(String SearchText){
        // Full search for the Other category: people come from the "bldgrp" search rows, each
        // becomes a SearchModel carrying its blood group and two empty detail lists, and the
        // models are bound to a BloodgrpParentAdapter.
        database.open();
        ArrayList<ConnectorModel> arrList = database.getSearchlist(SearchText, "bldgrp");
        String[] tableIds = new String[arrList.size()];
        for (int i = 0; i < arrList.size(); i++) {
            tableIds[i] = arrList.get(i).getUserid();
        }
        searchResults = database.retrieveAllSearchlist(tableIds);
        database.close();

        try{
            if (searchResults.size() != 0){
                autosuggest_list.setVisibility(View.GONE);
                searchModels = new ArrayList<>();
                search_recycler_view.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setVisibility(View.GONE);

                for (int i = 0; i < searchResults.size(); i++) {
                    level_ = searchResults.get(i).getLabel();
                    name_ = searchResults.get(i).getName();
                    mobile_ = searchResults.get(i).getMobile();
                    email_ = searchResults.get(i).getEmail();
                    type_ = searchResults.get(i).getType();
                    image = searchResults.get(i).getImage();
                    connected_userid_ = searchResults.get(i).getConnected_userid();
                    // The blood group read here fills the seventh SearchModel argument, which the
                    // other searches leave empty.
                    bldgrp = searchResults.get(i).getBloodgrp();

                    ConnectorModel connectionObj = new ConnectorModel();
                    connectionObj.setUserid(connected_userid_);

                    // No detail rows are fetched for this category, so each person gets two new
                    // empty lists.
                    primaryDetails = new ArrayList<>();
                    secondaryDetails = new ArrayList<>();
                    SearchModel searchModelObj = new SearchModel(level_, name_, mobile_, email_, image, connected_userid_,
                            bldgrp, primaryDetails, secondaryDetails);
                    searchModels.add(searchModelObj);
                }

                // Uses the blood-group adapter instead of SearchAdapter.
                BloodgrpParentAdapter mAdapter1 = new BloodgrpParentAdapter(this, searchModels,SearchText);
                search_recycler_view.setAdapter(mAdapter1);
            } else {
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //---------------------search from the database Matrimony
    public void matrimonySearchfromDB(String SearchText){
        // Full matrimony search: people come from the "matrimony" search rows, and each is paired
        // with their matrimony rows matching the text before the models are bound to a
        // MatrimonyParentAdapter.
        database.open();
        ArrayList<ConnectorModel> arrList = database.getSearchlist(SearchText, "matrimony");
        String[] tableIds = new String[arrList.size()];
        for (int i = 0; i < arrList.size(); i++) {
            tableIds[i] = arrList.get(i).getUserid();
        }

        searchResults = database.retrieveAllSearchlist(tableIds);
        database.close();

        try{
            if (searchResults.size() != 0){
                searchModels = new ArrayList<>();
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setVisibility(View.GONE);

                for (int i = 0; i < searchResults.size(); i++) {
                    level_ = searchResults.get(i).getLabel();
                    name_ = searchResults.get(i).getName();
                    mobile_ = searchResults.get(i).getMobile();
                    email_ = searchResults.get(i).getEmail();
                    type_ = searchResults.get(i).getType();
                    image = searchResults.get(i).getImage();
                    connected_userid_ = searchResults.get(i).getConnected_userid();

                    ConnectorModel connectionObj = new ConnectorModel();
                    connectionObj.setUserid(connected_userid_);

                    database.open();
                    // One id query per person, keyed by that person's connected user id and the
                    // search text.
                    ArrayList<ConnectorModel> matrimonyListID  = database.retrieveAllMatrimonylistId(connected_userid_, SearchText);
                    database.close();

                    if(matrimonyListID.size() != 0){
                        String[] IDs = new String[matrimonyListID.size()];
                        for (int j = 0; j < matrimonyListID.size(); j++) {
                            IDs[j]= String.valueOf(matrimonyListID.get(j).getRowID());
                        }

                        database.open();
                        matrimonyList = database.retrieveAllMatrimonylist(IDs);
                        database.close();

                        if (matrimonyList.size() != 0){
                            // Copies every matrimony field the adapter may need, from candidate
                            // details to location and the created_for value.
                            matrimonyDetails = new ArrayList<>();
                            for (int j = 0; j < matrimonyList.size(); j++) {
                                ConnectorModel connectionDetailsObj = new ConnectorModel();
                                connectionDetailsObj.setUserid(matrimonyList.get(j).getUserid());
                                connectionDetailsObj.setCandidate_type(matrimonyList.get(j).getCandidate_type());
                                connectionDetailsObj.setCandidate_name(matrimonyList.get(j).getCandidate_name());
                                connectionDetailsObj.setDob(matrimonyList.get(j).getDob());
                                connectionDetailsObj.setCandidate_height(matrimonyList.get(j).getCandidate_height());
                                connectionDetailsObj.setDescription(matrimonyList.get(j).getDescription());
                                connectionDetailsObj.setReligion(matrimonyList.get(j).getReligion());
                                connectionDetailsObj.setDivision(matrimonyList.get(j).getDivision());
                                connectionDetailsObj.setEducation(matrimonyList.get(j).getEducation());
                                connectionDetailsObj.setEducation_in(matrimonyList.get(j).getEducation_in());
                                connectionDetailsObj.setWorking_with(matrimonyList.get(j).getWorking_with());
                                connectionDetailsObj.setWorking_as(matrimonyList.get(j).getWorking_as());
                                connectionDetailsObj.setAnnual_income(matrimonyList.get(j).getAnnual_income());
                                connectionDetailsObj.setCountry(matrimonyList.get(j).getCountry());
                                connectionDetailsObj.setState(matrimonyList.get(j).getState());
                                connectionDetailsObj.setCity(matrimonyList.get(j).getCity());
                                connectionDetailsObj.setEmail(matrimonyList.get(j).getEmail());
                                connectionDetailsObj.setLooking_for(matrimonyList.get(j).getLooking_for());
                                connectionDetailsObj.setMartial_status(matrimonyList.get(j).getMartial_status());
                                connectionDetailsObj.setCreated_for(matrimonyList.get(j).getCreated_for());

                                matrimonyDetails.add(connectionDetailsObj);
                            }
                        }
                    } else {
                        matrimonyDetails = new ArrayList<>();
                    }
                    // Matrimony details take the first list slot of SearchModel, the one primary
                    // search uses for primary details; the second slot gets a new empty list.
                    ArrayList<ConnectorModel> connectionObj5 = new ArrayList<>();
                    SearchModel searchModelObj = new SearchModel(level_, name_, mobile_, email_, image, connected_userid_,"",
                            matrimonyDetails, connectionObj5);
                    searchModels.add(searchModelObj);
                }

                // Uses the matrimony adapter, which receives the search text too.
                MatrimonyParentAdapter mAdapter1 = new MatrimonyParentAdapter(this, searchModels,SearchText);
                search_recycler_view.setAdapter(mAdapter1);
            } else {
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //---------------------search from the database SellRent
    public void sellRentSearchfromDB(String SearchText){
        // Full sell/rent search: people come from the "sell_rent" search rows, and each is paired
        // with their matching sell/rent listings before the models are bound to a
        // SellRentParentAdapter.
        database.open();
        ArrayList<ConnectorModel> arrList = database.getSearchlist(SearchText, "sell_rent");
        String[] tableIds = new String[arrList.size()];
        for (int i = 0; i < arrList.size(); i++) {
            tableIds[i] = arrList.get(i).getUserid();
        }

        searchResults = database.retrieveAllSearchlist(tableIds);
        database.close();

        try{
            if (searchResults.size() != 0){
                searchModels = new ArrayList<>();
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setVisibility(View.GONE);

                for (int i = 0; i < searchResults.size(); i++) {
                    level_ = searchResults.get(i).getLabel();
                    name_ = searchResults.get(i).getName();
                    mobile_ = searchResults.get(i).getMobile();
                    email_ = searchResults.get(i).getEmail();
                    type_ = searchResults.get(i).getType();
                    image = searchResults.get(i).getImage();
                    connected_userid_ = searchResults.get(i).getConnected_userid();

                    ConnectorModel connectionObj = new ConnectorModel();
                    connectionObj.setUserid(connected_userid_);

                    database.open();
                    // One id query per person for that person's sell/rent rows matching the text.
                    ArrayList<ConnectorModel> sellRentListID  = database.retrieveAllSellRentlistId(connected_userid_, SearchText);
                    database.close();

                    if(sellRentListID.size() != 0){
                        String[] IDs = new String[sellRentListID.size()];
                        for (int j = 0; j < sellRentListID.size(); j++) {
                            IDs[j]= String.valueOf(sellRentListID.get(j).getRowID());
                        }

                        database.open();
                        sellRentList = database.retrieveAllSellRentlist(IDs);
                        database.close();

                        if (sellRentList.size() != 0){
                            sellRentDetails = new ArrayList<>();
                            for (int j = 0; j < sellRentList.size(); j++) {
                                // Copies the full listing, including the property, vehicle and job
                                // fields, so one detail type serves all listing kinds.
                                ConnectorModel connectionDetailsObj = new ConnectorModel();
                                connectionDetailsObj.setUserid(sellRentList.get(j).getUserid());
                                connectionDetailsObj.setType(sellRentList.get(j).getType());
                                connectionDetailsObj.setSell_cat_id(sellRentList.get(j).getSell_cat_id());
                                connectionDetailsObj.setSell_catname(sellRentList.get(j).getSell_catname());
                                connectionDetailsObj.setPrdt_name(sellRentList.get(j).getPrdt_name());
                                connectionDetailsObj.setDescription(sellRentList.get(j).getDescription());
                                connectionDetailsObj.setPrice(sellRentList.get(j).getPrice());
                                connectionDetailsObj.setCurrency_code(sellRentList.get(j).getCurrency_code());
                                connectionDetailsObj.setSell_subcat_id(sellRentList.get(j).getSell_subcat_id());
                                connectionDetailsObj.setSubname(sellRentList.get(j).getSubname());
                                connectionDetailsObj.setSell_sub_subcatid(sellRentList.get(j).getSell_sub_subcatid());
                                connectionDetailsObj.setSubsubname(sellRentList.get(j).getSubsubname());
                                connectionDetailsObj.setBedrooms(sellRentList.get(j).getBedrooms());
                                connectionDetailsObj.setBathrooms(sellRentList.get(j).getBathrooms());
                                connectionDetailsObj.setFurnishing(sellRentList.get(j).getFurnishing());
                                connectionDetailsObj.setArea(sellRentList.get(j).getArea());
                                connectionDetailsObj.setModel(sellRentList.get(j).getModel());
                                connectionDetailsObj.setRegistration(sellRentList.get(j).getRegistration());
                                connectionDetailsObj.setYear(sellRentList.get(j).getYear());
                                connectionDetailsObj.setKms(sellRentList.get(j).getKms());
                                connectionDetailsObj.setLocation(sellRentList.get(j).getLocation());
                                connectionDetailsObj.setJob_time(sellRentList.get(j).getJob_time());
                                connectionDetailsObj.setSal_from(sellRentList.get(j).getSal_from());
                                connectionDetailsObj.setSal_to(sellRentList.get(j).getSal_to());
                                connectionDetailsObj.setTitle(sellRentList.get(j).getTitle());

                                sellRentDetails.add(connectionDetailsObj);
                            }
                        }
                    } else {
                        sellRentDetails = new ArrayList<>();
                    }
                    // matrimonyDetails is reset to an empty list here and passed as the second
                    // list, while the sell/rent details take the first slot.
                    matrimonyDetails = new ArrayList<>();
                    SearchModel searchModelObj = new SearchModel(level_, name_, mobile_, email_, image, connected_userid_,"",
                            sellRentDetails, matrimonyDetails);
                    searchModels.add(searchModelObj);
                }

                // Uses the sell/rent adapter.
                SellRentParentAdapter mAdapter1 = new SellRentParentAdapter(this, searchModels,SearchText);
                search_recycler_view.setAdapter(mAdapter1);
            } else {
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //---------------------search from the database Educations
    public void educationSearchfromDB(String SearchText){
        // Full education search: people come from the "education" search rows, and each is paired
        // with their matching education rows before the models are bound to a
        // SearchEducationAdapter.
        database.open();
        ArrayList<ConnectorModel> arrList = database.getSearchlist(SearchText, "education");
        String[] tableIds = new String[arrList.size()];
        for (int i = 0; i < arrList.size(); i++) {
            tableIds[i] = arrList.get(i).getUserid();
        }
        searchResults = database.retrieveAllSearchlist(tableIds);
        database.close();

        try{
            if (searchResults.size() != 0){
                searchModels = new ArrayList<>();
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setVisibility(View.GONE);

                for (int i = 0; i < searchResults.size(); i++) {
                    level_ = searchResults.get(i).getLabel();
                    name_ = searchResults.get(i).getName();
                    mobile_ = searchResults.get(i).getMobile();
                    email_ = searchResults.get(i).getEmail();
                    type_ = searchResults.get(i).getType();
                    image = searchResults.get(i).getImage();
                    connected_userid_ = searchResults.get(i).getConnected_userid();

                    type_ = searchResults.get(i).getType();
                    distance_ = searchResults.get(i).getDistance();
                    address_ = searchResults.get(i).getAddress();
                    like_ = searchResults.get(i).getLike();
                    user_like_ = searchResults.get(i).getUser_liked();

                    ConnectorModel connectionObj = new ConnectorModel();
                    connectionObj.setUserid(connected_userid_);

                    database.open();
                    // One id query per person for that person's education rows matching the text.
                    ArrayList<ConnectorModel> educationListID  = database.retrieveAllEducationlistId(connected_userid_, SearchText);
                    database.close();

                    if(educationListID.size() != 0){
                        String[] IDs = new String[educationListID.size()];
                        for (int j = 0; j < educationListID.size(); j++) {
                            IDs[j]= String.valueOf(educationListID.get(j).getRowID());
                        }

                        database.open();
                        eduList = database.retrieveAllEdulist(IDs);
                        database.close();
                        educationDetails = new ArrayList<>();

                        if (eduList.size() != 0){
                            educationDetails = new ArrayList<>();
                            for (int j = 0; j < eduList.size(); j++) {
                                // Each education detail copies the user id, name, course name,
                                // year and description.
                                ConnectorModel connectionDetailsObj = new ConnectorModel();
                                connectionDetailsObj.setUserid(eduList.get(j).getUserid());
                                connectionDetailsObj.setName(eduList.get(j).getName());
                                connectionDetailsObj.setEdu_name(eduList.get(j).getEdu_name());
                                connectionDetailsObj.setEdu_year(eduList.get(j).getEdu_year());
                                connectionDetailsObj.setEdu_description(eduList.get(j).getEdu_description());

                                educationDetails.add(connectionDetailsObj);
                            }
                        }
                    } else {
                        educationDetails = new ArrayList<>();
                    }
                    // Education details take the first list slot and a new empty list fills the
                    // second.
                    ArrayList<ConnectorModel> connectionObj5 = new ArrayList<>();
                    SearchModel searchModelObj = new SearchModel(level_, name_, mobile_, email_, image, connected_userid_,"",
                            educationDetails, connectionObj5);
                    searchModels.add(searchModelObj);
                }

                // Uses the education adapter.
                SearchEducationAdapter mAdapter1 = new SearchEducationAdapter(this, searchModels,SearchText);
                search_recycler_view.setAdapter(mAdapter1);
            } else {
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //------------------auto suggest primary,secondary search
    public void autoSuggestPrimarySkill(String SearchText){
        // Builds suggestions for the primary category. Every name, mobile number, category,
        // subcategory, skill description, company, city and designation that contains the typed
        // text, ignoring case, is collected, duplicates are dropped, and the result is shown in
        // the suggestion list.
        ArrayList<String> autoList = new ArrayList<>();
        database.open();
        ArrayList<ConnectorModel> arrList = database.getSearchlist(SearchText, "primary_secondary");
        String[] tableIds = new String[arrList.size()];
        for (int i = 0; i < arrList.size(); i++) {
            tableIds[i] = arrList.get(i).getUserid();
        }
        // Overwrites searchResults, so after a suggestion run it holds the suggestion people, not
        // the last full result set.
        searchResults = database.retrieveAllSearchlist(tableIds);
        database.close();
        try{
            if (searchResults.size() != 0){
                searchModels = new ArrayList<>();
                // Suggestions replace the result cards on screen until a suggestion is tapped.
                autosuggest_list.setVisibility(View.VISIBLE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.GONE);

                // autoList is created once outside this loop, so it accumulates matches across all
                // people.
                for (int i = 0; i < searchResults.size(); i++) {
                    connected_userid_ = searchResults.get(i).getConnected_userid();
                    name_ = searchResults.get(i).getName();
                    // Matching is a case-insensitive substring test: with text "ra", a name
                    // "Rahul" is added and "Tom" is not.
                    if(name_.toLowerCase().contains(SearchText.toLowerCase())) {
                        autoList.add(name_);
                    }
                    mobile_ = searchResults.get(i).getMobile();
                    // Mobile numbers go through the same test, so typing digits such as "98"
                    // suggests numbers containing them.
                    if(mobile_.toLowerCase().contains(SearchText.toLowerCase())) {
                        autoList.add(mobile_);
                    }
                    email_ = searchResults.get(i).getEmail();

                    database.open();
                    // Same per-person id lookups as primarySearchfromDB, but the fetched rows feed
                    // suggestions instead of SearchModels.
                    ArrayList<ConnectorModel> secondaryListID = database.retrieveAllSecondarylistId(connected_userid_, SearchText);
                    ArrayList<ConnectorModel> primaryListID = database.retrieveAllPrimarylistId(connected_userid_, SearchText);
                    database.close();

                    if (secondaryListID.size() != 0){
                        String[] IDs = new String[secondaryListID.size()];
                        for (int j = 0; j < secondaryListID.size(); j++) {
                            IDs[j] = String.valueOf(secondaryListID.get(j).getRowID());
                        }

                        database.open();
                        ArrayList<ConnectorModel> connectionsecondaryList = database.retrieveAllSecondarylist(IDs);
                        database.close();

                        if(connectionsecondaryList.size() != 0){
                            for (int j = 0; j < connectionsecondaryList.size(); j++) {
                                // The category name is added whole when it contains the text.
                                if(connectionsecondaryList.get(j).getCat_name().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(connectionsecondaryList.get(j).getCat_name().trim());
                                }

                                if(connectionsecondaryList.get(j).getSubcat_name().toLowerCase().contains(SearchText.toLowerCase())){
                                    // A comma list is split on commas with surrounding whitespace:
                                    // "Java , Kotlin,SQL" becomes "Java", "Kotlin" and "SQL", and
                                    // with text "ko" only "Kotlin" is added.
                                    if (connectionsecondaryList.get(j).getSubcat_name().contains(",")){
                                        List<String> listSubCat = Arrays.asList(connectionsecondaryList.get(j).getSubcat_name().split("\\s*,\\s*"));
                                        for(String subCat : listSubCat){
                                            if(subCat.toLowerCase().contains(SearchText.toLowerCase())){
                                                // trim() here removes trailing whitespace and
                                                // control characters, then String.trim() also
                                                // removes leading ones.
                                                autoList.add(trim(subCat).trim());
                                            }
                                        }
                                    } else{
                                        // A subcategory without commas is added whole.
                                        autoList.add(connectionsecondaryList.get(j).getSubcat_name().trim());
                                    }
                                }

                                if(connectionsecondaryList.get(j).getSkill_description().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(connectionsecondaryList.get(j).getSkill_description().trim());
                                }
                            }
                        }
                    }
                    if (primaryListID.size() != 0){
                        String[] IDs = new String[primaryListID.size()];
                        for (int j = 0; j < primaryListID.size(); j++) {
                            IDs[j] = String.valueOf(primaryListID.get(j).getRowID());
                        }
                        database.open();
                        ArrayList<ConnectorModel> connectionprimaryList = database.retrieveAllPrimarylist(IDs);
                        database.close();
                        if(connectionprimaryList.size() != 0){
                            for (int j = 0; j < connectionprimaryList.size(); j++) {
                                // Primary rows go through the same category, subcategory and
                                // description tests as secondary rows, plus the company, city and
                                // designation tests below.
                                if(connectionprimaryList.get(j).getCat_name().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(connectionprimaryList.get(j).getCat_name().trim());
                                }

                                if(connectionprimaryList.get(j).getSubcat_name().toLowerCase().contains(SearchText.toLowerCase())){
                                    if (connectionprimaryList.get(j).getSubcat_name().contains(",")){
                                        List<String> listSubCat = Arrays.asList(connectionprimaryList.get(j).getSubcat_name().split("\\s*,\\s*"));
                                        for(String subCat : listSubCat){
                                            if(subCat.toLowerCase().contains(SearchText.toLowerCase())){
                                                autoList.add(trim(subCat).trim());
                                            }
                                        }
                                    } else {
                                        autoList.add(connectionprimaryList.get(j).getSubcat_name().trim());
                                    }
                                }

                                if(connectionprimaryList.get(j).getSkill_description().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(connectionprimaryList.get(j).getSkill_description().trim());
                                }

                                if(connectionprimaryList.get(j).getCompany().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(connectionprimaryList.get(j).getCompany().trim());
                                }

                                if(connectionprimaryList.get(j).getCity().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(connectionprimaryList.get(j).getCity().trim());
                                }

                                if(connectionprimaryList.get(j).getDesignation().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(connectionprimaryList.get(j).getDesignation().trim());
                                }
                            }
                        }
                    }

                    // Removes duplicates while keeping the first occurrence and its order:
                    // ["Java","Pune","Java"] becomes ["Java","Pune"]. The comparison is
                    // case-sensitive, so "java" and "Java" both stay.
                    ArrayList<String> withoutDupicates = new ArrayList<>();
                    ArrayList<String> duplicates = new ArrayList<>();

                    for(String withoutDuplicate : autoList){
                        if (!withoutDupicates.contains(withoutDuplicate)) {
                            // Add each element if it is not already in ArrayList
                            withoutDupicates.add(withoutDuplicate);
                        } else{
                            duplicates.add(withoutDuplicate);
                        }
                    }
                    // A new adapter is bound on every pass, each holding everything gathered so
                    // far, so after the last pass the list shows the distinct matches from all
                    // people.
                    adapter = new SuggestAdapter(this, withoutDupicates);
                    autosuggest_list.setAdapter(adapter);
                }
            } else {
                // No people for the text means no suggestions; both lists are hidden and the
                // no-records message is shown.
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //------------------auto suggest education search
    public void autoSuggestEducation(String SearchText){
        // Builds suggestions for the education category from each person's name and mobile and
        // from matching education rows, using the same substring test and duplicate removal as the
        // primary builder.
        ArrayList<String> autoList = new ArrayList<>();
        database.open();
        ArrayList<ConnectorModel> arrList = database.getSearchlist(SearchText, "education");
        String[] tableIds = new String[arrList.size()];
        for (int i = 0; i < arrList.size(); i++) {
            tableIds[i] = arrList.get(i).getUserid();
        }
        // Uses a local list, so searchResults keeps its previous contents during this run.
        ArrayList<ConnectorModel> connectionListAuto  = database.retrieveAllSearchlist(tableIds);
        database.close();
        try{
            if (connectionListAuto.size() != 0){
                autosuggest_list.setVisibility(View.VISIBLE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.GONE);
                for (int i = 0; i < connectionListAuto.size(); i++){
                    name_ = connectionListAuto.get(i).getName();
                    if(name_.toLowerCase().contains(SearchText.toLowerCase())) {
                        autoList.add(name_);
                    }

                    mobile_ = connectionListAuto.get(i).getMobile();
                    if(mobile_.toLowerCase().contains(SearchText.toLowerCase())) {
                        autoList.add(mobile_);
                    }
                    email_ = connectionListAuto.get(i).getEmail();
                    connected_userid_ = connectionListAuto.get(i).getConnected_userid();

                    database.open();
                    // One id query per person for education rows matching the text.
                    ArrayList<ConnectorModel> educationListID  = database.retrieveAllEducationlistId(connected_userid_, SearchText);
                    database.close();
                    if(educationListID.size() != 0){
                        String[] IDs = new String[educationListID.size()];
                        for (int j = 0; j < educationListID.size(); j++) {
                            IDs[j]= String.valueOf(educationListID.get(j).getRowID());
                        }

                        database.open();
                        ArrayList<ConnectorModel> eduAutoList  = database.retrieveAllEdulist(IDs);
                        database.close();

                        educationDetails = new ArrayList<>();
                        if (eduAutoList.size() != 0){
                            educationDetails = new ArrayList<>();
                            for (int j = 0; j < eduAutoList.size(); j++) {

                                // The name stored on the education row is tested as well as the
                                // person's name; when they are equal, the case-sensitive duplicate
                                // removal keeps one copy.
                                if(eduAutoList.get(j).getName().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(eduAutoList.get(j).getName().trim());
                                }

                                // Course name, year and description are tested with the same
                                // case-insensitive substring rule.
                                if(eduAutoList.get(j).getEdu_name().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(eduAutoList.get(j).getEdu_name().trim());
                                }

                                if(eduAutoList.get(j).getEdu_year().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(eduAutoList.get(j).getEdu_year().trim());
                                }

                                if(eduAutoList.get(j).getEdu_description().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(eduAutoList.get(j).getEdu_description().trim());
                                }
                            }
                        }
                    }

                    ArrayList<String> withoutDupicates = new ArrayList<>();
                    ArrayList<String> duplicates = new ArrayList<>();

                    // Same first-occurrence duplicate removal as the primary builder.
                    for(String withoutDuplicate : autoList){
                        if (!withoutDupicates.contains(withoutDuplicate)) {
                            // Add each element if it is not already in ArrayList
                            withoutDupicates.add(withoutDuplicate);
                        } else{
                            duplicates.add(withoutDuplicate);
                        }
                    }
                    // Rebound after each person, so the last binding shows the distinct matches
                    // from everyone processed.
                    adapter = new SuggestAdapter(this, withoutDupicates);
                    autosuggest_list.setAdapter(adapter);
                }
            } else {
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //------------------auto suggest Matrimony search
    public void autoSuggestMatrimony(String SearchText){
        // Builds suggestions for the matrimony category from each person's name and mobile and
        // from the many text fields of their matching matrimony rows.
        ArrayList<String> autoList = new ArrayList<>();
        database.open();
        ArrayList<ConnectorModel> arrList = database.getSearchlist(SearchText, "matrimony");
        String[] tableIds = new String[arrList.size()];
        for (int i = 0; i < arrList.size(); i++) {
            tableIds[i] = arrList.get(i).getUserid();
        }
        // Uses a local list, leaving searchResults untouched.
        ArrayList<ConnectorModel> connectionListAuto  = database.retrieveAllSearchlist(tableIds);
        database.close();

        try{
            if (connectionListAuto.size() != 0){
                autosuggest_list.setVisibility(View.VISIBLE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.GONE);
                for (int i = 0; i < connectionListAuto.size(); i++){
                    name_ = connectionListAuto.get(i).getName();
                    if(name_.toLowerCase().contains(SearchText.toLowerCase())) {
                        autoList.add(name_);
                    }

                    mobile_ = connectionListAuto.get(i).getMobile();
                    if(mobile_.toLowerCase().contains(SearchText.toLowerCase())) {
                        autoList.add(mobile_);
                    }
                    email_ = connectionListAuto.get(i).getEmail();
                    connected_userid_ = connectionListAuto.get(i).getConnected_userid();

                    ConnectorModel connectionObj = new ConnectorModel();
                    connectionObj.setUserid(connected_userid_);

                    database.open();
                    // One id query per person for matrimony rows matching the text.
                    ArrayList<ConnectorModel> matrimonyListID  = database.retrieveAllMatrimonylistId(connected_userid_, SearchText);
                    database.close();

                    if(matrimonyListID.size() != 0){
                        String[] IDs = new String[matrimonyListID.size()];
                        for (int j = 0; j < matrimonyListID.size(); j++) {
                            IDs[j]= String.valueOf(matrimonyListID.get(j).getRowID());
                        }

                        database.open();
                        ArrayList<ConnectorModel> matriAutoList = database.retrieveAllMatrimonylist(IDs);
                        database.close();

                        if (matriAutoList.size() != 0){
                            for (int j = 0; j < matriAutoList.size(); j++) {

                                // Each field below is tested on its own, so one row can add
                                // several suggestions, for example both a city and a state that
                                // contain the text.
                                if(matriAutoList.get(j).getCandidate_name().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getCandidate_name().trim());
                                }

                                if(matriAutoList.get(j).getDob().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getDob().trim());
                                }

                                if(matriAutoList.get(j).getCandidate_height().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getCandidate_height().trim());
                                }

                                if(matriAutoList.get(j).getWorking_with().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getWorking_with().trim());
                                }

                                if(matriAutoList.get(j).getReligion().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getReligion().trim());
                                }

                                if(matriAutoList.get(j).getDescription().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getDescription().trim());
                                }

                                if(matriAutoList.get(j).getDivision().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getDivision().trim());
                                }

                                if(matriAutoList.get(j).getEducation().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getEducation().trim());
                                }

                                if(matriAutoList.get(j).getWorking_as().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getWorking_as().trim());
                                }

                                if(matriAutoList.get(j).getCountry().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getCountry().trim());
                                }

                                if(matriAutoList.get(j).getCity().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getCity().trim());
                                }

                                if(matriAutoList.get(j).getAnnual_income().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getAnnual_income().trim());
                                }

                                if(matriAutoList.get(j).getState().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getState().trim());
                                }

                                if(matriAutoList.get(j).getCreated_for().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getCreated_for().trim());
                                }

                                if(matriAutoList.get(j).getLooking_for().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getLooking_for().trim());
                                }

                                // The email tested here comes from the matrimony row, not the
                                // person row read earlier.
                                if(matriAutoList.get(j).getEmail().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getEmail().trim());
                                }

                                if(matriAutoList.get(j).getMartial_status().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getMartial_status().trim());
                                }

                                if(matriAutoList.get(j).getEducation_in().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(matriAutoList.get(j).getEducation_in().trim());
                                }
                            }
                        }
                    }

                    ArrayList<String> withoutDupicates = new ArrayList<>();
                    ArrayList<String> duplicates = new ArrayList<>();

                    // Same first-occurrence duplicate removal as the other builders.
                    for(String withoutDuplicate : autoList){
                        if (!withoutDupicates.contains(withoutDuplicate)) {
                            withoutDupicates.add(withoutDuplicate);
                        } else{
                            duplicates.add(withoutDuplicate);
                        }
                    }
                    // Rebound after each person, holding everything gathered so far.
                    adapter = new SuggestAdapter(this, withoutDupicates);
                    autosuggest_list.setAdapter(adapter);
                }
            } else {
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //------------------auto suggest sellRent search
    public void autoSuggestSellRent(String SearchText){
        // Builds suggestions for the sell/rent category from each person's name and mobile and
        // from the category names, description, model, title, furnishing and job-time fields of
        // their matching listings.
        ArrayList<String> autoList = new ArrayList<>();
        database.open();
        ArrayList<ConnectorModel> arrList = database.getSearchlist(SearchText, "sell_rent");
        String[] tableIds = new String[arrList.size()];
        for (int i = 0; i < arrList.size(); i++) {
            tableIds[i] = arrList.get(i).getUserid();
        }
        // Overwrites searchResults with the people for this suggestion run.
        searchResults = database.retrieveAllSearchlist(tableIds);
        database.close();

        try{
            if (searchResults.size() != 0){
                autosuggest_list.setVisibility(View.VISIBLE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.GONE);

                for (int i = 0; i < searchResults.size(); i++) {
                    name_ = searchResults.get(i).getName();
                    if(name_.toLowerCase().contains(SearchText.toLowerCase())) {
                        autoList.add(name_);
                    }
                    mobile_ = searchResults.get(i).getMobile();
                    if(mobile_.toLowerCase().contains(SearchText.toLowerCase())) {
                        autoList.add(mobile_);
                    }
                    email_ = searchResults.get(i).getEmail();
                    connected_userid_ = searchResults.get(i).getConnected_userid();

                    database.open();
                    // One id query per person for sell/rent rows matching the text.
                    ArrayList<ConnectorModel> sellRentListID  = database.retrieveAllSellRentlistId(connected_userid_, SearchText);
                    database.close();

                    if(sellRentListID.size() != 0){
                        String[] IDs = new String[sellRentListID.size()];
                        for (int j = 0; j < sellRentListID.size(); j++) {
                            IDs[j]= String.valueOf(sellRentListID.get(j).getRowID());
                        }

                        database.open();
                        ArrayList<ConnectorModel> sellRentAutoList = database.retrieveAllSellRentlist(IDs);
                        database.close();

                        if (sellRentAutoList.size() != 0){
                            for (int j = 0; j < sellRentAutoList.size(); j++) {

                                // The category, subcategory and sub-subcategory names are tested
                                // separately, so each matching level can become its own
                                // suggestion.
                                if(sellRentAutoList.get(j).getSell_catname().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(sellRentAutoList.get(j).getSell_catname().trim());
                                }

                                if(sellRentAutoList.get(j).getSubname().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(sellRentAutoList.get(j).getSubname().trim());
                                }

                                if(sellRentAutoList.get(j).getDescription().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(sellRentAutoList.get(j).getDescription().trim());
                                }

                                if(sellRentAutoList.get(j).getSubsubname().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(sellRentAutoList.get(j).getSubsubname().trim());
                                }

                                if(sellRentAutoList.get(j).getModel().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(sellRentAutoList.get(j).getModel().trim());
                                }

                                if(sellRentAutoList.get(j).getTitle().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(sellRentAutoList.get(j).getTitle().trim());
                                }

                                if(sellRentAutoList.get(j).getFurnishing().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(sellRentAutoList.get(j).getFurnishing().trim());
                                }

                                if(sellRentAutoList.get(j).getJob_time().toLowerCase().contains(SearchText.toLowerCase())){
                                    autoList.add(sellRentAutoList.get(j).getJob_time().trim());
                                }
                            }
                        }
                    }
                    ArrayList<String> withoutDupicates = new ArrayList<>();
                    ArrayList<String> duplicates = new ArrayList<>();
                    // Same first-occurrence duplicate removal as the other builders.
                    for(String withoutDuplicate : autoList){
                        if (!withoutDupicates.contains(withoutDuplicate)) {
                            // Add each element if it is not already in ArrayList
                            withoutDupicates.add(withoutDuplicate);
                        } else{
                            duplicates.add(withoutDuplicate);
                        }
                    }
                    // Rebound after each person, holding everything gathered so far.
                    adapter = new SuggestAdapter(this, withoutDupicates);
                    autosuggest_list.setAdapter(adapter);
                }
            }else {
                autosuggest_list.setVisibility(View.GONE);
                search_recycler_view.setVisibility(View.GONE);
                txtSearchNoRecord.setVisibility(View.VISIBLE);
                txtSearchNoRecord.setText("No records found!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // strips trailing whitespace and control characters
    public String trim(String input) {
        // Walks back from the end while the character is at or below the space character: "abc \t"
        // has length 5, drops the tab and then the space to reach length 3, and returns "abc".
        // Empty input, or input made only of such characters, returns "".
        int len = input.length();
        char[] val = input.toCharArray();
        while ((len > 0) && (val[len - 1] <= ' ')) {
            len--;
        }
        return input.substring(0, len);
    }

    //-------------------Adapter for autosuggest list
    class SuggestAdapter extends BaseAdapter {

        /**
         * Context used both for inflating rows and for reaching the input method service when a
         * row is tapped.
         */
        Context context;
        ArrayList<String> suggestions;
        Typeface typeface;

        /**
         * Keeps the list passed in as its own suggestions and loads the bold font from assets each
         * time an adapter is built.
         */
        public SuggestAdapter(Context context, ArrayList<String> objects) {
            this.context = context;
            suggestions = objects;
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
        }

        @Override
        public int getCount(){
            // One row per distinct suggestion.
            return suggestions.size();
        }
        @Override
        public Object getItem(int i) {
            // Rows read their text straight from suggestions in getView rather than through this
            // method.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id.
            return i;
        }

        /**
         * Inflates a new row for each call without reusing the passed view, sets the suggestion
         * text, and attaches a tap handler that turns that suggestion into a full search.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView=inflater.inflate(R.layout.autocomplete_list_item, viewGroup, false);

            RelativeLayout mainView = (RelativeLayout)rowView.findViewById(R.id.mainView);
            TextView txtSuggestedText = (TextView) rowView.findViewById(R.id.autocompleteText);
            txtSuggestedText.setTypeface(typeface);
            txtSuggestedText.setText(suggestions.get(position));

            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Reads the suggestion by the position captured when the row was built.
                        String text = suggestions.get(position);

                        if (text !=null){
                            // Hides the keyboard first so the full results are not covered by it.
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                            // setText calls the watcher synchronously, which reruns the suggestion
                            // builders for this text; the full search two lines down must come
                            // afterwards so that its results replace the suggestion list that this
                            // refresh shows.
                            sreach_edittext.setText(text);
                            // Puts the cursor after the inserted text.
                            sreach_edittext.setSelection(text.length());
                            // The text goes to the full search for the active category; under
                            // Other this is the same blood-group search the watcher has just run.
                            searchTextfromConnection(text);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            return rowView;
        }
    }

    //---------------text watcher when user type the text
    private class MyTextWatcher implements TextWatcher{

        private View view;
        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Reacts to each edit. Text starting with a space is rewritten trimmed, and otherwise the
         * length rules choose between searching, the short warning, or clearing the views.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the box directly instead of using s, so it sees the same text afterTextChanged
            // will see for this edit.
            searchedKeyWords = sreach_edittext.getText().toString();
            if (otherSelected){
                // setText inside the watcher calls it again with the trimmed text: " ab" becomes
                // "ab", and that second call is the one that searches.
                if (searchedKeyWords.startsWith(" ")) {
                    sreach_edittext.setText(searchedKeyWords.trim());
                } else {
                    // Under Other any non-empty trimmed text searches; the trimmed value is what
                    // is passed on.
                    if(sreach_edittext.getText().toString().trim().length()!=0) {
                        dbSearchText(sreach_edittext.getText().toString().trim());
                    } else {
                        search_recycler_view.setVisibility(View.GONE);
                        autosuggest_list.setVisibility(View.GONE);
                        txtSearchNoRecord.setVisibility(View.VISIBLE);
                        txtSearchNoRecord.setText("No records found!");
                    }
                }
            } else {
                if (searchedKeyWords.startsWith(" ")) {
                    sreach_edittext.setText(searchedKeyWords.trim());
                } else {
                    // Other categories measure the raw text. One character shows the warning, the
                    // delete button and a hidden suggestion list, without querying.
                    if (searchedKeyWords.length() == 1) {
                        txtSearchNoRecord.setVisibility(View.VISIBLE);
                        txtSearchNoRecord.setText("Searched keyword is too short");
                        btndeleteTxt.setVisibility(View.VISIBLE);
                        autosuggest_list.setVisibility(View.GONE);
                    } else if (searchedKeyWords.length() > 1) {
                        btndeleteTxt.setVisibility(View.VISIBLE);
                        dbSearchText(searchedKeyWords);
                    } else {
                        btndeleteTxt.setVisibility(View.GONE);
                        search_recycler_view.setVisibility(View.GONE);
                        autosuggest_list.setVisibility(View.GONE);
                        txtSearchNoRecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * Runs after onTextChanged for the same edit with the same rules, so text that passes both
         * length checks is sent to dbSearchText twice per keystroke.
         */
        @Override
        public void afterTextChanged(Editable s) {
            searchedKeyWords = sreach_edittext.getText().toString();
            if (otherSelected){
                if (searchedKeyWords.startsWith(" ")) {
                    sreach_edittext.setText(searchedKeyWords.trim());
                } else {
                    // Under Other the check uses the raw text, so a single character such as "a"
                    // searches here too, and the delete button appears.
                    if (searchedKeyWords.length() >= 1) {
                        btndeleteTxt.setVisibility(View.VISIBLE);
                        dbSearchText(searchedKeyWords);
                    } else {
                        // Empty text under Other hides the delete button and both lists; the
                        // message text is left as it was.
                        btndeleteTxt.setVisibility(View.GONE);
                        search_recycler_view.setVisibility(View.GONE);
                        autosuggest_list.setVisibility(View.GONE);
                        txtSearchNoRecord.setVisibility(View.VISIBLE);
                    }
                }
            } else{
                if (searchedKeyWords.startsWith(" ")) {
                    sreach_edittext.setText(searchedKeyWords.trim());
                } else {
                    // For the detail categories a search needs more than one character. An empty
                    // box or a single character resets the views; one character keeps the delete button.
                    if (searchedKeyWords.length() > 1) {
                        btndeleteTxt.setVisibility(View.VISIBLE);
                        dbSearchText(searchedKeyWords);
                    } else {
                        btndeleteTxt.setVisibility(searchedKeyWords.length() == 1 ? View.VISIBLE : View.GONE);
                        autosuggest_list.setVisibility(View.GONE);
                        search_recycler_view.setVisibility(View.GONE);
                        txtSearchNoRecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
