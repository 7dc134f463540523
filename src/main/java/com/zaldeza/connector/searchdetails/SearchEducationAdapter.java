/*
 * Binds search results into a RecyclerView of person rows. Each row shows name, email, mobile,
 * level and a round profile picture, and tapping a row opens OthersProfileActivity for that
 * person's connected ID with the list marked as education. For each row it builds a nested
 * SearchedChildEducationAdapter over the person's child list, so that person's education entries
 * appear under a header. When a search key is given, the first of name, mobile or email that
 * contains it, ignoring case, has its occurrences drawn bold and blue, while the other fields stay
 * plain. The list and key are fixed at construction and only read afterwards.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldeza.connector.OthersProfileActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.utility.AllStaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every SearchModel in the list needs a non-null image, child list and secondary child list. When
 * a key is set, it also needs a non-null name, mobile and email, since each of these is
 * dereferenced without a check.
 */
public class SearchEducationAdapter extends RecyclerView.Adapter<SearchEducationAdapter.MyViewHolder>
{
    Context context;
    private ArrayList<SearchModel> dataList;
    /**
     * Search text used for this row's highlighting and handed to each nested education adapter;
     * null or empty turns highlighting off.
     */
    private String searchedKey = "";



    /**
     * Keeps the given list by reference, so later changes made to that list by the caller are seen
     * on the next bind.
     */
    public SearchEducationAdapter(Context context,ArrayList<SearchModel> dataList,String searchedKey) {
        this.dataList = dataList;
        this.context = context;
        this.searchedKey = searchedKey;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with the parent but attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_adapter_items, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Rows are recycled, so the steps below rewrite every field, image and visibility rather
        // than relying on what the holder showed before.
        final SearchModel connectorModel = dataList.get(position);
        final ArrayList<ConnectorModel> childList = connectorModel.getChildList();
        final ArrayList<ConnectorModel> secondaryChildList = connectorModel.getSecondaryChildList();
        // Replaced on every bind. On click it looks up the item at the position captured by this
        // bind and sends its connected ID, with empty clicked event and search text, to the
        // profile screen.
        holder.mRootview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SearchModel connectorModel = dataList.get(position);
                Intent intent = new Intent(context, OthersProfileActivity.class);
                intent.putExtra(AllStaticVariables.otherProfile.connection_id,connectorModel.getConnectedID());
                intent.putExtra(AllStaticVariables.otherProfile.clicked_event,"");
                intent.putExtra(AllStaticVariables.otherProfile.clicked_list,"education");
                intent.putExtra(AllStaticVariables.otherProfile.searchText,"");
                context.startActivity(intent);
            }
        });

        String dataName = connectorModel.getName();
        String datamobile = connectorModel.getMobile();
        String dataEmail = connectorModel.getEmail();

        // Plain text is set first, so a recycled holder drops highlight spans left from its
        // previous item; the search block below may then overwrite one field with a spanned copy.
        holder.srch_username.setText(dataName);
        holder.srch_email.setText(connectorModel.getEmail());
        holder.srch_mobile.setText(connectorModel.getMobile());
        holder.user_level.setText(connectorModel.getLevel());
        // An empty image string means no picture, so the bundled placeholder is shown at once.
        // Otherwise Glide loads the URL with a half-size thumbnail first, shows the same
        // placeholder while loading and on error, and caches to disk.
        if(connectorModel.getImage().equalsIgnoreCase(""))
        {
            holder.serch_user_profile.setImageDrawable(context.getResources().getDrawable(R.mipmap.profile_no_img));
        }else
        {
            Glide.with(context)
                    .load(connectorModel.getImage())
                    .thumbnail( 0.5f )
                    .placeholder(R.mipmap.profile_no_img)
                    .dontAnimate()
                    .error(R.mipmap.profile_no_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.serch_user_profile);
        }
        // The nested list and its header are shown only when the person has education entries, and
        // both are hidden again otherwise, so a recycled row never keeps a previous person's list.
        if(childList.size()>0)
        {
            holder.adapter_child_recyclerview.setVisibility(View.VISIBLE);
            holder.srch_item_header.setVisibility(View.VISIBLE);
            holder.srch_item_header.setText("Education List:");
            // A fresh child adapter and layout manager are built on every bind, carrying the
            // search key and this person's connected ID, so a tap on a child row opens the same
            // profile.
            SearchedChildEducationAdapter consultantRowAdapter = new SearchedChildEducationAdapter(context, childList,searchedKey,connectorModel.getConnectedID());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            holder.adapter_child_recyclerview.setLayoutManager(mLayoutManager);
            holder.adapter_child_recyclerview.setItemAnimator(new DefaultItemAnimator());
            holder.adapter_child_recyclerview.setAdapter(consultantRowAdapter);
        }else
        {
            holder.adapter_child_recyclerview.setVisibility(View.GONE);
            holder.srch_item_header.setVisibility(View.GONE);
        }
        // Only the empty case is handled here; the holder constructor already starts the secondary
        // list and header hidden, and nothing in this method sets them visible.
        if(secondaryChildList.size()==0)
        {
            holder.adapter_secondary_recyclerview.setVisibility(View.GONE);
            holder.srch_secondary_header.setVisibility(View.GONE);
        }
        // Highlighting runs only for a non-null, non-empty key. The branches are tried in the
        // order name, mobile, email, and only the first field that contains the key is
        // highlighted.
        if(searchedKey!=null&&searchedKey.length()>0) {
            if (searchedKey.equalsIgnoreCase("")) {
                holder.srch_username.setText(dataName);
                holder.srch_email.setText(connectorModel.getEmail());
                holder.srch_mobile.setText(connectorModel.getMobile());
                holder.user_level.setText(connectorModel.getLevel());
                if(connectorModel.getImage().equalsIgnoreCase(""))
                {
                    holder.serch_user_profile.setImageDrawable(context.getResources().getDrawable(R.mipmap.profile_no_img));
                }else
                {
                    Glide.with(context)
                            .load(connectorModel.getImage())
                            .thumbnail( 0.5f )
                            .placeholder(R.mipmap.profile_no_img)
                            .dontAnimate()
                            .error(R.mipmap.profile_no_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.serch_user_profile);
                }
            } else if (dataName.toLowerCase(Locale.getDefault()).contains(searchedKey.toLowerCase(Locale.getDefault()))) {
                // Example: name "Anna Banana" with key "an" gives lowercase hits at 0, 6 and 8,
                // each covered by a two-character bold blue span. Because the search resumes one
                // past the start rather than past the hit, overlapping hits count: key "aa" in
                // "aaa" marks positions 0 and 1.
                int startPos = dataName.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()));

                // One builder collects the spans of every occurrence handled.
                SpannableStringBuilder spannable = new SpannableStringBuilder(dataName);
                while (startPos > -1) {
                    // The single empty state set matches every view state, so the text is blue
                    // whatever state the view is in.
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    // Null family keeps the view's font family and size -1 keeps its text size, so
                    // only the bold style and the color change.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    // SPAN_INCLUSIVE_INCLUSIVE would extend the span over text inserted at either
                    // edge; the builder is not edited after the spans are set.
                    spannable.setSpan(highlightSpan, startPos, startPos + searchedKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    startPos += 1;
                    // Later hits are also found case-insensitively. In "Anna",
                    // indexOf("an", 1) is -1, so the loop ends.
                    startPos = dataName.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()), startPos);
                    // The view is set inside the loop, so it ends up showing the builder with all
                    // spans added. The loop runs at least once because the contains check has
                    // already found a hit.
                    holder.srch_username.setText(spannable);
                }
            } else if (datamobile.toLowerCase(Locale.getDefault()).contains(searchedKey.toLowerCase(Locale.getDefault()))) {
                // Mobile branch, reached only when the name has no hit; its result goes to the
                // mobile view.
                int startPos = datamobile.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()));

                SpannableStringBuilder spannable = new SpannableStringBuilder(datamobile);
                while (startPos > -1) {
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, startPos + searchedKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    startPos += 1;
                    startPos = datamobile.indexOf(searchedKey, startPos);
                    holder.srch_mobile.setText(spannable);
                }
            } else if (dataEmail.toLowerCase(Locale.getDefault()).contains(searchedKey.toLowerCase(Locale.getDefault()))) {
                // Email branch, reached only when neither the name nor the mobile has a hit.
                int startPos = dataEmail.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()));

                SpannableStringBuilder spannable = new SpannableStringBuilder(dataEmail);
                while (startPos > -1) {
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, startPos + searchedKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    startPos += 1;
                    startPos = dataEmail.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()), startPos);
                    holder.srch_email.setText(spannable);
                }
            }
        }
    }

    /**
     * Size of the outer list only; each row may hold its own nested list of any length.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each view of one row once and sets its fonts, so binding only has to change
     * content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private CircleImageView serch_user_profile;
        private LinearLayout search_main_layout;
        private TextView srch_username;
        private TextView srch_mobile;
        private TextView srch_item_header;
        private TextView user_level;
        private TextView srch_email;
        private RecyclerView adapter_child_recyclerview;
        private TextView srch_secondary_header;
        private RecyclerView adapter_secondary_recyclerview;
        private View mRootview;

        public MyViewHolder(View motherView) {
            super(motherView);
            mRootview = motherView;
            // Both fonts are loaded from assets for each new holder. The bold font goes to the
            // name, and the light font goes to mobile, email and both headers.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Light.ttf");
            Typeface typeface1 = Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Bold.ttf");
            serch_user_profile  = (CircleImageView)motherView.findViewById(R.id.serch_user_profile);
            user_level  = (TextView) motherView.findViewById(R.id.user_level);
            srch_username  = (TextView)motherView.findViewById(R.id.srch_username);
            srch_mobile  = (TextView)motherView.findViewById(R.id.srch_mobile);
            srch_email  = (TextView)motherView.findViewById(R.id.srch_email);
            search_main_layout = (LinearLayout)motherView.findViewById(R.id.search_main_layout);
            srch_username.setTypeface(typeface1);
            srch_mobile.setTypeface(typeface);
            srch_email.setTypeface(typeface);

            srch_item_header  = (TextView)motherView.findViewById(R.id.srch_item_header);
            adapter_child_recyclerview = (RecyclerView)motherView.findViewById(R.id.adapter_child_recyclerview);
            // Both nested lists start hidden; onBindViewHolder shows the education list only when
            // it has entries.
            adapter_child_recyclerview.setVisibility(View.GONE);
            srch_item_header.setTypeface(typeface);

            srch_secondary_header = (TextView)motherView.findViewById(R.id.srch_secondary_header);
            adapter_secondary_recyclerview = (RecyclerView) motherView.findViewById(R.id.adapter_secondary_recyclerview);
            adapter_secondary_recyclerview.setVisibility(View.GONE);
            srch_secondary_header.setTypeface(typeface);
        }
    }
}
