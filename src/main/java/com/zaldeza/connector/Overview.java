/*
 * Shows one row per subcategory read from the local SQLite database, with its count and its share
 * of the total as a whole-number percentage. onCreate colours the system bars, wires the close
 * button, hides both the list and the empty-state text, then prepareBusinessData opens the
 * database, reads the list, closes it and chooses which view to show. Counts are summed in a first
 * pass because every row's percentage needs the total.
 */
package com.zaldeza.connector;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeza.connector.adapter.OverviewAdapter;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.model.OverviewData;

import java.util.ArrayList;
import java.util.List;

public class Overview extends AppCompatActivity {

    private TextView title,overview_no_record;
    private ImageView back;
    private RecyclerView recyclerView;
    private OverviewAdapter overviewAdapter;
    private List<OverviewData> overviewData = new ArrayList<>();
    List<ConnectorModel> subCategories;
    List<OverviewData> overviewItems;
    SQLiteDB db;
    private String db_subcatname;
    private int db_subcat_count;
    /**
     * Summed only in prepareBusinessData, which onCreate calls once, so it holds the total of all
     * subcategory counts.
     */
    int totalSubcatCount=0;
    int percentage;
    ArrayList<ConnectorModel> connectors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        setContentView(R.layout.activity_overview);

        db = new SQLiteDB(this);

        title=(TextView)findViewById(R.id.title_overview);
        back=(ImageView)findViewById(R.id.close_overview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.overview_recycler_view);
        overview_no_record = (TextView) findViewById(R.id.overview_no_record);
        // Both views start hidden; prepareBusinessData makes one of them visible.
        recyclerView.setVisibility(View.GONE);
        overview_no_record.setVisibility(View.GONE);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The list's own size does not depend on its contents, so adapter changes need no new
        // layout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        prepareBusinessData();

    }

    /**
     * On Lollipop and later, makes the status bar transparent over a gradient window background
     * and sets the navigation bar to black; the system-bar flag is needed for these colours to
     * apply. Older versions are left unchanged.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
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
     * Case-insensitive linear search of connectors by user id; an empty list gives false.
     */
    public boolean isUserIdAdded(String user_id) {
        for(int i = 0; i < connectors.size(); i++) {
            if(connectors.get(i).getUserid().equalsIgnoreCase(user_id))
                return true;
        }
        return false;
    }

    private void prepareBusinessData() {
        subCategories = new ArrayList<>();
        // The database is open only for the read and is closed before the rows are built.
        db.open();
        subCategories = db.getAllSubCatList();
        db.close();
        try {
            // Only a null list shows the no-record text; an empty list leaves an empty but visible
            // list. An exception while building rows is only printed, which leaves the list
            // visible with no adapter.
            if (subCategories != null) {
                recyclerView.setVisibility(View.VISIBLE);
                overview_no_record.setVisibility(View.GONE);
                overviewItems = new ArrayList<>();
                for (int index = 0; index < subCategories.size(); index++) {
                    db_subcat_count = subCategories.get(index).getSubcatCount();
                    totalSubcatCount += db_subcat_count;
                }

                for (int i = 0; i < subCategories.size(); i++) {
                    db_subcatname = subCategories.get(i).getCat_name();
                    // A null or empty category name is shown as "None".
                    if (db_subcatname == null || db_subcatname.equals("")) {
                        db_subcatname = "None";
                    }
                    db_subcat_count = subCategories.get(i).getSubcatCount();
                    // Integer division truncates. For example, counts 1 and 2 give a total of 3
                    // and percentages 33 and 66. If every count is 0, every percentage is 0.
                    percentage = totalSubcatCount == 0 ? 0 : db_subcat_count * 100 / totalSubcatCount;
                    // Every row uses the same engineers image.
                    OverviewData overviewData = new OverviewData(R.drawable.engineers_120x120, db_subcatname,
                            db_subcat_count, percentage);
                    overviewItems.add(overviewData);
                }
                overviewAdapter = new OverviewAdapter(this, overviewItems);
                recyclerView.setAdapter(overviewAdapter);
            }
            else{
                recyclerView.setVisibility(View.GONE);
                overview_no_record.setVisibility(View.VISIBLE);
                overview_no_record.setText(getResources().getString(R.string.overview_no_record));
            }
        }catch (Exception e){e.printStackTrace();}

    }
}
