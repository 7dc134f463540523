/*
 * Binds a list of ConnectorModel records to RecyclerView rows, one inflated item layout per
 * record. Each row fills thirteen labelled text fields and opens OthersProfileActivity when
 * tapped. Each new holder looks up its text views once and sets a font loaded from the app's
 * assets on them. onBindViewHolder then writes plain labelled strings on every bind. If the
 * constructor got a non-empty search text, binding also finds the first of those strings, in a
 * fixed order, that contains it case-insensitively and marks every occurrence there in bold blue.
 * The list, search text and connection id are set once and shared by all rows.
 */
package com.zaldeza.connector.searchdetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldeza.connector.OthersProfileActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.utility.AllStaticVariables;

import java.util.List;
import java.util.Locale;

/**
 * Holds its rows by the caller's list reference, so getItemCount and binding read whatever that
 * list holds at the time RecyclerView asks.
 */
public class MatrimonyChildSearchAdapter extends RecyclerView.Adapter<MatrimonyChildSearchAdapter.MyViewHolder> {

    /**
     * Assigned directly from the constructor argument, not copied; it must be non-null because
     * getItemCount calls size() on it.
     */
    private List<ConnectorModel> dataList;
    Context context;
    /**
     * Text to highlight in each row; the constructor overwrites the empty default, and a null or
     * empty value turns highlighting off.
     */
    private String searchedKey_ = "";
    /**
     * One id for the whole adapter; every row's click passes this same value, not a value read
     * from the row's own record.
     */
    String connectionId;

