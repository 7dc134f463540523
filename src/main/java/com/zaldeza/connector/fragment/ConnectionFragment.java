/*
 * Shows a list of people from the local SQLite store in a RecyclerView and, for the connection
 * tab, refreshes that store from the server. onCreateView reads the tab type and the saved userid
 * and login_code, then draws the stored rows at once. If the device is online, it then starts the
 * contact sync. A reply with status "1" starts ConnectionDetailsTask, whose result
 * storeConnections writes and showList draws again. READ_CONTACTS gates the sync, and
 * onRequestPermissionsResult starts it again after a grant. showList and storeConnections each
 * open and close the database around their own work.
 */
package com.zaldeza.connector.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldeza.connector.BottomViewMainActivity;
import com.zaldeza.connector.OthersProfileActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.model.ConnectionList;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.AllUserImageApplication;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.ContactNameComparator;
import com.zaldeza.connector.utility.NetworkConnection;
import com.zaldeza.connector.utility.ServiceHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The connections tab. "connection" lists the stored connections at once, then syncs the phone
 * book (contact_sync), fetches the connection details (blocking_connection_list), stores them
 * (level 1 under the phone book's name) and lists them again. "favourite" lists the stored
 * favourites. Rows are sorted by name and open OthersProfileActivity. Each listed connection's
 * image url goes into the app-wide image map, which another user's profile reads for mutual pictures.
 */
public class ConnectionFragment extends Fragment {

    /**
     * Compared ignoring case. "favourite" picks the favourite rows, and any other value shows the
     * connection rows but only "connection" starts the sync.
     */
    private String type;
    private Activity activity;
    private RecyclerView connectionRecyclerview;
    private TextView noRecord;
    private SQLiteDB database;
    private NetworkConnection networkConnection;
    /**
     * Read once in onCreateView from shared preferences. Both the contact sync and
     * ConnectionDetailsTask send them as the session credentials.
     */
    private String userid_, login_code_;

    /**
     * The type travels in the argument bundle under ARG_TYPE, so onCreateView can read it back
     * when the fragment is rebuilt.
     */
    public static ConnectionFragment newInstance(String type) {
        ConnectionFragment fragment = new ConnectionFragment();
        Bundle args = new Bundle();
        args.putString("ARG_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connection_list_fragment, container, false);
        type = getArguments().getString("ARG_TYPE");
        activity = getActivity();
        database = new SQLiteDB(activity);
        networkConnection = new NetworkConnection(activity);
        userid_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.login_code);
        connectionRecyclerview = (RecyclerView) rootView.findViewById(R.id.connectionRecyclerview);
        connectionRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        noRecord = (TextView) rootView.findViewById(R.id.connectionNoRecord);

        // The stored rows are drawn before any network call, so the screen is filled even offline;
        // a successful sync later draws it again.
        showList();
        // Favourites are only read locally. Without a connection the sync is skipped and the
        // stored rows stay as shown.
        if ("connection".equalsIgnoreCase(type) && networkConnection.isConnectingToInternet()) {
            syncContacts();
        }
        return rootView;
    }

    /**
     * Reads the rows for the current type and puts each row's image url into the application's
     * map, keyed by connected user id. It then wraps the rows for sorting and shows either the
     * adapter or the empty-list message.
     */
    private void showList() {
        database.open();
        ArrayList<ConnectorModel> rows = "favourite".equalsIgnoreCase(type)
                ? database.getAllfavConnectionList() : database.getConnectionList();
        database.close();
        ArrayList<ConnectionItem> items = new ArrayList<>();
        // A null result from the database counts as an empty list and ends at the no-record
        // message.
        if (rows != null) {
            for (ConnectorModel row : rows) {
                ((AllUserImageApplication) activity.getApplicationContext()).getMyMap()
                        .put(row.getConnected_userid(), row.getImage());
                items.add(new ConnectionItem(row));
            }
        }
        // ContactNameComparator orders the rows through getName, which ConnectionItem forwards to
        // the stored model's name.
        Collections.sort(items, new ContactNameComparator());
        if (items.isEmpty()) {
            connectionRecyclerview.setVisibility(View.GONE);
            noRecord.setVisibility(View.VISIBLE);
            noRecord.setText("favourite".equalsIgnoreCase(type) ? "No favourites found" : "No connections found");
        } else {
            noRecord.setVisibility(View.GONE);
            connectionRecyclerview.setVisibility(View.VISIBLE);
            // OthersProfileActivity receives "favItemClicked" as clicked_event from the favourite
            // tab, and the connection page value otherwise.
            connectionRecyclerview.setAdapter(new ConnectionAdapter(activity, items,
                    "favourite".equalsIgnoreCase(type) ? "favItemClicked" : AllStaticVariables.otherProfile.fromConnectionPage));
        }
    }

    /**
     * Without READ_CONTACTS the permission is asked first; the sync runs once it is granted.
     */
    private void syncContacts() {
        // Checked on every call, since the call from onRequestPermissionsResult also passes
        // through here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    BottomViewMainActivity.MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            return;
        }
        // Sends the joined phone numbers, the credentials, the stored latitude, longitude and
        // city, the device's ANDROID_ID and the platform tag with the contact_sync action.
        // contactSyncListener gets the reply.
        new ApiHelper(activity, AllStaticVariables.apiAction.contact_sync, readPhoneNumbers(), userid_, login_code_,
                ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.latitude),
                ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.longitude),
                ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.city),
                Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                AllStaticVariables.signupVariable.Android, contactSyncListener).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read, since READ_CONTACTS is the only permission asked. A
        // denial or an empty result array leaves the stored list as it is.
        if (requestCode == BottomViewMainActivity.MY_PERMISSIONS_REQUEST_READ_CONTACTS
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            syncContacts();
        }
    }

    /**
     * The phone book's numbers, reduced to digits and "+", without repeats, joined by commas.
     */
    private String readPhoneNumbers() {
        // LinkedHashSet drops numbers that match after cleanup and keeps the phone book's order,
        // so "98 76-5" and "98765" become a single entry.
        Set<String> numbers = new LinkedHashSet<>();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // With a null cursor the set stays empty, and the method returns an empty string.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number != null) {
                    // Keeps only digits and plus signs, so "(12) 34-5" becomes "12345". A number
                    // with neither becomes an empty string, which is still added once.
                    numbers.add(number.replaceAll("[^0-9+]", ""));
                }
            }
            cursor.close();
        }
        return TextUtils.join(",", numbers);
    }

    /**
     * Runs when contact_sync finishes. Only status "1" goes on to fetch the details. Any other
     * status, or a reply that fails to parse, leaves the list unchanged.
     */
    private ApiHelper.TaskDelegate contactSyncListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    // A result that is not a JSONObject throws ClassCastException, which the catch
                    // below absorbs.
                    JSONObject jsonObj = (JSONObject) result;
                    if ("1".equalsIgnoreCase(jsonObj.getString("status"))) {
                        new ConnectionDetailsTask().execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Posts userid and login_code to blocking_connection_list. A reply with status "1" replaces
     * the stored connections by its connection[], keeping the favourite flags, and the list is shown again.
     */
    private class ConnectionDetailsTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair(AllStaticVariables.userid, userid_));
                params.add(new BasicNameValuePair(AllStaticVariables.login_code, login_code_));
                // The reply text is parsed as a JSON object. A failed call or text that is not a
                // JSON object lands in the catch, returns null, and onPostExecute then does
                // nothing.
                return new JSONObject(new ServiceHandler().makeServiceCall(ApiClient.blocking_connection_list, 2, params));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                // Runs on the main thread after the background fetch, so the table write and the
                // redraw both happen there.
                if (result != null && "1".equalsIgnoreCase(result.getString("status"))) {
                    storeConnections(result.getJSONArray(AllStaticVariables.jsonObject.connection));
                    showList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces every stored connection with the array's entries. Missing optional fields are
     * stored as empty strings, and the four mutual fields default to "0".
     */
    private void storeConnections(JSONArray data) throws Exception {
        database.open();
        // The favourite list is read before the table is cleared, so a row whose userid is found
        // in it is stored with flag "1" again and every other row gets "0".
        ArrayList<String> favIds = database.getConnectionfavMobNoList();
        database.deleteTable("connectionlist");
        for (int i = 0; i < data.length(); i++) {
            JSONObject c = data.getJSONObject(i);
            String id = c.getString("userid");
            // For label "1", the phone book's name for the mobile number replaces the server's
            // name; other labels keep the server's name.
            String name = "1".equals(c.optString("label"))
                    ? contactName(c.optString("mobile"), c.getString("name")) : c.getString("name");
            database.AddConnectionList(c.optString("label"), name, c.optString("mobile"),
                    c.optString("email"), c.optString("type"), c.optString("distance"), c.optString("address"),
                    c.optString("total_like"), c.optString("image"), favIds != null && favIds.contains(id) ? "1" : "0",
                    id, c.optString("connection"), c.optString("user_like"), c.optString("active"),
                    c.optString("city"), c.optString("description"), c.optString("cat_name"),
                    c.optString("subcat_name"), c.optString("mutual1", "0"), c.optString("mutual2", "0"),
                    c.optString("invstatus"), c.optString("company"), c.optString("designation"),
                    c.optString("mutual1_cnt", "0"), c.optString("mutual2_cnt", "0"), c.optString("con_code"),
                    c.optString("bloodgrp"), c.optString("url"));
        }
        database.close();
    }

    /**
     * As OthersProfileActivity names a level-1 connection: the phone book's name for the number,
     * else the given name.
     */
    private String contactName(String mobile, String name) {
        // PhoneLookup matches the number against the phone book. Uri.encode keeps characters such
        // as "+" inside the single path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobile));
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            // Only the first match is used. With no match, or a null cursor, the given name is
            // returned unchanged.
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    /**
     * A stored connection, named for ContactNameComparator.
     */
    public static class ConnectionItem extends ConnectionList {
        /**
         * Holds the whole row for the adapter; ConnectionList only exposes its name.
         */
        final ConnectorModel model;

        public ConnectionItem(ConnectorModel model) {
            this.model = model;
        }

        @Override
        public String getName() {
            return model.getName();
        }
    }

    /**
     * Rows of people; a tap opens OthersProfileActivity with the given clicked_event. javac names
     * the row's click listener $2, as ConnectionFragment$ConnectionAdapter$1 is a class of its own.
     */
    public static class ConnectionAdapter extends RecyclerView.Adapter<ConnectionAdapter.MyViewHolder> {
        private Context context;
        private List<ConnectionItem> dataList;
        private String clickedEvent;

        public ConnectionAdapter(Context context, List<ConnectionItem> dataList, String clickedEvent) {
            this.context = context;
            this.dataList = dataList;
            this.clickedEvent = clickedEvent;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.connection_row_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Final so the click listener below can read this row's user id.
            final ConnectorModel model = dataList.get(position).model;
            holder.connUserName.setText(model.getName());
            // Gives the designation alone, or "designation at company" when both are set, so
            // "Engineer" and "Acme" give "Engineer at Acme". With no designation the text is empty
            // even when a company is set.
            String designation = TextUtils.isEmpty(model.getDesignation()) ? "" : model.getDesignation()
                    + (TextUtils.isEmpty(model.getCompany()) ? "" : " at " + model.getCompany());
            holder.connUserDesignation.setText(designation);
            // Empty designation and city lines are hidden, so the row closes up.
            holder.connUserDesignation.setVisibility(designation.isEmpty() ? View.GONE : View.VISIBLE);
            holder.connUserCity.setText(model.getCity());
            holder.connUserCity.setVisibility(TextUtils.isEmpty(model.getCity()) ? View.GONE : View.VISIBLE);
            holder.connUserLevel.setText(model.getLabel());
            // An empty url shows the default picture at once, without a load.
            if (TextUtils.isEmpty(model.getImage())) {
                holder.connUserPic.setImageResource(R.mipmap.profile_no_img);
            } else {
                // Spaces become %20 before loading. The same default picture shows while loading
                // and on error, and dontAnimate turns off Glide's transition into the view.
                Glide.with(context).load(model.getImage().replace(" ", "%20"))
                        .placeholder(R.mipmap.profile_no_img)
                        .error(R.mipmap.profile_no_img)
                        .dontAnimate()
                        .into(holder.connUserPic);
            }
            // A new listener is set on every bind, because a recycled row may have shown another
            // person before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OthersProfileActivity.class);
                    intent.putExtra(AllStaticVariables.otherProfile.connection_id, model.getConnected_userid());
                    intent.putExtra(AllStaticVariables.otherProfile.clicked_event, clickedEvent);
                    // From this list, clicked_list is always "skill" and searchText is always
                    // empty.
                    intent.putExtra(AllStaticVariables.otherProfile.clicked_list, "skill");
                    intent.putExtra(AllStaticVariables.otherProfile.searchText, "");
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircleImageView connUserPic;
            TextView connUserName, connUserDesignation, connUserCity, connUserLevel;

            public MyViewHolder(View view) {
                super(view);
                connUserPic = (CircleImageView) view.findViewById(R.id.connUserPic);
                connUserName = (TextView) view.findViewById(R.id.connUserName);
                connUserDesignation = (TextView) view.findViewById(R.id.connUserDesignation);
                connUserCity = (TextView) view.findViewById(R.id.connUserCity);
                connUserLevel = (TextView) view.findViewById(R.id.connUserLevel);
            }
        }
    }
}
