/*
 * Builds the list of phone contacts the user can send app invites to, and sends the selected
 * numbers to the server. On create, and again on restart, initResource checks the contacts
 * permission. If it is granted, loadMyPhoneBook queries the phone book, LoadContact reads the rows
 * in the background, and addPhoneNo filters them and rewrites the SQLite "invite" table.
 * updateAdapterList then reloads that table into inviteList and PhoneBookListAdapter. Row ticks,
 * the toolbar select-all box and the search watcher all share mCheckedItems and the adapter. The
 * send button posts those numbers, and a success reply marks them as sent in the database.
 */
package com.zaldeza.connector.invite;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeza.connector.DividerItemDecoration;
import com.zaldeza.connector.R;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;
import com.zaldeza.connector.utility.SelectUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Holds the screen's state in fields that several callbacks share: mCheckedItems is written by the
 * row and select-all listeners and read by the send button, and adapter is replaced by each
 * reload, so every handler always works on the current list.
 */
public class InviteActivity extends AppCompatActivity {
    private String userid_, login_code_, mobile_;
    private Toolbar toolbar;
    private RecyclerView invite_recyclerview;
    private ImageButton btndeleteTxt;
    private Typeface typeFaceLight, typeFaceBold;
    private RelativeLayout connector_loader, srch_main;
    private SQLiteDB sqLiteDB;
    private Button btn_invite_fnd;
    private CheckBox chk_select_all;
    private TextView toolbar_title, txt_allow_mesg, txtInviteNoData, txtALL;
    private EditText sreach_edittext;
    /**
     * Numbers whose share status is already set in the database, read by addPhoneNo so rows marked
     * as sent keep that mark when the invite table is rebuilt.
     */
    private ArrayList<String> filterShareStatus;
    ArrayList<PhoneContactModel> phoneContactList = new ArrayList<>();
    Cursor contactCursor;

    /**
     * Contact name to digits-only number; a TreeMap, so rows are inserted in name order, and a
     * repeated name keeps only the last number met for it.
     */
    TreeMap<String, String> nameToPhoneMap = new TreeMap<>();
    ContentResolver contentResolver;

    /**
     * Rows read back from the invite table by updateAdapterList; the adapter's full list and the
     * base list for select-all and search.
     */
    ArrayList<FriendModelForInvite> inviteList = new ArrayList<>();
    private int shareStatus = 0;
    PhoneBookListAdapter adapter;

    Activity activity;
    NetworkConnection networkConnection;
    String[] permissions = new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
    Dialog permissionDialog = null;
    /**
     * Phone numbers of the ticked rows; this is exactly what the send button joins and posts, and
     * what the success handler marks as shared.
     */
    private ArrayList<String> mCheckedItems = new ArrayList<>();
    private String adapteruserName, phone_number_ = "";
    private String searchedKeyWords = "";
    /**
     * Set once the divider and text watcher are attached, so later calls to initResource from
     * onRestart do not stack a second divider or a second watcher.
     */
    private boolean decorAndWatcherAdded = false;
    ArrayList<SelectUser> selectUserList;
    /**
     * Numbers returned by getMobileList("1"); addPhoneNo leaves any contact whose last ten digits
     * are in this list out of the invite list.
     */
    ArrayList<String> mobileList;

    /**
     * Order matters here: the typefaces and the stored user values must exist before initToolbar
     * and initResource use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(InviteActivity.this);
        setContentView(R.layout.invite_main_activity);
        activity = this;
        sqLiteDB = new SQLiteDB(activity);
        networkConnection = new NetworkConnection(this);
        typeFaceLight = Typeface.createFromAsset(getAssets(),"fonts/Lato-Light.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/Lato-Bold.ttf");
        getValFromSharedPref();
        initToolbar();
        initResource();
    }

    /**
     * On API 21 and above, lets the window draw the system bars, makes the status bar transparent
     * so the gradient window background shows behind it, and paints the navigation bar black; on
     * older versions it does nothing.
     */
    @TargetApi(21)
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

