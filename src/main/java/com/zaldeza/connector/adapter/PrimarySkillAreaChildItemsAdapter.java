/*
 * Shows a list of primary-skill records as RecyclerView rows, one row per record, and hides each
 * line whose text is empty. onCreateViewHolder inflates a row and builds a MyViewHolder. That
 * constructor also sets the shared networkConnection field, which the edit, delete and attachment
 * handlers check before they act. onBindViewHolder fills the row, wires those clicks and a link
 * click, and draws the search key in bold blue in the first field that contains it. A confirmed
 * delete removes the row from dataList at once and then sends a request;
 * deletePrimarySkillListener shows the reply message.
 */
package com.zaldeza.connector.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeza.connector.AddSkillActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.model.PrimarySkillModel;
import com.zaldeza.connector.myprofile.AttachmentActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The constructor keeps the caller's list reference, so rows removed here also disappear from the
 * list the caller passed in.
 */
public class PrimarySkillAreaChildItemsAdapter extends RecyclerView.Adapter<PrimarySkillAreaChildItemsAdapter.MyViewHolder> {
    Context context;
    /**
     * Only the MyViewHolder constructor assigns this, never the adapter constructor. A holder is
     * always built before any click handler can run, so the handlers find it set.
     */
    NetworkConnection networkConnection;
    /**
     * Written by the link click handler just before it starts the view intent; all rows share this
     * one field.
     */
    String urlToOpen;
    /**
     * When this equals "remove_edit", ignoring case, every row hides its edit and delete icons.
     * Any other value, null included, shows them.
     */
    private String remove_edit;
    /**
     * The text to highlight in rows; null or empty turns highlighting off. The constructor always
     * overwrites the empty initial value.
     */
    private String searchedKey_ = "";
    /**
     * Adapter position of the row most recently confirmed for deletion; the delete dialog's Yes
     * handler writes it.
     */
    int removedPosition;

    public PrimarySkillAreaChildItemsAdapter(Context appContext, List<PrimarySkillModel> dataList, String searchedKey, String remove_edit) {

        this.dataList = dataList;
        context = appContext;
        this.searchedKey_ = searchedKey;
        this.remove_edit = remove_edit;
    }

    private List<PrimarySkillModel> dataList;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The getters below are trimmed without null checks, so every string field of the model
        // must be non-null here.
        final PrimarySkillModel item = dataList.get(position);
        String title;
        final String designation;
        // When the designation is "Others" in any letter case, the model's other-designation text
        // replaces the literal word in the title.
        if ("Others".equalsIgnoreCase(item.getDesignation())) {
            designation = item.getOtherDesignation().trim();
        } else {
            designation = item.getDesignation().trim();
        }
        final String company = item.getCompany_name().trim();
        final String category = item.getCat_name().trim();
        final String subCategory = item.getSubcat_name().trim();
        final String description = item.getDescription().trim();
        final String my_city = item.getCity_name().trim();
        final ArrayList<String> skillIdArrays = item.getSkill_id_arrays();

        // The title is the designation alone, or "designation at company" when a company is set;
        // e.g. Tester and Lab give "Tester at Lab".
        if (company.equalsIgnoreCase("")) {
            title = designation;
            holder.child_title.setText(title);
        } else {
            title = designation + " at " + company;
            holder.child_title.setText(title);
        }

        // Each optional line is set in both branches because a recycled holder keeps whatever
        // visibility its previous row left.
        if (!category.equalsIgnoreCase("")) {
            holder.me_row_industry.setVisibility(View.VISIBLE);
            holder.me_row_industry.setText("Industry: " + category);
        } else {
            holder.me_row_industry.setVisibility(View.GONE);
        }

        if (!subCategory.equalsIgnoreCase("")) {
            holder.me_row_skills.setVisibility(View.VISIBLE);
            holder.me_row_skills.setText("Skills: " + subCategory);
        } else {
            holder.me_row_skills.setVisibility(View.GONE);
        }

        if (!my_city.equalsIgnoreCase("")) {
            holder.me_row_city.setVisibility(View.VISIBLE);
            holder.me_row_city.setText(my_city);
        } else {
            holder.me_row_city.setVisibility(View.GONE);
        }

