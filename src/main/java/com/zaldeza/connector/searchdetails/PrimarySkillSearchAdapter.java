/*
 * Binds one connected user's skill entries (ConnectorModel) into rows of adapter_primary_layout
 * showing designation, skill description, city, and industry and skill names with text prefixes.
 * Every row shares the connectionId given to the constructor, so tapping any row opens
 * OthersProfileActivity for that same user with the "skill" list marker. When a search text is
 * given, the first field, in the order designation, description, city, industry, skills, that
 * contains it has every occurrence bolded in blue.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeza.connector.OthersProfileActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.List;
import java.util.Locale;

public class PrimarySkillSearchAdapter extends RecyclerView.Adapter<PrimarySkillSearchAdapter.MyViewHolder> {

    /**
     * Entries to show, one row each; getItemCount and onBindViewHolder index into it directly.
     */
    private List<ConnectorModel> dataList;
    Context context;
    /**
     * Text to highlight; may be null, which onBindViewHolder checks before any matching.
     */
    String searchedKey = "";
    /**
     * Profile ID of the user who owns every entry in the list; passed on by each row's click.
     */
    String connectionId;
    /**
     * Set by each holder constructor from the adapter's context, so it holds the instance made by
     * the last holder created.
     */
    NetworkConnection networkConnection;

    public PrimarySkillSearchAdapter(Context context, List<ConnectorModel> connectorModelList, String searchText, String connectionId) {
        this.dataList = connectorModelList;
        this.context = context;
        searchedKey = searchText;
        this.connectionId = connectionId;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_primary_layout, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Every getter used below must return non-null, because trim is called on each result.
        ConnectorModel model = dataList.get(position);

        String comapny = model.getCompany().trim();
        String title = model.getSkill_description().trim();
        String city = model.getCity().trim();
        String designation = model.getDesignation().trim();

        // The prefixes are added before matching, so a query can hit the prefix: "Industry : IT"
        // with query "try" is highlighted at 5–8 inside "Industry".
        String catName = "Industry : " + model.getCat_name().trim();
        String skills = "Skills : " + model.getSubcat_name().trim();

        if (comapny.equalsIgnoreCase("")) {
            holder.child_title.setText(designation);
        } else {
            holder.child_title.setText(designation);
        }

        // Plain values are set first; a highlight branch below replaces only the one field it
        // matches.
        holder.me_row_industry.setText(catName);
        holder.me_row_skills.setText(skills);
        holder.me_row_city.setText(city);

        holder.child_description.setText(title);

        /*for opening the other user's profile */
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent otherProfileIntent = new Intent(context, OthersProfileActivity.class);
                // The adapter-wide connectionId is used rather than anything from the row's model,
                // and the clicked event is sent empty.
                otherProfileIntent.putExtra(AllStaticVariables.otherProfile.connection_id, connectionId);
                otherProfileIntent.putExtra(AllStaticVariables.otherProfile.clicked_event, "");
                otherProfileIntent.putExtra(AllStaticVariables.otherProfile.clicked_list, "skill");
                otherProfileIntent.putExtra(AllStaticVariables.otherProfile.searchText, "");
                context.startActivity(otherProfileIntent);

            }
        });

        /*for searched item highlighting */


        if (searchedKey != null && searchedKey.length() > 0) {
            // Reached only with a non-null, non-empty key; unlike the matrimony list, punctuation
            // is not stripped before matching.
            String searchQuery = searchedKey;

            if (searchQuery.equalsIgnoreCase("")) {
                if (comapny.equalsIgnoreCase("")) {
                    holder.child_title.setText(designation);
                } else {
                    holder.child_title.setText(designation);
                }

                holder.me_row_industry.setText("Industry : " + catName);
                holder.me_row_skills.setText("Skills : " + skills);
                holder.me_row_city.setText(city);

                holder.child_description.setText(title);
            } else if (designation.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault()))) {

                // Matching lowercases both sides in the default locale; once designation matches,
                // the later fields are not checked.
                int startPos = designation.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()));

                // Spannable string
                Spannable spanText = new SpannableStringBuilder(designation);
                // Each occurrence gets a span, and the next search starts one past the last start:
                // "Manager" with query "a" spans 1–2, then 3–4, then indexOf returns -1.
                while (startPos >  - 1) {
                    int endPos = startPos + searchQuery.length();

                    // A single empty state set matches every view state, so the colour stays blue
                    // in all states.
                    int[][] states = {new int[]{}};
                    int[] colors = {Color.BLUE};
                    ColorStateList myList = new ColorStateList(states, colors);

                    // A null family and -1 size keep the view's font and size; only bold style and
                    // the blue colour are applied.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null);

                    spanText.setSpan(highlightSpan, startPos, endPos,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    int str_plus_one = startPos + 1;
                    startPos = designation.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()), str_plus_one);
                    // The same spannable is set on each pass, so the final call shows every span
                    // added so far.
                    holder.child_title.setText(spanText);
                }
            } else if (title.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault()))) {

                int startPos = title.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()));

                // Spannable string
                Spannable spanText = new SpannableStringBuilder(title);
                while (startPos >  - 1) {
                    int endPos = startPos + searchQuery.length();
                    int[][] states = {new int[]{}};
                    int[] colors = {Color.BLUE};
                    ColorStateList myList = new ColorStateList(states, colors);

                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null);

                    spanText.setSpan(highlightSpan, startPos, endPos,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    int str_plus_one = startPos + 1;
                    startPos = title.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()), str_plus_one);
                    // The description view is given the spannable built from the trimmed
                    // description.
                    holder.child_description.setText(spanText);
                }

            } else if (city.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault()))) {

                int startPos = city.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()));

                // Spannable string
                Spannable spanText = new SpannableStringBuilder(city);
                while (startPos >  - 1) {
                    int endPos = startPos + searchQuery.length();
                    int[][] states = {new int[]{}};
                    int[] colors = {Color.BLUE};
                    ColorStateList myList = new ColorStateList(states, colors);

                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null);

                    spanText.setSpan(highlightSpan, startPos, endPos,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    int str_plus_one = startPos + 1;
                    startPos = city.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()),
                            str_plus_one);
                    // The city row receives the spannable built from the trimmed city text.
                    holder.me_row_city.setText(spanText);
                }
            } else if (catName.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault()))) {

                // Positions count from the start of the prefixed string, so a hit in the name
                // itself begins at index 11 or later, after "Industry : ".
                int startPos = catName.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()));

                // Spannable string
                Spannable spanText = new SpannableStringBuilder(catName);
                while (startPos > - 1) {
                    int endPos = startPos + searchQuery.length();
                    int[][] states = {new int[]{}};
                    int[] colors = {Color.BLUE};
                    ColorStateList myList = new ColorStateList(states, colors);

                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null);

                    spanText.setSpan(highlightSpan, startPos, endPos,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    int str_plus_one = startPos + 1;
                    startPos = catName.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()),
                            str_plus_one);
                    holder.me_row_industry.setText(spanText);
                }
            } else if (skills.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault()))) {

                // As with the industry field, positions include the "Skills : " prefix, so a hit
                // in the name itself begins at index 9 or later.
                int startPos = skills.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()));

                // Spannable string
                Spannable spanText = new SpannableStringBuilder(skills);
                while (startPos > - 1) {
                    int endPos = startPos + searchQuery.length();
                    int[][] states = {new int[]{}};
                    int[] colors = {Color.BLUE};
                    ColorStateList myList = new ColorStateList(states, colors);

                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null);

                    spanText.setSpan(highlightSpan, startPos, endPos,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    int str_plus_one = startPos + 1;
                    startPos = skills.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()),
                            str_plus_one);
                    // The skills row receives the spannable with every occurrence in the prefixed
                    // text highlighted.
                    holder.me_row_skills.setText(spanText);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // The row count equals the number of skill entries given to the constructor.
        return dataList.size();
    }

    /**
     * Caches the row's views once per holder and registers the holder as the row's click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mRootView;
        private LinearLayout search_main_primary_layout;
        private TextView child_title, child_description, me_row_industry, me_row_skills, me_row_city;

        public MyViewHolder(View view) {
            super(view);
            mRootView = view;
            // Built with the adapter's context and stored on the adapter, not on the holder.
            networkConnection = new NetworkConnection(context);
            view.setOnClickListener(this);
            // Both Lato faces are loaded from assets for each holder, and the light face is
            // applied to all five text views.
            Typeface typeface =
                    Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
            Typeface typeface_bold =
                    Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");

            search_main_primary_layout = (LinearLayout) view.findViewById(R.id.search_main_primary_layout);

            child_title = (TextView) view.findViewById(R.id.me_row_title);
            child_description = (TextView) view.findViewById(R.id.me_row_description);

            me_row_industry = (TextView) view.findViewById(R.id.me_row_industry);
            me_row_skills = (TextView) view.findViewById(R.id.me_row_skills);
            me_row_city = (TextView) view.findViewById(R.id.me_row_city);

            child_title.setTypeface(typeface);
            child_description.setTypeface(typeface);

            me_row_industry.setTypeface(typeface);
            me_row_skills.setTypeface(typeface);
            me_row_city.setTypeface(typeface);

        }

        /**
         * Taps reach the listener set in onBindViewHolder instead, because that call replaces this
         * holder as the root view's listener.
         */
        @Override
        public void onClick(View v) {

        }
    }

}
