/*
 * Shows a profile's education entries as a list of cards, with an edit and a delete action on each
 * card and a row for adding a new entry. newInstance places the ProfileModel in the arguments
 * bundle, and onViewCreated reads its education list to show either the list or a no-records
 * message. The inner adapter binds each Education to a card. Add and edit open
 * AddEducationActivity only when a connection is available. Delete asks for confirmation, removes
 * the row from the list at once and then sends the delete request, whose server reply is shown in
 * a dialog. The adapter holds the same list object as the fragment, so deleting the last entry
 * switches the fragment back to the message view.
 */
package com.zaldeza.connector.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.model.Education;
import com.zaldeza.connector.model.ProfileModel;
import com.zaldeza.connector.myprofile.AddEducationActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EducationFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView no_edu_data;
    private EducationAdapter mAdapter;
    Activity activity;
    Typeface typeface;
    NetworkConnection networkConnection;
    /**
     * Stays null when there are no arguments or the model is null; onViewCreated treats null and
     * empty the same way.
     */
    ArrayList<Education> educations = null;
    private LinearLayout me_row_add_new;
    ProfileModel profileModel;

    public EducationFragment() {
    }

    /**
     * The model is stored as a Serializable under "ARG_EDUCATION_DETAILS", and onViewCreated reads
     * it back under that same key, so the two strings must match.
     */
    public static EducationFragment newInstance(ProfileModel model) {
        EducationFragment fragment = new EducationFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_EDUCATION_DETAILS", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.education_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        networkConnection = new NetworkConnection(activity);
        Bundle args = getArguments();
        if (args != null) {
            profileModel = (ProfileModel) args.getSerializable("ARG_EDUCATION_DETAILS");
            // A null model leaves educations null, which later selects the no-records message
            // rather than throwing.
            educations = profileModel == null ? null : profileModel.getEducationModels();

        }
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Light.ttf");
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        me_row_add_new = (LinearLayout) view.findViewById(R.id.me_row_add_new);
        no_edu_data = (TextView) view.findViewById(R.id.no_edu_data);
        // Sets a starting state: the list and the message are both hidden and the add row is
        // visible; the add row stays visible in every case, and the data check below decides
        // between the list and the message.
        recyclerView.setVisibility(View.GONE);
        me_row_add_new.setVisibility(View.VISIBLE);
        no_edu_data.setVisibility(View.GONE);
        no_edu_data.setTypeface(typeface);
        final TextView addNewTv = (TextView) view.findViewById(R.id.addNewTv);
        addNewTv.setTypeface(typeface);

        // The add row starts AddEducationActivity with no extras, which is what separates adding
        // an entry from editing one; without a connection only an error dialog is shown.
        me_row_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {
                    Intent intent = new Intent(activity, AddEducationActivity.class);
                    activity.startActivity(intent);
                } else
                    ApiClient.showDialog(getActivity(), getResources().getString(R.string.internet_error));
            }
        });

        try {

            // An empty list is handled like a missing one, so the RecyclerView is never given a
            // layout manager or an adapter in that case.
            if (educations == null || educations.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                no_edu_data.setVisibility(View.VISIBLE);
                no_edu_data.setText(this.getResources().getString(R.string.no_edu_record));
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                no_edu_data.setVisibility(View.GONE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setHasFixedSize(true);
                prepareAdapterData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The adapter is given the fragment's own educations reference, so removals made inside the
     * adapter also change this field.
     */
    private void prepareAdapterData() {
        mAdapter = new EducationAdapter(activity, educations);
        recyclerView.setAdapter(mAdapter);
    }

    public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.MyViewHolder> {
        private List<Education> dataList;
        Context context;
        /**
         * Assigned in each MyViewHolder constructor, so it is set as soon as the first holder is
         * created, before any click handler bound below can run.
         */
        NetworkConnection networkConnection;

        public EducationAdapter(Context ctx, List<Education> dataList) {
            this.dataList = dataList;
            this.context = ctx;

        }

        @Override
        public EducationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.education_card_items, parent, false);
            return new EducationAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final EducationAdapter.MyViewHolder holder, final int position) {
            final Education edu = dataList.get(position);
            holder.txtAcademic.setText(edu.getAcademic());
            holder.txtYear.setText(edu.getYear());
            holder.txtDescription.setText(edu.getDescription());

            holder.editEdu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry at the position captured when the row was bound, and passes
                    // its fields to the editor.
                    Education edu = dataList.get(position);
                    if (networkConnection.isConnectingToInternet()) {
                        Intent intent = new Intent(context, AddEducationActivity.class);
                        intent.putExtra("KEY_ID", edu.getEdu_id());
                        intent.putExtra("KEY_ACADEMIC", edu.getAcademic());
                        intent.putExtra("KEY_YEAR", edu.getYear());
                        intent.putExtra("KEY_DESCP", edu.getDescription());
                        // The "edit" flag together with KEY_ID tells the editor to update an
                        // existing entry; the add row sends no extras.
                        intent.putExtra("KEY_EDIT", "edit");
                        context.startActivity(intent);
                    } else {
                        ApiClient.showDialog(EducationFragment.this.getActivity(), EducationFragment.this.getResources().getString(R.string.internet_error));
                    }
                }
            });


            holder.deleteEdu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = null;
                    // Uses the Material light alert theme on API 21 and above, and the default
                    // dialog theme on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                    else
                        builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getString(R.string.dialog_msg_delete));
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            try {
                                // The position is read when the user confirms, not when the row
                                // was bound, so rows shifted by earlier deletions resolve to the
                                // current entry; if the holder has no position (-1), get throws
                                // and the catch below only logs it.
                                Education edu = dataList.get(holder.getAdapterPosition());
                                if (networkConnection.isConnectingToInternet()) {
                                    String id_education = edu.getEdu_id();
                                    int pos = holder.getAdapterPosition();
                                    // The row is removed locally before the request is sent, so it
                                    // disappears whatever the server later replies; a failure
                                    // reply only shows its message.
                                    dataList.remove(pos);
                                    EducationFragment.this.mAdapter.notifyItemRemoved(pos);
                                    // For example, deleting position 2 from five entries leaves
                                    // four, and the range notice covers positions 2 onward with a
                                    // count of 4, so later rows rebind with their new positions.
                                    EducationFragment.this.mAdapter.notifyItemRangeChanged(pos, dataList.size());
                                    EducationFragment.this.mAdapter.notifyDataSetChanged();
                                    // After the last entry is deleted, the fragment switches to
                                    // the no-records message, the same state it shows when it
                                    // opens with no data.
                                    if (dataList.isEmpty()) {
                                        recyclerView.setVisibility(View.GONE);
                                        no_edu_data.setVisibility(View.VISIBLE);
                                        no_edu_data.setText(EducationFragment.this.getResources().getString(R.string.no_edu_record));
                                    }
                                    // Sends the removed entry's id with the delete_education
                                    // action; the reply is delivered to deleteApiListener.
                                    new ApiHelper(context, AllStaticVariables.apiAction.delete_education, id_education, deleteApiListener).execute();

                                } else {
                                    ApiClient.showDialog(EducationFragment.this.getActivity(), EducationFragment.this.getResources().getString(R.string.internet_error));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }

        private ApiHelper.TaskDelegate deleteApiListener = new ApiHelper.TaskDelegate() {
            @Override
            public void onTaskFisnishGettingData(Object result) {
                // A null result shows nothing. For any other result, the server's "msg" is shown
                // whatever the status is, and a response without "status" or "msg" throws a
                // JSONException that is caught and logged.
                if (result != null) {
                    try {
                        JSONObject responceObject = (JSONObject) result;
                        String status = responceObject.getString("status");
                        String message = responceObject.getString("msg");
                        if ("1".equalsIgnoreCase(status)) {
                            ApiClient.showDialog(context, message);
                        } else {
                            ApiClient.showDialog(context, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView txtAcademic, txtDescription, txtYear;
            private ImageView editEdu, deleteEdu;
            private ImageView iv;
            private View mRootView;

            /**
             * Each holder loads both Lato fonts from assets and assigns the adapter's shared
             * networkConnection.
             */
            public MyViewHolder(View view) {
                super(view);
                mRootView = view;
                networkConnection = new NetworkConnection(context);
                txtAcademic = (TextView) view.findViewById(R.id.academic);
                txtDescription = (TextView) view.findViewById(R.id.description);
                txtYear = (TextView) view.findViewById(R.id.yearTv);
                iv = (ImageView) view.findViewById(R.id.iv);
                editEdu = (ImageView) view.findViewById(R.id.editEdu);
                deleteEdu = (ImageView) view.findViewById(R.id.deleteEdu);
                Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
                Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
                txtAcademic.setTypeface(tfBold);
                txtDescription.setTypeface(tfRegular);
                txtYear.setTypeface(tfRegular);
            }
        }

    }
}
