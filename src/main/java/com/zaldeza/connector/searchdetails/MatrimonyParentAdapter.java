/*
 * Binds matrimony search results (SearchModel) into rows of search_adapter_items, each showing
 * name, email, mobile, level and a profile image loaded through Glide. When a result has child
 * ConnectorModel entries, onBindViewHolder builds a MatrimonyChildSearchAdapter for them and
 * installs it in a nested RecyclerView, passing on the search key and the result's connected ID.
 * The same search key is cleaned of punctuation and used to bold and colour blue its matches in
 * one of name, mobile or email. Tapping a row starts OthersProfileActivity for that result's
 * connected ID.
 */
package com.zaldeza.connector.searchdetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.zaldeza.connector.OthersProfileActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.utility.AllStaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

/*
 * The MatrimonyParentAdapter class is used to populate data in list which is used in matrimony section
 */

public class MatrimonyParentAdapter extends RecyclerView.Adapter<MatrimonyParentAdapter.MyViewHolder> {
    /**
     * Used for intents, resources and Glide, and read by the inner MyViewHolder to load font
     * assets, so it must be set before any holder is created, which the constructor ensures.
     */
    Context context;

    /**
     * Search text used for highlighting and handed to every child adapter; it may be null, which
     * onBindViewHolder checks before use.
     */
    private String searchedKey_ = "";
    /**
     * Backing list read by getItemCount, by binding and by the click handler through the adapter
     * position, so changes to it must be followed by a notify call on the adapter.
     */
    private ArrayList<SearchModel> dataList;

