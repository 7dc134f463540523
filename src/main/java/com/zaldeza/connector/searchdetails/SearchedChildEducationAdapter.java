/*
 * Binds one person's education entries as nested rows showing institution name, year and study
 * description. A tap on any row opens OthersProfileActivity for the owning person's connected ID
 * with the list marked as education. Before matching, a set of special characters is stripped from
 * the search key. The first of name, description or year that contains the cleaned key, ignoring
 * case, has its occurrences drawn bold and blue. The owning adapter builds a new instance on each
 * bind, passing in a key and connected ID that stay fixed here.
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

import java.util.List;
import java.util.Locale;

public class SearchedChildEducationAdapter extends RecyclerView.Adapter<SearchedChildEducationAdapter.MyViewHolder> {
    private List<ConnectorModel> dataList;
    Context context;
    String searchedKey="";
    /**
     * ID of the person who owns all these entries; every row opens that same profile, whichever
     * entry is tapped.
     */
    String connectedId = "";

    public SearchedChildEducationAdapter(Context context, List<ConnectorModel> dataList, String searchedKey,String connectedId) {
        this.dataList = dataList;
        this.context = context;
        this.searchedKey = searchedKey;
        this.connectedId = connectedId;
    }

    @Override
    public SearchedChildEducationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_card_edu_srch_items, parent, false);
        return new SearchedChildEducationAdapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(SearchedChildEducationAdapter.MyViewHolder holder, final int position)
    {
        ConnectorModel connectorModel = dataList.get(position);
        // Plain values are set first, so a recycled row drops spans left from its previous entry.
        holder.txtAcademic.setText(connectorModel.getEdu_name());
        holder.txtYear.setText(connectorModel.getEdu_year());
        holder.txtStudy.setText(connectorModel.getEdu_description());
        // The extras match those of the outer row, so tapping an entry and tapping its person lead
        // to the same profile view.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context,OthersProfileActivity.class);
                intent.putExtra(AllStaticVariables.otherProfile.connection_id,connectedId);
                intent.putExtra(AllStaticVariables.otherProfile.clicked_event,"");
                intent.putExtra(AllStaticVariables.otherProfile.searchText,"");
                intent.putExtra(AllStaticVariables.otherProfile.clicked_list,"education");
                context.startActivity(intent);
            }
        });
        // datamobile holds the description and dataEmail holds the year; each highlight is written
        // to the view that shows that value.
        String dataName = connectorModel.getEdu_name();
        String datamobile = connectorModel.getEdu_description();
        String dataEmail = connectorModel.getEdu_year();
        // Highlighting needs a non-null, non-empty raw key. All three fields must then be
        // non-null, since they are lowercased without a check.
        if(searchedKey!=null&&searchedKey.length()>0)
        {
            // strip special characters from the search text before matching
            String cleanKey = searchedKey.replaceAll("[|?*<\":;#@&$()>+\\[\\]/']", "");
            // A key made only of stripped characters, such as "()", cleans to empty and leaves all
            // three fields plain. Example: "c++" cleans to "c", so each span is one character
            // long.
            if(cleanKey.equalsIgnoreCase(""))
            {
                holder.txtAcademic.setText(connectorModel.getEdu_name());
                holder.txtYear.setText(connectorModel.getEdu_year());
                holder.txtStudy.setText(connectorModel.getEdu_description());

            }else{
                // Fields are tried in the order name, description, year, and only the first that
                // contains the cleaned key is highlighted.
                if (dataName.toLowerCase(Locale.getDefault()).contains(cleanKey.toLowerCase(Locale.getDefault())))
                {
                    // Every hit is searched case-insensitively.
                    int startPos = dataName.toLowerCase(Locale.getDefault()).indexOf(cleanKey.toLowerCase(Locale.getDefault()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(dataName);

                    while (startPos > -1)
                    {
                        // Each pass adds its span to the same text, so every occurrence keeps
                        // its span.
                        ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                        // Each span covers the cleaned key's length from the lowercase hit
                        // position. Example: "Science" with key "c" marks positions 1 and 5.
                        spannable.setSpan(highlightSpan, startPos, startPos + cleanKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        startPos += 1;
                        startPos = dataName.toLowerCase(Locale.getDefault()).indexOf(cleanKey.toLowerCase(Locale.getDefault()), startPos);
                        // Set inside the loop, so the view ends showing all spans added. The
                        // contains check above guarantees at least one pass.
                        holder.txtAcademic.setText(spannable);
                    }
                } else if (datamobile.toLowerCase(Locale.getDefault()).contains(cleanKey.toLowerCase(Locale.getDefault())))
                {
                    // Description branch, reached only when the name has no hit; its result goes
                    // to the study view.
                    int startPos = datamobile.toLowerCase(Locale.getDefault()).indexOf(cleanKey.toLowerCase(Locale.getDefault()));

                    SpannableStringBuilder spannable = new SpannableStringBuilder(datamobile);
                    while (startPos > -1) {
                        ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                        spannable.setSpan(highlightSpan, startPos, startPos + cleanKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        startPos += 1;
                        startPos = datamobile.toLowerCase(Locale.getDefault()).indexOf(cleanKey.toLowerCase(Locale.getDefault()), startPos);
                        holder.txtStudy.setText(spannable);
                    }
                } else if (dataEmail.toLowerCase(Locale.getDefault()).contains(cleanKey.toLowerCase(Locale.getDefault()))) {
                    // Year branch, tried last; its result goes to the year view.
                    int startPos = dataEmail.toLowerCase(Locale.getDefault()).indexOf(cleanKey.toLowerCase(Locale.getDefault()));

                    SpannableStringBuilder spannable = new SpannableStringBuilder(dataEmail);
                    while (startPos > -1) {
                        ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                        spannable.setSpan(highlightSpan, startPos, startPos + cleanKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        startPos += 1;
                        startPos = dataEmail.toLowerCase(Locale.getDefault()).indexOf(cleanKey.toLowerCase(Locale.getDefault()), startPos);
                        holder.txtYear.setText(spannable);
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
     * Finds the three text views once per holder. The institution name gets the bold font and the
     * other two get the light one, each loaded from assets per holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txtAcademic,txtStudy, txtYear;
        private View mRootView;
        public MyViewHolder(View motherView)
        {
            super(motherView);
            mRootView = motherView;
            Typeface boldtype = Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Bold.ttf");
            Typeface regular = Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Light.ttf");

            txtAcademic = (TextView)mRootView.findViewById(R.id.me_row_university);
            txtStudy = (TextView)mRootView.findViewById(R.id.me_row_study);
            txtYear = (TextView)mRootView.findViewById(R.id.me_row_year);


            txtAcademic.setTypeface(boldtype);
            txtStudy.setTypeface(regular);
            txtYear.setTypeface(regular);
        }
    }
}