        if (!description.equalsIgnoreCase("")) {
            holder.child_description.setVisibility(View.VISIBLE);
            holder.child_description.setText(description);
        } else {
            holder.child_description.setVisibility(View.GONE);
        }

        // The attachment block hides only when both the URL and the file are empty. The checks
        // below then choose which of the link and file icon appear inside it.
        if ((item.getUrl().equalsIgnoreCase("")) && (item.getFile().equalsIgnoreCase(""))) {
            holder.attachedLayout.setVisibility(View.GONE);
        } else {
            holder.attachedLayout.setVisibility(View.VISIBLE);
        }

        if (!item.getUrl().equalsIgnoreCase("")) {
            holder.me_row_url.setVisibility(View.VISIBLE);
            holder.me_row_url.setText(item.getUrl());
            // ORing in the underline flag keeps whatever paint flags the view already has.
            holder.me_row_url.setPaintFlags(holder.me_row_url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            holder.me_row_url.setVisibility(View.GONE);
        }

        holder.me_row_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = item.getUrl();
                if (!(url.startsWith("http://")) && !(url.startsWith("https://"))) {
                    urlToOpen = "http://" + item.getUrl();
                } else {
                    urlToOpen = item.getUrl();
                }
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen));
                context.startActivity(urlIntent);
            }
        });

        if (item.getFile().equalsIgnoreCase("")) {
            holder.me_row_attachment.setVisibility(View.GONE);
        } else {
            holder.me_row_attachment.setVisibility(View.VISIBLE);
        }

        // In "remove_edit" mode the row is read-only: the edit and delete icons are hidden, so
        // their handlers cannot fire.
        if ("remove_edit".equalsIgnoreCase(remove_edit)) {
            holder.editSkill.setVisibility(View.GONE);
            holder.deleteSkill.setVisibility(View.GONE);
        } else {
            holder.editSkill.setVisibility(View.VISIBLE);
            holder.deleteSkill.setVisibility(View.VISIBLE);
        }

        // Opens AddSkillActivity in edit mode with every field of the record as extras. The record
        // is read again from dataList at the position captured during this bind.
        holder.editSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {
                    PrimarySkillModel model = dataList.get(position);
                    Intent editintent = new Intent(context, AddSkillActivity.class);
                    editintent.putExtra("intent_type", "from_profile");
                    editintent.putExtra("KEY_ID", model.getP_skill_id());
                    editintent.putExtra(AllStaticVariables.profileSkills.skillType, AllStaticVariables.profileSkills.primary);
                    editintent.putExtra("KEY_CAT", model.getCat_name());
                    editintent.putExtra("KEY_CATID", model.getCatId());
                    editintent.putExtra("KEY_SUB_CAT", model.getSubcat_name());
                    editintent.putExtra("KEY_DESCP", model.getDescription());
                    editintent.putExtra("KEY_URL", model.getUrl());
                    editintent.putExtra("KEY_COMPANY", model.getCompany_name());
                    editintent.putExtra("KEY_CITY", model.getCity_name());
                    // The skill id list comes from the item captured at bind time, not from the
                    // re-read model.
                    editintent.putExtra("KEY_SKILLS_ARRAY", skillIdArrays);
                    editintent.putExtra("KEY_EVENT", "edit");
                    editintent.putExtra("KEY_DESIGNATION", model.getDesignation());
                    editintent.putExtra("KEY_DESIGNATION_ID", model.getDesignation_id());
                    editintent.putExtra("KEY_FILE_PATH", model.getFile());
                    // The other-designation extra is sent only for designation Others, matching
                    // how the title was built.
                    if ("Others".equalsIgnoreCase(item.getDesignation())) {
                        editintent.putExtra("KEY_OTHER_DESIGNATION", model.getOtherDesignation());
                    }
                    context.startActivity(editintent);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.internet_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The delete confirmation opens only when a connection is available; otherwise a toast
        // shows the internet error.
        holder.deleteSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {
                    AlertDialog.Builder builder;
                    // The Material light alert theme is requested only from Lollipop on; older
                    // systems get the builder's default theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }

                    builder.setMessage(context.getString(R.string.dialog_msg_delete));

                    builder.setCancelable(true);


                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // On Yes the row leaves dataList before the server call.
                                    // notifyItemRangeChanged then rebinds the rows after it, so
                                    // their click handlers capture their shifted positions. E.g.
                                    // after deleting position 2 of 5, the old position 3 rebinds
                                    // as 2.
                                    dialog.cancel();
                                    PrimarySkillModel model = dataList.get(position);
                                    removedPosition = position;
                                    String pid = model.getP_skill_id();
                                    dataList.remove(removedPosition);
                                    notifyItemRemoved(removedPosition);
                                    notifyItemRangeChanged(removedPosition, dataList.size());
                                    // The user id is read from shared preferences right before
                                    // the request.
                                    String user_id = ApiClient.getDataFromKey(context,
                                            AllStaticVariables.mySharedpreference.userid);
                                    String login_code = ApiClient.getDataFromKey(context,
                                            AllStaticVariables.mySharedpreference.login_code);
                                    // The remaining arguments go in the order ApiHelper takes
                                    // them. The reply reaches deletePrimarySkillListener, which
                                    // only shows a message.
                                    new ApiHelper(context, AllStaticVariables.apiAction.delete_primary_skill, user_id, login_code,
                                            "2", AllStaticVariables.profileSkills.primary, pid, deletePrimarySkillListener).execute();
                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // No only closes the dialog and leaves dataList unchanged.
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.internet_error),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Opens AttachmentActivity with the stored file value and industry name; without a
        // connection it shows a toast instead.
        holder.me_row_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {
                    PrimarySkillModel model = dataList.get(position);
                    Intent intent1 = new Intent(context, AttachmentActivity.class);
                    intent1.putExtra("KEY_ATTACHMENT", model.getFile());
                    intent1.putExtra("KEY_CAT", model.getCat_name());
                    context.startActivity(intent1);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.internet_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The industry and skills search strings carry the same "Industry: " and "Skills: "
        // prefixes as the text set above. This keeps span offsets matched to the characters shown.
        String categoryTitleToSearch = "Industry: " + item.getCat_name().trim();
        String subCategoryTitleToSearch = "Skills: " + item.getSubcat_name().trim();
        String description_to_search = item.getDescription().trim();
        String cityTitleToSearch = item.getCity_name().trim();

        // Highlight the searched key in the first field that contains it
        if (searchedKey_ != null && searchedKey_.length() > 0) {
            // The first match is found on lower-cased copies in the default locale. Later matches
            // come from a case-sensitive indexOf that starts one past the previous start. E.g.
            // title "Java Developer" with key "dev" gets a span at 5 to 8; the next search for
            // "dev" from index 6 returns -1, so the loop ends.
            if (title.toLowerCase(Locale.getDefault()).contains(searchedKey_.toLowerCase(Locale.getDefault()))) {
                int startIndex = title.toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()));
                for (int startIndex1 = startIndex; startIndex1 > -1; startIndex1 = title.indexOf(searchedKey_, startIndex1 + 1)) {
                    Spannable wordtoSpan = new SpannableStringBuilder(title);
                    // A single ColorStateList entry with an empty state set makes the text blue in
                    // every state. The size of -1 leaves the text size as it was.
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    // Each pass builds a fresh SpannableStringBuilder from the plain text and sets
                    // it on the view. The view keeps the text set by the final pass.
                    wordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null), startIndex1, startIndex1 + searchedKey_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.child_title.setText(wordtoSpan);
                }

            } else if (description_to_search.toLowerCase(Locale.getDefault()).contains(searchedKey_.toLowerCase(Locale.getDefault()))) {
                int startIndex = description_to_search.toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()));
                for (int startIndex1 = startIndex; startIndex1 > -1; startIndex1 = description_to_search.indexOf(searchedKey_, startIndex1 + 1)) {
                    Spannable wordtoSpan = new SpannableStringBuilder(description_to_search);
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    wordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null), startIndex1, startIndex1 + searchedKey_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.child_description.setText(wordtoSpan);
                }
            } else if (cityTitleToSearch.toLowerCase(Locale.getDefault()).contains(searchedKey_.toLowerCase(Locale.getDefault()))) {
                int startIndex = cityTitleToSearch.toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()));
                for (int startIndex1 = startIndex; startIndex1 > -1; startIndex1 = cityTitleToSearch.indexOf(searchedKey_, startIndex1 + 1)) {

                    Spannable wordtoSpan = new SpannableStringBuilder(cityTitleToSearch);
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    wordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null), startIndex1, startIndex1 + searchedKey_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.me_row_city.setText(wordtoSpan);
                }
            } else if (categoryTitleToSearch.toLowerCase(Locale.getDefault()).contains(searchedKey_.toLowerCase(Locale.getDefault()))) {
                int startIndex = categoryTitleToSearch.toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()));
                for (int startIndex1 = startIndex; startIndex1 > -1; startIndex1 = categoryTitleToSearch.indexOf(searchedKey_, startIndex1 + 1)) {

                    Spannable wordtoSpan = new SpannableStringBuilder(categoryTitleToSearch);
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    wordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null), startIndex1, startIndex1 + searchedKey_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.me_row_industry.setText(wordtoSpan);
                }
            } else if (subCategoryTitleToSearch.toLowerCase(Locale.getDefault()).contains(searchedKey_.toLowerCase(Locale.getDefault()))) {
                int startIndex = subCategoryTitleToSearch.toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()));
                for (int startIndex1 = startIndex; startIndex1 > -1; startIndex1 = subCategoryTitleToSearch.indexOf(searchedKey_, startIndex1 + 1)) {

                    Spannable wordtoSpan = new SpannableStringBuilder(subCategoryTitleToSearch);
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    wordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null), startIndex1, startIndex1 + searchedKey_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.me_row_skills.setText(wordtoSpan);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count follows dataList directly, so the notify calls after a delete match its new
        // size.
        return dataList.size();
    }

    /**
     * Holds the views of one inflated row for reuse by onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView child_title;
        private TextView child_description;
        private ImageView editSkill;
        private ImageView deleteSkill;
        private RelativeLayout attachedLayout;
        private TextView me_row_url;
        private ImageView me_row_attachment;
        private TextView me_row_industry;
        private TextView me_row_skills;
        private TextView me_row_city;

        private View mRootView;

        public MyViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            // Each holder replaces the adapter-wide networkConnection with a new instance built on
            // the adapter's context.
            networkConnection = new NetworkConnection(context);
            // The root view gets this holder as its click listener, whose onClick is empty, so
            // tapping the row as a whole does nothing.
            rootView.setOnClickListener(this);

            child_title = (TextView) rootView.findViewById(R.id.me_row_title);
            child_description = (TextView) rootView.findViewById(R.id.me_row_description);
            editSkill = (ImageView) rootView.findViewById(R.id.editSkill);
            deleteSkill = (ImageView) rootView.findViewById(R.id.deleteSkill);
            attachedLayout = (RelativeLayout) rootView.findViewById(R.id.attachedLayout);
            me_row_url = (TextView) rootView.findViewById(R.id.me_row_url);
            me_row_attachment = (ImageView) rootView.findViewById(R.id.me_row_attachment);
            me_row_industry = (TextView) rootView.findViewById(R.id.me_row_industry);
            me_row_skills = (TextView) rootView.findViewById(R.id.me_row_skills);
            me_row_city = (TextView) rootView.findViewById(R.id.me_row_city);

            // Industry, skills and city start hidden; onBindViewHolder shows each one only when
            // its text is non-empty.
            me_row_industry.setVisibility(View.GONE);
            me_row_skills.setVisibility(View.GONE);
            me_row_city.setVisibility(View.GONE);

            // The light font is loaded from assets once for each holder and applied to every text
            // view in the row.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
            child_title.setTypeface(font);
            child_description.setTypeface(font);
            me_row_url.setTypeface(font);
            me_row_industry.setTypeface(font);
            me_row_skills.setTypeface(font);
            me_row_city.setTypeface(font);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Receives the delete request's reply. A null result is ignored; otherwise the reply is read
     * as JSON and its message shown in a dialog.
     */
    private ApiHelper.TaskDelegate deletePrimarySkillListener = new ApiHelper.TaskDelegate() {

        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    // The reply is cast to JSONObject; any other type throws here and falls
                    // through to the catch below.
                    JSONObject jsonObject = (JSONObject) result;
                    String status = jsonObject.getString(AllStaticVariables.jsonObject.status);
                    String message = jsonObject.getString("msg");

                    // Status "1" and any other status both show the server's "msg" text in the
                    // same kind of dialog.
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

}