    /*
    * Constructor for initializing search data and context
    * @param search List, and context and searched key
     */
    public MatrimonyParentAdapter(Context context, ArrayList<SearchModel> dataList, String searchedKey) {
        this.dataList = dataList;
        this.context = context;
        searchedKey_ = searchedKey;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; attaching here
        // would throw when the row is added a second time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_adapter_items, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each result carries a primary and a secondary list of ConnectorModel entries; both sizes
        // decide which nested sections are visible below.
        final SearchModel searchParent = dataList.get(position);
        ArrayList<ConnectorModel> childList = searchParent.getChildList();
        ArrayList<ConnectorModel> secondaryChildList = searchParent.getSecondaryChildList();

        // For going to other user profile Activity page
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list is read again at click time with the position captured at bind time, so
                // the profile opened is whatever sits at that index when the row is tapped.
                SearchModel single_user = dataList.get(position);

                Intent otherProfileIntent = new Intent(context, OthersProfileActivity.class);
                // The connected ID is what OthersProfileActivity receives to choose the profile it
                // shows.
                otherProfileIntent.putExtra(AllStaticVariables.otherProfile.connection_id, single_user.getConnectedID());
                // Opens the profile on its matrimony group. The search text is passed empty.
                otherProfileIntent.putExtra(AllStaticVariables.otherProfile.clicked_list, "matrimony");
                otherProfileIntent.putExtra(AllStaticVariables.otherProfile.searchText, "");
                context.startActivity(otherProfileIntent);
            }
        });
        holder.srch_username.setText(searchParent.getName());
        holder.srch_email.setText(searchParent.getEmail());
        holder.srch_mobile.setText(searchParent.getMobile());
        holder.user_level.setText(searchParent.getLevel());

        // An empty image string shows the bundled placeholder without a network load; getImage
        // must not return null, because equalsIgnoreCase is called on it.
        if (searchParent.getImage().equalsIgnoreCase("")) {
            holder.serch_user_profile.setImageDrawable(context.getResources().getDrawable(R.mipmap.profile_no_img));
        } else {
            // Glide first shows a half-size thumbnail, uses the placeholder while loading and on
            // error, skips the fade-in, and caches both the source and the resized image on disk.
            Glide.with(context).load(searchParent.getImage()).thumbnail(0.5f).placeholder(R.mipmap.profile_no_img).dontAnimate().error(R.mipmap.profile_no_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.serch_user_profile);
        }
        // Rows are recycled, so both branches set visibility explicitly; otherwise a reused holder
        // could still show the child list of an earlier result.
        if (childList.size() > 0) {
            holder.adapter_child_recyclerview.setVisibility(View.VISIBLE);
            holder.srch_item_header.setVisibility(View.VISIBLE);
            holder.srch_item_header.setText("Matrimonial Info:");
            // A fresh child adapter and layout manager are built on every bind, so the nested list
            // always reflects this result's childList and key.
            MatrimonyChildSearchAdapter childSearchAdapter = new MatrimonyChildSearchAdapter(context, childList, searchedKey_, searchParent.getConnectedID());

            /*Setting adapter on RecyclerView*/
            LinearLayoutManager cum_layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
            holder.adapter_child_recyclerview.setLayoutManager(cum_layoutManager);
            holder.adapter_child_recyclerview.setItemAnimator(new DefaultItemAnimator());
            holder.adapter_child_recyclerview.setAdapter(childSearchAdapter);
        } else {
            holder.adapter_child_recyclerview.setVisibility(View.GONE);
            holder.srch_item_header.setVisibility(View.GONE);
        }

        // The secondary section is only hidden here; the holder constructor also starts it hidden.
        if (secondaryChildList.size() == 0) {
            holder.adapter_secondary_recyclerview.setVisibility(View.GONE);
            holder.srch_secondary_header.setVisibility(View.GONE);
        }

        /*Searched item highlight */

        String srchUser = searchParent.getName();
        String mobile = searchParent.getMobile();
        String email = searchParent.getEmail();

        // Highlighting runs only for a non-null, non-empty key; otherwise the plain texts set
        // above stay.
        if (searchedKey_ != null && searchedKey_.length() > 0) {
            String searchQuery = searchedKey_;

            // Removes the listed punctuation before matching, so "(anna)" becomes "anna"; a key
            // made only of such characters, such as "#@", becomes empty and takes the else branch
            // below.
            String specialCharsRegex = "[|?*<\":;#@&$()>+\\[\\]/']";
            searchQuery = searchQuery.replaceAll(specialCharsRegex, "");
            if (!searchQuery.equalsIgnoreCase("")) {

                // Fields are tried in the order name, mobile, email, and only the first that
                // contains the query is highlighted; if none does, the plain texts stay.
                if (!(srchUser.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault())))
                        && !(mobile.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault())))
                        && !(email.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault())))) {
                    //Nothing to Display
                } else if (srchUser.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault()))) {

                    // Both sides are lowercased in the default locale so the match ignores case,
                    // and the positions found are applied to the original text.
                    int startPos = srchUser.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()));

                    // Spannable string
                    Spannable spanText = new SpannableStringBuilder(srchUser);
                    // Every occurrence gets its own span, and each search restarts one past the
                    // last start, so overlapping hits count too: name "Anna" with query "n" spans
                    // 1–2, then 2–3, then indexOf returns -1 and the loop ends.
                    while (startPos > -1) {
                        int endPos = startPos + searchQuery.length();

                        // One empty state set matches every view state, so the highlight is blue
                        // whether the row is pressed, focused or idle.
                        int[][] states = {new int[]{}};
                        int[] colors = {Color.BLUE};
                        ColorStateList myList = new ColorStateList(states, colors);

                        // A null family and -1 size keep the view's own font and size; only bold
                        // style and the blue colour change.
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null);

                        spanText.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        int str_plus_one = startPos + 1;
                        startPos = srchUser.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()), str_plus_one);
                        // The same spannable is set on each pass, so after the last pass the view
                        // shows all spans.
                        holder.srch_username.setText(spanText);
                    }
                } else if (mobile.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault()))) {

                    int startPos = mobile.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()));

                    // Spannable string
                    Spannable spanText = new SpannableStringBuilder(mobile);
                    while (startPos > -1) {
                        int endPos = startPos + searchQuery.length();

                        int[][] states = {new int[]{}};
                        int[] colors = {Color.BLUE};
                        ColorStateList myList = new ColorStateList(states, colors);

                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null);

                        spanText.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        int str_plus_one = startPos + 1;
                        startPos = mobile.indexOf(searchQuery, str_plus_one);
                        holder.srch_mobile.setText(spanText);
                    }
                } else if (email.toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault()))) {

                    int startPos = email.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()));

                    // Spannable string
                    Spannable spanText = new SpannableStringBuilder(email);
                    while (startPos > -1) {
                        int endPos = startPos + searchQuery.length();

                        int[][] states = {new int[]{}};
                        int[] colors = {Color.BLUE};
                        ColorStateList myList = new ColorStateList(states, colors);

                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null);

                        spanText.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        int str_plus_one = startPos + 1;
                        startPos = email.toLowerCase(Locale.getDefault()).indexOf(searchQuery.toLowerCase(Locale.getDefault()), str_plus_one);
                        holder.srch_email.setText(spanText);
                    }
                }

            } else {
                // With an empty cleaned query, the texts and image are written again with the
                // plain values used at the top of the method.
                holder.srch_username.setText(searchParent.getName());
                holder.srch_email.setText(searchParent.getEmail());
                holder.srch_mobile.setText(searchParent.getMobile());
                holder.user_level.setText(searchParent.getLevel());

                if (searchParent.getImage().equalsIgnoreCase("")) {
                    holder.serch_user_profile.setImageDrawable(context.getResources().getDrawable(R.mipmap.profile_no_img));

                } else {
                    Glide.with(context).load(searchParent.getImage()).thumbnail(0.5f).placeholder(R.mipmap.profile_no_img).dontAnimate().error(R.mipmap.profile_no_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.serch_user_profile);
                }
            }
        }

    }


    /*
     * View Holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inflated row; onBindViewHolder installs the profile click listener on it.
         */
        private View mRootView;

        private CircleImageView serch_user_profile;
        private TextView user_level;
        private TextView srch_username;
        private TextView srch_mobile;
        private TextView srch_email;

        private TextView srch_item_header;
        private RecyclerView adapter_child_recyclerview;

        private TextView srch_secondary_header;
        private RecyclerView adapter_secondary_recyclerview;

        /**
         * Loads two Lato faces from assets for each holder created: bold for the name, light for
         * mobile, email and both headers. Both nested lists start hidden until onBindViewHolder
         * decides from the child lists.
         */
        public MyViewHolder(View view) {
            super(view);
            mRootView = view;
            Typeface typeface =
                    Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
            Typeface typeface_bold =
                    Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");

            serch_user_profile = (CircleImageView) itemView.findViewById(R.id.serch_user_profile);
            user_level = (TextView) itemView.findViewById(R.id.user_level);
            srch_username = (TextView) itemView.findViewById(R.id.srch_username);
            srch_mobile = (TextView) itemView.findViewById(R.id.srch_mobile);
            srch_email = (TextView) itemView.findViewById(R.id.srch_email);

            srch_username.setTypeface(typeface_bold);
            srch_mobile.setTypeface(typeface);
            srch_email.setTypeface(typeface);

            srch_item_header = (TextView) itemView.findViewById(R.id.srch_item_header);
            adapter_child_recyclerview = (RecyclerView) itemView.findViewById(R.id.adapter_child_recyclerview);
            adapter_child_recyclerview.setVisibility(View.GONE);
            srch_item_header.setTypeface(typeface);

            srch_secondary_header = (TextView) itemView.findViewById(R.id.srch_secondary_header);
            adapter_secondary_recyclerview = (RecyclerView) itemView.findViewById(R.id.adapter_secondary_recyclerview);
            adapter_secondary_recyclerview.setVisibility(View.GONE);
            srch_secondary_header.setTypeface(typeface);

        }

    }


    @Override
    public int getItemCount() {
        // The row count equals the number of results, with no header or footer rows.
        return dataList.size();
    }

}
