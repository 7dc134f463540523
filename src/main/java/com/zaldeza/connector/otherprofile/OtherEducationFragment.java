/*
 * Loads another user's education records from the local SQLite database, keyed by the user id
 * passed in the fragment's arguments. Each ConnectorModel row becomes an Education, and the list
 * is shown through OtherEducationAdapter. When the query returns null, a "no records" message
 * appears instead. The database is opened, queried and closed before any views are filled, and the
 * user id must be read from the arguments before that query runs.
 */
package com.zaldeza.connector.otherprofile;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.model.Education;

import java.util.ArrayList;
import java.util.List;

/**
 * This screen loads Education details of the other user
 */
public class OtherEducationFragment extends Fragment {
    private static final String ARG_EDUCATION_USERID = "ARG_EDUCATION_USERID";

    private RecyclerView recyclerView;
    OtherEducationAdapter adapter;
    Typeface lightTypeface;
    private String userid;
    private TextView no_edu_data;
    private LinearLayout me_row_add_new;
    SQLiteDB database;
    ArrayList<ConnectorModel> connectorModels;
    Activity activity;

    /**
     * Stores the id in the arguments bundle so it survives the fragment being re-created;
     * onViewCreated reads it back under the same key.
     */
    public static OtherEducationFragment newInstance(String user_id) {
        OtherEducationFragment fragment = new OtherEducationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EDUCATION_USERID, user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.education_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Used for the typeface, the layout manager, the database and the adapter, all later in
        // this method.
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            userid = args.getString(ARG_EDUCATION_USERID);
        }


        //Typeface
        lightTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Light.ttf");

        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        me_row_add_new = view.findViewById(R.id.me_row_add_new);
        no_edu_data = view.findViewById(R.id.no_edu_data);
        // The list, the add row and the message all start hidden; the branches below reveal either
        // the list or the message.
        recyclerView.setVisibility(View.GONE);
        me_row_add_new.setVisibility(View.GONE);

        no_edu_data.setVisibility(View.GONE);
        no_edu_data.setTypeface(lightTypeface);

        //fetching education records from db
        database = new SQLiteDB(activity);
        database.open();
        connectorModels = database.getAllEducationList(userid);
        database.close();

        try {
            // Only null shows the message; an empty non-null list makes the RecyclerView visible
            // with zero rows while the message stays hidden.
            if (connectorModels != null) {
                List<Education> dataList = new ArrayList<>();
                try {
                    for (int i = 0; i < connectorModels.size(); i++) {
                        Education education = new Education();
                        // Each Education gets an empty id, and only the name, year and description
                        // are copied from the row.
                        education.setEdu_id("");
                        education.setAcademic(connectorModels.get(i).getEdu_name());
                        education.setYear(connectorModels.get(i).getEdu_year());
                        education.setDescription(connectorModels.get(i).getEdu_description());
                        dataList.add(education);
                    }

                    recyclerView.setVisibility(View.VISIBLE);
                    no_edu_data.setVisibility(View.GONE);

                    adapter = new OtherEducationAdapter(activity, dataList);
                    recyclerView.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                prepareAdapterData();

            } else {
                recyclerView.setVisibility(View.GONE);
                no_edu_data.setVisibility(View.VISIBLE);
                no_edu_data.setText(getResources().getString(R.string.no_edu_record));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void prepareAdapterData() {
    }
}
