/*
 * onCreate sets up the toolbar and an empty, hidden list, then, when online, sends the
 * unblocked_user_list request with the stored user id and login code. The allowedUserList callback
 * parses the reply into PrivacyModel rows and shows either the list or the empty-list text; until
 * it runs, both views stay hidden. Offline, a dialog shows instead and nothing is requested.
 */
package com.zaldeza.connector.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The allowed numbers (accepted invitations), fetched by unblocked_user_list. A row's delete goes
 * through AdapterBlockeduserList with the list type "accept", which restarts this screen.
 */
public class UnBlockUserActivity extends AppCompatActivity {

    private RecyclerView mRecyclerview;
    private TextView tNo_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_user_list_layout);
        ((TextView) findViewById(R.id.toolbarTitle)).setText("Allowed Numbers");
        // The add button is hidden; this screen offers no way to add an entry.
        findViewById(R.id.menu_add_user).setVisibility(View.GONE);
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerview = (RecyclerView) findViewById(R.id.recycler_view_);
        tNo_record = (TextView) findViewById(R.id.no_record);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Both the list and the empty text start hidden, so nothing shows until the reply decides
        // which one to reveal; a null or unparsable reply leaves the screen blank.
        mRecyclerview.setVisibility(View.GONE);
        tNo_record.setVisibility(View.GONE);

        if (new NetworkConnection(this).isConnectingToInternet()) {
            // The user id and login code are read via ApiClient.getDataFromKey with the
            // mySharedpreference keys; the reply arrives in allowedUserList.
            new ApiHelper(this, AllStaticVariables.apiAction.unblocked_user_list,
                    ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid),
                    ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.login_code),
                    allowedUserList).execute();
        } else {
            ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
        }
    }

    /**
     * Status "1" lists data[] of {ids, mobileno, image, name, cn_code}; another status shows the
     * empty-list text.
     */
    private ApiHelper.TaskDelegate allowedUserList = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            // A null result does nothing, leaving both views hidden.
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    // Only status "1", in any letter case, counts as success; any other value,
                    // e.g. "0", shows the empty-list text.
                    if ("1".equalsIgnoreCase(jsonObj.getString("status"))) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        List<PrivacyModel> privacyModelArrayList = new ArrayList<PrivacyModel>();
                        // A row missing any of the five keys makes getString throw; the catch then
                        // drops the whole list and both views stay hidden.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            privacyModelArrayList.add(new PrivacyModel(obj.getString("ids"), obj.getString("name"),
                                    obj.getString("cn_code"), obj.getString("mobileno"), obj.getString("image")));
                        }
                        // Status "1" with an empty data array still reaches here: the list shows
                        // with no rows and the empty text stays hidden.
                        mRecyclerview.setAdapter(new AdapterBlockeduserList(UnBlockUserActivity.this, privacyModelArrayList, "accept"));
                        mRecyclerview.setVisibility(View.VISIBLE);
                    } else {
                        tNo_record.setVisibility(View.VISIBLE);
                        tNo_record.setText("You haven't allowed any phone number yet.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
