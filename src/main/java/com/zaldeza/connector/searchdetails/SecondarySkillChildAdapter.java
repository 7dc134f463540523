/*
 * Binds one person's secondary skills as nested rows. Each title joins category and subcategory,
 * and each body is the skill description. A tap on any row opens OthersProfileActivity for the
 * owning person's connected ID with the list marked as second_skill. A search key is matched as
 * given, with no characters stripped, and the title is tried before the description. Only the
 * first that contains the key, ignoring case, has its occurrences drawn bold and blue.
 */
package com.zaldeza.connector.searchdetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldeza.connector.OthersProfileActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.List;
import java.util.Locale;

public class SecondarySkillChildAdapter extends RecyclerView.Adapter<SecondarySkillChildAdapter.MyViewHolder> {
    private List<ConnectorModel> dataList;
    Context context;
    String searchedKey="";
    /**
     * Owner of all the entries; every row opens this same profile.
     */
    String connectedId = "";
    /**
     * Each holder constructor assigns a new instance here, so the field holds whichever one the
     * latest holder made.
     */
    NetworkConnection networkConnection;

    public SecondarySkillChildAdapter(Context context, List<ConnectorModel> dataList,String searchKey,String connectedId)
    {
        this.dataList = dataList;
        this.context = context;
        this.searchedKey = searchKey;
        this.connectedId = connectedId;
    }

    @Override
    public SecondarySkillChildAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_secondary_search_item, parent, false);
        return new SecondarySkillChildAdapter.MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(SecondarySkillChildAdapter.MyViewHolder holder, final int position) {
        ConnectorModel connectorModel = dataList.get(position);
        // Each part is trimmed before joining, so " Music " and "Guitar " give "Music, Guitar".
        // Category, subcategory and description must be non-null, or trim throws.
        String cat_sub_cat = connectorModel.getCat_name().trim()+", "+connectorModel.getSubcat_name().trim();
        String description = connectorModel.getSkill_description().trim();
        // Plain text is set first, so a recycled row drops spans left from its earlier entry.
        holder.child_title.setText(cat_sub_cat);
        holder.child_description.setText(description);
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,OthersProfileActivity.class);
                intent.putExtra(AllStaticVariables.otherProfile.connection_id,connectedId);
                intent.putExtra(AllStaticVariables.otherProfile.clicked_event,"");
                // Tells the profile screen the tap came from the second_skill list; clicked event
                // and search text are sent as empty strings.
                intent.putExtra(AllStaticVariables.otherProfile.clicked_list,"second_skill");
                intent.putExtra(AllStaticVariables.otherProfile.searchText,"");
                context.startActivity(intent);
            }
        });

        // Highlighting runs only for a non-null, non-empty key.
        if(searchedKey!=null&&searchedKey.length()>0)
        {
            if(searchedKey.equalsIgnoreCase(""))
            {
                holder.child_title.setText(cat_sub_cat);
                holder.child_description.setText(description);
            }else
            {
                // The title is searched in its joined form, so a key such as ", G" can match
                // across the separator.
                if (cat_sub_cat.toLowerCase(Locale.getDefault()).contains(searchedKey.toLowerCase(Locale.getDefault()))) {
                    int startPos = cat_sub_cat.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()));

                    SpannableStringBuilder spannable = new SpannableStringBuilder(cat_sub_cat);
                    while (startPos > -1)
                    {
                        // Each pass adds its span to the same text, so every occurrence
                        // handled keeps its span.
                        ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                        // Example: title "Art, Art History" with key "art" gives lowercase hits at
                        // 0 and 5, each marked with a three-character span.
                        spannable.setSpan(highlightSpan, startPos, startPos + searchedKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // One past the start, so overlapping hits are found. Later hits are
                        // also searched case-insensitively.
                        startPos += 1;
                        startPos = cat_sub_cat.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()), startPos);
                        // Set inside the loop, so the view ends showing every span added. At least
                        // one pass runs because of the contains check.
                        holder.child_title.setText(spannable);
                    }
                } else if (description.toLowerCase(Locale.getDefault()).contains(searchedKey.toLowerCase(Locale.getDefault())))
                {
                    // Description branch, reached only when the title has no hit.
                    int startPos = description.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()));

                    SpannableStringBuilder spannable = new SpannableStringBuilder(description);
                    while (startPos > -1)
                    {
                        ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                        spannable.setSpan(highlightSpan, startPos, startPos + searchedKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        startPos += 1;
                        startPos = description.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()), startPos);
                        holder.child_description.setText(spannable);
                    }
                }
            }
        }

    }
     @Override
    public int getItemCount() {
        return dataList.size();
    }



    /**
     * Finds both text views once and gives them the light font, which is loaded from assets for
     * each holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView child_title;
        private TextView child_description;
        private View mRootView;

        public MyViewHolder(View motherView) {
            super(motherView);
            networkConnection = new NetworkConnection(context);
            mRootView = motherView;
            Typeface regular = Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Light.ttf");
            child_title  = (TextView)motherView.findViewById(R.id.me_row_title);
            child_description = (TextView)motherView.findViewById(R.id.me_row_description);
            child_title.setTypeface(regular);
            child_description.setTypeface(regular);
        }
    }

}
