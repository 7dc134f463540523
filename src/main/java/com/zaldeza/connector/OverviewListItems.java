/*
 * Lists one industry's stored connections from the local database, with no network call. onCreate
 * titles the page, reads the matching rows from SQLiteDB between open and close, and wraps each
 * row in a ConnectionFragment.ConnectionItem. The items go to ConnectionFragment.ConnectionAdapter
 * with fromConnectionPage. The no-record text is shown only when no row was found.
 */
package com.zaldeza.connector;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.fragment.ConnectionFragment;
import com.zaldeza.connector.utility.AllStaticVariables;

import java.util.ArrayList;

/**
 * The stored connections of one industry (extras "name" and "totalcount" from OverviewAdapter). A
 * row opens that user's profile.
 */
public class OverviewListItems extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_list_page);
        // The title shows the count passed in the extras, not the number of rows read below, so
        // "IT (5)" is shown even if the query returns three rows.
        String industry = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.peopleTitle)).setText(industry + " (" + getIntent().getStringExtra("totalcount") + ")");
        findViewById(R.id.peopleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SQLiteDB db = new SQLiteDB(this);
        // The database is open only for this one query; the returned list is used after close.
        db.open();
        // Overview names the empty industry "None"; its rows store "".
        ArrayList<ConnectorModel> rows = db.getOverviewOnSpecificIndustry("None".equals(industry) ? "" : industry);
        db.close();
        RecyclerView peopleRecyclerview = (RecyclerView) findViewById(R.id.peopleRecyclerview);
        peopleRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ConnectionFragment.ConnectionItem> items = new ArrayList<>();
        // A null result from the query is treated like an empty one.
        if (rows != null) {
            for (ConnectorModel row : rows) {
                items.add(new ConnectionFragment.ConnectionItem(row));
            }
        }
        peopleRecyclerview.setAdapter(new ConnectionFragment.ConnectionAdapter(this, items,
                AllStaticVariables.otherProfile.fromConnectionPage));
        // Visible only when items is empty; its text is set in both cases.
        findViewById(R.id.peopleNoRecord).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.peopleNoRecord)).setText("No connections found");
    }
}
