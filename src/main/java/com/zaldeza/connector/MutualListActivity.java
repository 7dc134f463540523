/*
 * Shows the people who link the current user to another one. onCreate titles the page from the
 * extras and starts one mutual_list request with the stored user id and login code plus the
 * extras' connection id, level and clicked level. mutualListener turns each returned entry into a
 * ConnectorModel wrapped in a ConnectionFragment.ConnectionItem and shows them through
 * ConnectionFragment.ConnectionAdapter. A reply with another status hides the list and shows its
 * msg instead. The request is made once per onCreate.
 */
package com.zaldeza.connector;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.fragment.ConnectionFragment;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mutual connections behind a level 2 or 3 badge of OthersProfileActivity, fetched by
 * mutual_list. A row opens that user's profile.
 */
public class MutualListActivity extends AppCompatActivity {

    private RecyclerView peopleRecyclerview;
    private TextView peopleNoRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_list_page);
        // The intent must carry extras, since extras is used right away; a missing key reads as
        // null, so the title would end in "null".
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.peopleTitle)).setText("Mutual connections with "
                + extras.getString(AllStaticVariables.otherProfile.other_user_name));
        findViewById(R.id.peopleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        peopleRecyclerview = (RecyclerView) findViewById(R.id.peopleRecyclerview);
        peopleRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        peopleNoRecord = (TextView) findViewById(R.id.peopleNoRecord);
        // ApiHelper's arguments are positional: user id, login code, then connection id, level and
        // clicked level from the extras, then the delegate.
        new ApiHelper(this, AllStaticVariables.apiAction.mutual_list,
                ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid),
                ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.login_code),
                extras.getString(AllStaticVariables.otherProfile.connection_id),
                extras.getString(AllStaticVariables.otherProfile.level),
                extras.getString(AllStaticVariables.otherProfile.clicked_level), mutualListener).execute();
    }

    /**
     * Status "1" lists data[] of {userid, name, image, designation, company, city, label};
     * another status shows msg in place of the list.
     */
    private ApiHelper.TaskDelegate mutualListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            // A null result leaves the screen as it is; no adapter is set and no message is shown.
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    if ("1".equalsIgnoreCase(jsonObj.getString("status"))) {
                        JSONArray data = jsonObj.getJSONArray("data");
                        ArrayList<ConnectionFragment.ConnectionItem> items = new ArrayList<>();
                        // userid and name are read with getString, so an entry missing either
                        // throws, ends the loop and sets no adapter; the other keys use optString
                        // and become "" when absent.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject c = data.getJSONObject(i);
                            ConnectorModel model = new ConnectorModel();
                            model.setConnected_userid(c.getString("userid"));
                            model.setName(c.getString("name"));
                            model.setImage(c.optString("image"));
                            model.setDesignation(c.optString("designation"));
                            model.setCompany(c.optString("company"));
                            model.setCity(c.optString("city"));
                            model.setLabel(c.optString("label"));
                            items.add(new ConnectionFragment.ConnectionItem(model));
                        }
                        // "" is passed where OverviewListItems passes fromConnectionPage; an empty
                        // data array still sets an adapter, with no rows and the no-record text
                        // left as it was.
                        peopleRecyclerview.setAdapter(new ConnectionFragment.ConnectionAdapter(MutualListActivity.this, items, ""));
                    } else {
                        // The list and the no-record text swap places, so msg appears where the
                        // rows would be.
                        peopleRecyclerview.setVisibility(View.GONE);
                        peopleNoRecord.setVisibility(View.VISIBLE);
                        peopleNoRecord.setText(jsonObj.getString("msg"));
                    }
                } catch (Exception e) {
                    // A missing key or a result that is not a JSONObject is only logged.
                    e.printStackTrace();
                }
            }
        }
    };
}