    private void initToolbar() {
        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageButton btnBack = (ImageButton) toolbar.findViewById(R.id.menu_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(typeFaceBold);
        toolbar_title.setText(getResources().getString(R.string.title_send_invitation));
        chk_select_all = (CheckBox) toolbar.findViewById(R.id.chk_select_all);
        chk_select_all.setVisibility(View.GONE);
        txtALL = (TextView)toolbar.findViewById(R.id.txtALL);
        txtALL.setVisibility(View.GONE);
    }

    /**
     * Reads the signed-in user's id, login code and own mobile number from stored preferences; the
     * first two go with the send request, and the mobile is used to keep the user's own number out
     * of the list.
     */
    private void getValFromSharedPref() {
        userid_ = ApiClient.getDataFromKey(this,AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(this,AllStaticVariables.mySharedpreference.login_code);
        mobile_ = ApiClient.getDataFromKey(this,AllStaticVariables.mySharedpreference.mobile);
    }

    /**
     * Binds views, reads the known numbers, checks the contacts permission and wires the
     * listeners; onRestart calls it again, so coming back from the settings screen repeats the
     * permission check and reloads the contacts.
     */
    public void initResource() {
        invite_recyclerview = (RecyclerView) findViewById(R.id.invite_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        invite_recyclerview.setLayoutManager(mLayoutManager);
        // The guard keeps a repeated call from adding another divider, which would draw extra
        // lines between rows.
        if (!decorAndWatcherAdded) {
            invite_recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
        invite_recyclerview.setHasFixedSize(true);
        invite_recyclerview.setVisibility(View.GONE);

        srch_main = (RelativeLayout)findViewById(R.id.srch_main);
        srch_main.setVisibility(View.GONE);

        txt_allow_mesg = (TextView) findViewById(R.id.txt_allow_mesg);
        txtInviteNoData = (TextView) findViewById(R.id.txtInviteNoData);
        txtInviteNoData.setTypeface(typeFaceBold);
        txt_allow_mesg.setTypeface(typeFaceBold);
        txtInviteNoData.setVisibility(View.GONE);

        connector_loader = (RelativeLayout) findViewById(R.id.connector_loader);

        btn_invite_fnd = (Button) findViewById(R.id.btn_invite_fnd);
        btn_invite_fnd.setVisibility(View.GONE);
        btn_invite_fnd.setTypeface(typeFaceLight);

        sreach_edittext = (EditText) findViewById(R.id.sreach_edittext);
        sreach_edittext.setFocusable(true);
        sreach_edittext.setFocusableInTouchMode(true);
        sreach_edittext.setCursorVisible(true);
        sreach_edittext.setTypeface(typeFaceLight);
        btndeleteTxt = (ImageButton)findViewById(R.id.btndeleteTxt);
        btndeleteTxt.setVisibility(View.GONE);
        // Adding a second watcher would run the filter twice for each keystroke, so the flag is
        // set right after the first one is added.
        if (!decorAndWatcherAdded) {
            sreach_edittext.addTextChangedListener(new MyTextWatcher(sreach_edittext));
            decorAndWatcherAdded = true;
        }

        //All the Phone no. from local DB
        sqLiteDB.open();
        // The database is opened only around the read and closed straight after; the same open and
        // close pattern is used for every database call on this screen.
        mobileList =  sqLiteDB.getMobileList("1");
        sqLiteDB.close();

        for(int i=0; i<mobileList.size(); i++){
            String nos = mobileList.get(i);
        }

        // shouldShowRequestPermissionRationale is true when the user has denied the permission
        // before without choosing not to be asked again; in that case this goes straight to the
        // settings dialog instead of loading.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_CONTACTS)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_CONTACTS)) {
            // On API 23 and above, contacts load only when both read and write permissions are
            // granted; otherwise the loader is hidden and the allow message and settings dialog
            // are shown.
            if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(permissions[0])){
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    loadMyPhoneBook();
                    txt_allow_mesg.setVisibility(View.GONE);
                } else {
                    connector_loader.setVisibility(View.GONE);
                    txt_allow_mesg.setVisibility(View.VISIBLE);
                    showPermissionDialog(this);
                }
            } else {
                // Reached below API 23, where the inner version test fails; permissions there are
                // granted at install, so contacts load directly.
                txt_allow_mesg.setVisibility(View.GONE);
                loadMyPhoneBook();
            }
        } else {
            connector_loader.setVisibility(View.GONE);
            txt_allow_mesg.setVisibility(View.VISIBLE);
            showPermissionDialog(this);
        }

        btn_invite_fnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button is shown only while mCheckedItems has entries, so the joined
                // string always starts with a comma for substring(1) to drop. Example:
                // ["9876543210", "9123456789"] builds ",9876543210,9123456789", which becomes
                // "9876543210,9123456789".
                if (networkConnection.isConnectingToInternet()) {
                    phone_number_ = "";
                    for(int i=0; i<mCheckedItems.size(); i++){
                        phone_number_ = phone_number_ +","+mCheckedItems.get(i);
                    }
                    phone_number_ = phone_number_.substring(1);

                    System.out.println("phone_number_=="+phone_number_);
                    // The reply arrives in sendLinkApiListener, which relies on mCheckedItems
                    // still holding the same numbers that were sent.
                    new ApiHelper(InviteActivity.this, AllStaticVariables.apiAction.send_link,userid_,login_code_,phone_number_,sendLinkApiListener).execute();
                }else {
                    ApiClient.showDialog(InviteActivity.this, getResources().getString(R.string.internet_error));
                }
            }
        });

        chk_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try {
                    // Select-all rebuilds the checked list from scratch over the full inviteList,
                    // not the filtered rows, so a search in progress does not limit what gets
                    // selected.
                    mCheckedItems = new ArrayList<String>();

                    if(isChecked){
                        //select all
                        FriendModelForInvite friendList;
                        for (int i = 0; i < inviteList.size(); i++) {
                            int isAlreadySent = 0;
                            friendList = inviteList.get(i);
                            sqLiteDB.open();
                            // A row is selected only when this lookup returns 0, so contacts
                            // already invited are skipped; their numbers never enter
                            // mCheckedItems.
                            isAlreadySent = sqLiteDB.getNumberExcludingSentItems(friendList.getInv_usermobile());
                            sqLiteDB.close();
                            if(isAlreadySent == 0){
                                friendList.setInvFndSelect(1);
                                mCheckedItems.add(friendList.getInv_usermobile());
                            }

                        }
                    }else {
                        //deselect all
                        FriendModelForInvite friendList;
                        for (int i = 0; i < inviteList.size(); i++) {
                            friendList = inviteList.get(i);
                            friendList.setInvFndSelect(0);
                            mCheckedItems.remove(friendList.getInv_usermobile());
                        }
                    }

                    // Rebinding every row shows the new flags; onBindViewHolder clears each row
                    // listener before setting the box, so this does not feed back into
                    // mCheckedItems.
                    adapter.notifyDataSetChanged();
                    if (mCheckedItems.size() > 0) {
                        btn_invite_fnd.setVisibility(View.VISIBLE);
                        // The label uses the singular string for one number and the plural for
                        // more, with the count appended, e.g. two checked rows give the plural
                        // text followed by "(2)".
                        if (mCheckedItems.size() == 1)
                            btn_invite_fnd.setText(getResources().getString(R.string.btn_send_invite) + "(" + mCheckedItems.size() + ")");
                        else
                            btn_invite_fnd.setText(getResources().getString(R.string.btn_send_invites) + "(" + mCheckedItems.size() + ")");
                    } else {
                        btn_invite_fnd.setVisibility(View.GONE);
                        btn_invite_fnd.setText(getResources().getString(R.string.btn_send_invite));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        btndeleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which hides this button; a fresh adapter
                // over inviteList then brings back every row, undoing any filter.
                sreach_edittext.getText().clear();
                adapter = new PhoneBookListAdapter(InviteActivity.this,inviteList);
                invite_recyclerview.setAdapter(adapter);
                invite_recyclerview.setVisibility(View.VISIBLE);
                txtInviteNoData.setVisibility(View.GONE);
            }
        });
    }

    //permission dialog initialization
    private void showPermissionDialog(Context context) {
        // Uses the Material light alert theme on API 21 and above, and the default dialog theme on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            permissionDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            permissionDialog = new Dialog(context);
        }

        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cannot be dismissed by back or an outside tap, so the user must pick one of the two
        // buttons.
        permissionDialog.setCancelable(false);
        permissionDialog.setContentView(R.layout.runtime_permission_denied_dialog);

        TextView titleMsg = (TextView) permissionDialog.findViewById(R.id.titleMsg);
        TextView message = (TextView) permissionDialog.findViewById(R.id.message);
        message.setText("Connector wants to access your contacts to refresh your friend list. Goto the device settings " +
                "and please allow the contacts permission.");
        message.setTypeface(typeFaceLight);
        titleMsg.setTypeface(typeFaceBold);

        Button btnOk = (Button) permissionDialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) permissionDialog.findViewById(R.id.btnCancel);
        btnOk.setTypeface(typeFaceBold);
        btnCancel.setTypeface(typeFaceBold);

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

        // The dialog is created on each call, and is shown here only if it is not already showing.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * Opens this app's details page in system settings, where the contacts permission can be
     * granted. It runs as a new task, kept out of history and the recents list, so returning lands
     * back here and onRestart reloads.
     */
    private void goToSettings() {
        Intent myAppSettings = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"
                + getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(myAppSettings);
    }

    /**
     * The cursor is queried on the calling thread, sorted by display name A to Z, and kept in
     * contactCursor; LoadContact then reads and closes it off the main thread.
     */
    public void loadMyPhoneBook() {
        contentResolver = activity.getContentResolver();
        selectUserList = new ArrayList<SelectUser>();
        contactCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

        new LoadContact().execute();

    }

    /**
     * Handles the send reply. A status of "1" counts as success; any other status only shows the
     * server message, and mCheckedItems is left as it is so the same selection can be sent again.
     */
    private ApiHelper.TaskDelegate sendLinkApiListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object object) {
            if (object != null) {
                try {
                    JSONObject jSONObject = (JSONObject) object;
                    String status = jSONObject.getString("status");
                    String msg = jSONObject.getString("msg");
                    // Clearing the search first fires the watcher; then each sent number is marked
                    // shared in the database before updateAdapterList rereads the table, so those
                    // rows come back showing the already-sent label.
                    if ("1".equalsIgnoreCase(status)) {
                        sreach_edittext.setText("");
                        btn_invite_fnd.setVisibility(View.GONE);
                        sqLiteDB.open();
                        for(int i=0; i<mCheckedItems.size(); i++){
                            sqLiteDB.updateShareStatus(mCheckedItems.get(i),1,1);
                        }
                        mCheckedItems.clear();
                        sqLiteDB.close();
                        updateAdapterList();
                        ApiClient.showDialog(InviteActivity.this,msg);
                    } else {
                        ApiClient.showDialog(InviteActivity.this,msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Reads every phone row of contactCursor in doInBackground, adding one SelectUser per row with
     * its name, number and contact id, and leaving it unticked. The cursor is then closed.
     * onPostExecute runs on the main thread and hands the list to addPhoneNo.
     */
    class LoadContact extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Cursor cursor = contactCursor;
            if (cursor != null) {
                cursor.getCount();
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    SelectUser selectUser = new SelectUser();
                    selectUser.setName(name);
                    selectUser.setPhone(phone);
                    selectUser.setEmail(id);
                    selectUser.setCheckedBox(false);
                    selectUserList.add(selectUser);
                }
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            addPhoneNo();
        }

    }

    /**
     * Turns the phone-book rows into invite table rows. Numbers are reduced to digits, and a
     * number is dropped if its last ten digits are already in mobileList or match the user's own
     * number. Each kept contact is inserted with the share status it had before the table was
     * cleared, and then the adapter is rebuilt.
     */
    public void addPhoneNo() {

        for (int i = 0; i < selectUserList.size(); i++) {
            SelectUser dataClass = selectUserList.get(i);
            String mobile = dataClass.getPhone();
            if (mobile == null) {
                continue;
            }
            // Keeps digits only: "+91 98765-43210" becomes "919876543210", and that full digit
            // string is what gets stored.
            mobile = mobile.replaceAll("[^0-9]", "");
            String userName = dataClass.getName();
            String splicedPhoneNo = null;
            if (mobile != null) {
                // Takes the last ten digits for the match, e.g. "919876543210" gives "9876543210";
                // numbers shorter than ten digits leave splicedPhoneNo null.
                if (mobile.length() >= 10) {
                    splicedPhoneNo = mobile.substring((mobile.length() - 10));
                }
            }

            // PhoneNumberUtils.compare matches numbers loosely, ignoring formatting, so the user's
            // own number is excluded even if it is stored with a country prefix.
            boolean comparedNo = PhoneNumberUtils.compare(splicedPhoneNo, mobile_);

            if (!mobileList.contains(splicedPhoneNo) && !comparedNo) {
                // Keyed by name, so two contacts with the same display name end up as one row
                // holding the number met last.
                nameToPhoneMap.put(userName, mobile);
            }
        }

        // The share-status numbers are read before the invite table is deleted, so earlier "sent"
        // marks carry over into the rebuilt table. Reversing these two steps would reset every
        // contact to not shared.
        sqLiteDB.open();
        filterShareStatus = sqLiteDB.getShareStatusUserNameList();
        //remove old data if any before inserting data
        sqLiteDB.deleteTable("invite");
        sqLiteDB.close();

        Iterator<Map.Entry<String, String>> itr = nameToPhoneMap.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, String> entry = itr.next();
            if (filterShareStatus != null) {
                // Share status is matched by number, the way updateShareStatus sets it.
                if (filterShareStatus.contains(entry.getValue())) {
                    shareStatus = 1;
                } else {
                    shareStatus = 0;
                }
            } else {
                shareStatus = 0;
            }

            sqLiteDB.open();
            sqLiteDB.insertIntoInvitationInfo(entry.getKey().toString(), entry.getValue().toString(),shareStatus,0);
            sqLiteDB.close();

            // Removing each entry after it is inserted empties the map, so a later reload from
            // onRestart starts clean and does not insert stale contacts again.
            itr.remove();
        }

        //at last update the list value
        updateAdapterList();
    }

    /**
     * Rereads the whole invite table and builds a new adapter. This drops any search filter, and
     * the empty-state message and select-all controls are shown or hidden to match.
     */
    private void updateAdapterList(){
        sqLiteDB.open();
        inviteList = sqLiteDB.getAllUserInvitaionList();
        sqLiteDB.close();
        if (inviteList != null && inviteList.size() > 0) {
            connector_loader.setVisibility(View.GONE);
            invite_recyclerview.setVisibility(View.VISIBLE);
            txtInviteNoData.setVisibility(View.GONE);
            chk_select_all.setVisibility(View.VISIBLE);
            txtALL.setVisibility(View.VISIBLE);
            adapter = new PhoneBookListAdapter(this,inviteList);
            invite_recyclerview.setAdapter(adapter);
            srch_main.setVisibility(View.VISIBLE);
        } else {
            connector_loader.setVisibility(View.GONE);
            invite_recyclerview.setVisibility(View.GONE);
            srch_main.setVisibility(View.GONE);
            txtInviteNoData.setVisibility(View.VISIBLE);
            chk_select_all.setVisibility(View.GONE);
            txtALL.setVisibility(View.GONE);
            txtInviteNoData.setText("No contacts found");
        }
    }

    /**
     * Shows the invite rows and keeps each row's tick flag in its model object. dataList stays the
     * full list for searching, while mFilteredList is what gets bound and counted.
     */
    public class PhoneBookListAdapter extends RecyclerView.Adapter<PhoneBookListAdapter.MyViewHolder> implements Filterable {

        Context context;
        MyViewHolder currentHolder;
        private ArrayList<FriendModelForInvite> dataList;
        private ArrayList<FriendModelForInvite> mFilteredList;
        /**
         * Both lists start as the list passed in, and dataList keeps it unchanged for search, so
         * an empty query restores every row.
         */
        public PhoneBookListAdapter(Context context, ArrayList<FriendModelForInvite> inviteList) {
            this.dataList = inviteList;//for search filter
            this.context = context;
            mFilteredList = inviteList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_invite_items, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(v);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final FriendModelForInvite dataModel = mFilteredList.get(holder.getAdapterPosition());
            // A recycled holder still carries the listener bound to its previous row; it is
            // removed before setChecked below so rebinding does not add or remove numbers in
            // mCheckedItems.
            holder.selectionState.setOnCheckedChangeListener(null);
            currentHolder = holder;

            String userName = dataModel.getInv_username();
            String phone_no = dataModel.getInv_usermobile();
            int slectionStatus = dataModel.getInvFndSelect();
            int checkAlreadySent = dataModel.getInv_status();

            // An inv_status of 1 means an invite was already sent: the checkbox is hidden and the
            // already-sent label is shown instead, so the row cannot be ticked.
            if(checkAlreadySent == 1){
                holder.selectionState.setVisibility(View.GONE);
                holder.txtAlreadySent.setVisibility(View.VISIBLE);
                holder.mainView.setClickable(false);
                holder.mainView.setFocusable(false);
                holder.mainView.setFocusableInTouchMode(false);
            }else {
                holder.selectionState.setVisibility(View.VISIBLE);
                holder.txtAlreadySent.setVisibility(View.GONE);
                holder.mainView.setClickable(true);
                holder.mainView.setFocusable(true);
                if(slectionStatus == 1){
                    holder.selectionState.setChecked(true);
                }else {
                    holder.selectionState.setChecked(false);
                }
            }

            holder.invite_nameTv.setText(userName);
            holder.invite_mobile.setText(phone_no);
            holder.selectionState.setTag(mFilteredList.get(holder.getAdapterPosition()));

            // Tapping anywhere on the row toggles its checkbox; the status test inside keeps it
            // from acting on rows already sent.
            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendModelForInvite friendList = mFilteredList.get(holder.getAdapterPosition());

                    try{
                        int checkAlreadySent = friendList.getInv_status();
                        int slectionStatus = friendList.getInvFndSelect();

                        if(checkAlreadySent == 0){
                            //not allready send the invitation
                            if(slectionStatus == 1){
                                holder.selectionState.setChecked(false);
                                friendList.setInvFndSelect(0);
                            }else {
                                // setChecked fires the checkbox listener bound below, which
                                // updates mCheckedItems, so the size test that follows sees the
                                // new count.
                                holder.selectionState.setChecked(true);
                                friendList.setInvFndSelect(1);
                            }
                            mFilteredList.set(holder.getAdapterPosition(), friendList);
                            // Goes through the outer adapter field, which is this adapter as long
                            // as no reload has replaced it.
                            adapter.notifyItemChanged(holder.getAdapterPosition());
                            if (mCheckedItems.size() > 0) {
                                btn_invite_fnd.setVisibility(View.VISIBLE);
                                if (mCheckedItems.size() == 1)
                                    btn_invite_fnd.setText(getResources().getString(R.string.btn_send_invite) + "(" + mCheckedItems.size() + ")");
                                else
                                    btn_invite_fnd.setText(getResources().getString(R.string.btn_send_invites) + "(" + mCheckedItems.size() + ")");
                            } else {
                                btn_invite_fnd.setVisibility(View.GONE);
                                btn_invite_fnd.setText(getResources().getString(R.string.btn_send_invite));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // The single place where a row tick changes mCheckedItems: a number is added when
            // ticked and removed when unticked, and the send button label is then refreshed from
            // the new count.
            holder.selectionState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    FriendModelForInvite friendList = mFilteredList.get(holder.getAdapterPosition());

                    try{
                        if (isChecked) {
                            // Calling setChecked with the state the box already has does not fire
                            // this listener again, so there is no loop.
                            holder.selectionState.setChecked(true);
                            friendList.setInvFndSelect(1);
                            mFilteredList.set(holder.getAdapterPosition(), friendList);
                            mCheckedItems.add(friendList.getInv_usermobile());
                        } else {
                            holder.selectionState.setChecked(false);
                            friendList.setInvFndSelect(0);
                            mFilteredList.set(holder.getAdapterPosition(), friendList);
                            mCheckedItems.remove(friendList.getInv_usermobile());
                        }

                        if (mCheckedItems.size() > 0) {
                            btn_invite_fnd.setVisibility(View.VISIBLE);
                            if (mCheckedItems.size() == 1)
                                btn_invite_fnd.setText(getResources().getString(R.string.btn_send_invite) + "(" + mCheckedItems.size() + ")");
                            else
                                btn_invite_fnd.setText(getResources().getString(R.string.btn_send_invites) + "(" + mCheckedItems.size() + ")");
                        } else {
                            btn_invite_fnd.setVisibility(View.GONE);
                            btn_invite_fnd.setText(getResources().getString(R.string.btn_send_invite));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFilteredList.size();
        }

        /**
         * Filters dataList by a name substring or a number substring; an empty query returns
         * dataList itself, so every row is shown again.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String filteredString = constraint.toString();
                    ArrayList<FriendModelForInvite> result = dataList;
                    if (!filteredString.isEmpty()) {

                        ArrayList<FriendModelForInvite> filteredList = new ArrayList<>();
                        for (FriendModelForInvite model : dataList) {
                            if (model.getInv_username().toLowerCase().contains(filteredString.toLowerCase()) || model.getInv_usermobile().toLowerCase().contains(filteredString.toUpperCase())) {
                                filteredList.add(model);
                            }
                        }
                        result = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    try{
                        // Replaces the bound list with the result and redraws; an empty result
                        // hides the list and shows the no-match text instead.
                        mFilteredList = (ArrayList<FriendModelForInvite>) results.values;
                        adapter.notifyDataSetChanged();

                        if(mFilteredList.size() == 0) {
                            invite_recyclerview.setVisibility(View.GONE);
                            txtInviteNoData.setVisibility(View.VISIBLE);
                            txtInviteNoData.setText("No connection found");
                        }else {
                            invite_recyclerview.setVisibility(View.VISIBLE);
                            txtInviteNoData.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
        }

        /**
         * Each holder loads its own Light and Bold typefaces from assets when it is created and
         * applies them to its name, number, button and label views.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView invite_nameTv, invite_mobile, txtAlreadySent;
            private View mainView;
            private Button btn_invite;
            private CheckBox selectionState;

            public MyViewHolder(View view) {
                super(view);
                mainView = view;

                Typeface typeFaceLight_ = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
                Typeface typeFaceBold_ = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");

                btn_invite = (Button) view.findViewById(R.id.btn_invite);
                invite_nameTv = (TextView) view.findViewById(R.id.invite_nameTv);
                invite_mobile = (TextView) view.findViewById(R.id.invite_mobile);
                selectionState = (CheckBox) view.findViewById(R.id.fnd_select);
                txtAlreadySent = (TextView) view.findViewById(R.id.txtAlreadySent);

                invite_nameTv.setTypeface(typeFaceBold_);
                invite_mobile.setTypeface(typeFaceLight_);
                btn_invite.setTypeface(typeFaceLight_);
                txtAlreadySent.setTypeface(typeFaceLight_);

            }
        }
    }

    /**
     * Runs initResource again when the user comes back to this screen, e.g. from the settings
     * page, so the permission check and contact load happen again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initResource();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Watches the search box and passes its text to the adapter filter.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try{
                searchedKeyWords = sreach_edittext.getText().toString();
                // A leading space is trimmed by resetting the text, which fires this watcher again
                // with the trimmed value.
                if(searchedKeyWords.startsWith(" ")){
                    sreach_edittext.setText(searchedKeyWords.trim());
                }else if(searchedKeyWords.length()>1) {
                    btndeleteTxt.setVisibility(View.VISIBLE);
                    adapter.getFilter().filter(s);
                }else{
                    btndeleteTxt.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

}