    /**
     * Keeps all four arguments as given; nothing is validated here, and the null or empty search
     * text case is handled later in onBindViewHolder.
     */
    public MatrimonyChildSearchAdapter(Context context, List<ConnectorModel> dataList, String searchTxt, String connectionId) {
        this.dataList = dataList;
        this.context = context;
        this.searchedKey_ = searchTxt;
        this.connectionId = connectionId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself, while the
        // parent is still passed so the layout's own layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_search_matrimony_child_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        // The position comes from RecyclerView and is within 0..getItemCount()-1, so the lookup
        // matches the list size reported below.
        final ConnectorModel connectorModel = dataList.get(position);

        // Each getter whose result is trimmed must return non-null, or the trim() call throws
        // NullPointerException and the bind fails.
        final String created_by = "Created by : " + connectorModel.getCreated_for().trim();
        final String location_txt = "Location : " + connectorModel.getCity().trim() + ", " + connectorModel.getState().trim() + ", " + connectorModel.getCountry().trim();
        // Email, DOB and height are concatenated without trim(); a null there does not throw,
        // because Java string concatenation turns it into the text "null".
        final String email_txt = "Email : " + connectorModel.getEmail();
        final String marital_status = "Marital Status : " + connectorModel.getMartial_status().trim();
        final String annual_income = "Annual Income : " + connectorModel.getAnnual_income().trim();
        final String working_with = "Working With : " + connectorModel.getWorking_with().trim();
        final String working_as = "Working As : " + connectorModel.getWorking_as().trim();
        final String candidate_name = connectorModel.getCandidate_name().trim();
        final String date_of_birth = "DOB : " + connectorModel.getDob();
        final String hight = "Height : " + connectorModel.getCandidate_height();
        final String education = "Education : " + connectorModel.getEducation().trim() + " in " + connectorModel.getEducation_in().trim();
        final String description = connectorModel.getDescription().trim();
        // Produces the form "lookingFor :religion, division", with no space after the colon. For
        // example "A", "B", "C" gives "A :B, C".
        final String matrimony_title = connectorModel.getLooking_for().trim() + " :" + connectorModel.getReligion().trim() + ", "
                + connectorModel.getDivision().trim();

        // These plain setText calls run on every bind, even when a search is active. A recycled
        // holder may still show spans from an earlier row, so writing plain text first clears them
        // before any new highlight is applied.
        holder.txt_created_by.setText(created_by);
        holder.matrimonyTitle.setText(matrimony_title);
        holder.candidateName.setText(candidate_name);
        holder.matrimonyAge.setText(date_of_birth);
        holder.matrimonyHeight.setText(hight);
        holder.matrimonyEducation.setText(education);
        holder.matrimonyDescp.setText(description);
        holder.martial_status.setText(marital_status);
        holder.matrimonyLocation.setText(location_txt);
        holder.txtEmail.setText(email_txt);
        holder.txtWrkAs.setText(working_as);
        holder.txtWrkWith.setText(working_with);
        holder.txtAnlIncome.setText(annual_income);

        // A new listener replaces the old one on each bind. Every row starts the same screen with
        // the same extras.
        holder.mRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch OtherProfile class by passing id in Intent
                Intent intent = new Intent(context, OthersProfileActivity.class);
                // The row's own record is not consulted; the adapter-level connectionId goes in
                // for every row, along with the list tag "matrimony" and two empty strings for
                // event and search text.
                intent.putExtra(AllStaticVariables.otherProfile.connection_id, connectionId);
                intent.putExtra(AllStaticVariables.otherProfile.clicked_event, "");
                intent.putExtra(AllStaticVariables.otherProfile.clicked_list, "matrimony");
                intent.putExtra(AllStaticVariables.otherProfile.searchText, "");
                context.startActivity(intent);
            }
        });


        // if not empty, change text for searched information
        if (searchedKey_ != null && searchedKey_.length() > 0) {
            String text = searchedKey_;
            if (text.equalsIgnoreCase("")) {
                holder.matrimonyTitle.setText(matrimony_title);
                holder.candidateName.setText(candidate_name);
                holder.matrimonyAge.setText(date_of_birth);
                holder.matrimonyHeight.setText(hight);
                holder.matrimonyEducation.setText(education);
                holder.matrimonyDescp.setText(description);
                holder.martial_status.setText(marital_status);
                holder.matrimonyLocation.setText(location_txt);
                holder.txtEmail.setText(email_txt);
                holder.txtWrkAs.setText(working_as);
                holder.txtWrkWith.setText(working_with);
                holder.txtAnlIncome.setText(annual_income);
                holder.txt_created_by.setText(created_by);
            } else {
                // The fields form an else-if chain, so at most one field per row is highlighted:
                // the first match in the order title, created by, name, DOB, height, working with,
                // working as, education, description, location, email, annual income, marital
                // status. A later field that also matches stays plain.
                if (matrimony_title.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    // Both sides are lowercased with the device's default locale, making the match
                    // case-insensitive. The index found in the lowered copy is then used as a
                    // position in the original string.
                    int idx = matrimony_title.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(matrimony_title);
                    // indexOf returns -1 once no further occurrence exists, which ends the loop.
                    // The contains() check above guarantees at least one pass.
                    while (idx > (-1)) {
                        // A ColorStateList with a single empty state set matches every view state,
                        // so the span colour is blue whether the view is pressed, focused or idle.
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        // A null family keeps the view's font family, and a size of -1 leaves the
                        // text size unchanged. Only weight and colour change.
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        // Each occurrence gets its own span object, because adding the same span
                        // instance a second time would only move it rather than add another. The
                        // span covers idx up to idx plus the key length.
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // The next search starts one character after the previous match start, not
                        // after its end, so overlapping matches are each marked. For example, key
                        // "aa" in "aaa" gets spans 0..2 and 1..3.
                        idx = idx + 1;
                        idx = matrimony_title.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        // The same builder object is set again on every pass. Each call shows the
                        // spans added so far, and the last pass leaves all of them visible.
                        holder.matrimonyTitle.setText(spannable);
                    }
                } else if (created_by.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = created_by.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(created_by);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = created_by.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.txt_created_by.setText(spannable);
                    }
                } else if (candidate_name.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = candidate_name.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(candidate_name);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = candidate_name.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.candidateName.setText(spannable);
                    }
                } else if (date_of_birth.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = date_of_birth.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(date_of_birth);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = date_of_birth.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.matrimonyAge.setText(spannable);
                    }
                } else if (hight.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = hight.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(hight);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = hight.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.matrimonyHeight.setText(spannable);
                    }
                } else if (working_with.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = working_with.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(working_with);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = working_with.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.txtWrkWith.setText(spannable);
                    }
                } else if (working_as.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = working_as.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(working_as);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = working_as.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.txtWrkAs.setText(spannable);
                    }
                } else if (education.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = education.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(education);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = education.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.matrimonyEducation.setText(spannable);
                    }
                } else if (description.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = description.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(description);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = description.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.matrimonyDescp.setText(spannable);
                    }
                } else if (location_txt.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = location_txt.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(location_txt);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = location_txt.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.matrimonyLocation.setText(spannable);
                    }
                } else if (email_txt.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = email_txt.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(email_txt);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = email_txt.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.txtEmail.setText(spannable);
                    }
                } else if (annual_income.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = annual_income.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(annual_income);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = annual_income.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.txtAnlIncome.setText(spannable);
                    }
                } else if (marital_status.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    int idx = marital_status.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(marital_status);
                    while (idx > (-1)) {
                        ColorStateList cs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cs, null);
                        spannable.setSpan(tas, idx, idx + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        idx = idx + 1;
                        idx = marital_status.toLowerCase(Locale.getDefault()).indexOf(text.toLowerCase(Locale.getDefault()), idx);
                        holder.martial_status.setText(spannable);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports the current size of the shared list, so the caller must call the adapter's
        // notify methods after changing that list.
        return dataList.size();
    }


    /**
     * Declared as a non-static inner class so that its constructor can read the enclosing
     * adapter's context field to load the font.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView matrimonyTitle, candidateName;
        private TextView matrimonyAge, txt_created_by, matrimonyEducation, matrimonyHeight, matrimonyDescp, matrimonyLocation;
        private TextView txtEmail, txtWrkAs, txtWrkWith, txtAnlIncome, martial_status;

        private View mRootview;

        /**
         * Runs once per created row view, not per bind. This is why the view lookups and font
         * setup happen here rather than in onBindViewHolder.
         */
        public MyViewHolder(View view) {
            super(view);
            // The whole row view is kept so that the bind step can set the click listener on the
            // row as a whole.
            mRootview = view;
            matrimonyTitle = (TextView) view.findViewById(R.id.matrimonyTitle);
            candidateName = (TextView) view.findViewById(R.id.candidateName);
            matrimonyAge = (TextView) view.findViewById(R.id.matrimonyAge);
            txt_created_by = (TextView) view.findViewById(R.id.txt_created_by);
            matrimonyEducation = (TextView) view.findViewById(R.id.matrimonyEducation);
            matrimonyHeight = (TextView) view.findViewById(R.id.matrimonyHeight);
            matrimonyDescp = (TextView) view.findViewById(R.id.matrimonyDescp);
            matrimonyLocation = (TextView) view.findViewById(R.id.matrimonyLocation);
            txtEmail = (TextView) view.findViewById(R.id.txtEmail);
            txtWrkAs = (TextView) view.findViewById(R.id.txtWrkAs);
            txtWrkWith = (TextView) view.findViewById(R.id.txtWrkWith);
            txtAnlIncome = (TextView) view.findViewById(R.id.txtAnlIncome);
            martial_status = (TextView) view.findViewById(R.id.martial_status);

            // A font is loaded from the app's assets each time a holder is built and applied to
            // all thirteen text views. If the asset cannot be loaded, holder creation fails.
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
            matrimonyTitle.setTypeface(face);
            candidateName.setTypeface(face);
            matrimonyAge.setTypeface(face);
            matrimonyEducation.setTypeface(face);
            matrimonyHeight.setTypeface(face);
            matrimonyDescp.setTypeface(face);
            matrimonyLocation.setTypeface(face);
            txtEmail.setTypeface(face);
            txtWrkAs.setTypeface(face);
            txtWrkWith.setTypeface(face);
            txtAnlIncome.setTypeface(face);
            martial_status.setTypeface(face);
            txt_created_by.setTypeface(face);

        }


    }


}
