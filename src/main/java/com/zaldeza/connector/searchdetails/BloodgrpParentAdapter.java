/*
 * Shows search results as rows with name, mobile number, level, blood group and profile picture,
 * with the search key highlighted in bold blue inside the blood group. The list and key are fixed
 * at construction; getItemCount and onBindViewHolder both read the same list. Each MyViewHolder
 * hides the email, header and nested list views, and shows the blood group block. Tapping a row
 * opens OthersProfileActivity for that result's connection id. The context passed in is used for
 * fonts, drawables, Glide loads and starting the activity.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldeza.connector.OthersProfileActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.utility.AllStaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class BloodgrpParentAdapter extends RecyclerView.Adapter<BloodgrpParentAdapter.MyViewHolder> {

    /**
     * Held by reference rather than copied, so changes made by the caller show up in getItemCount.
     */
    private ArrayList<SearchModel> dataList;
    Context context;
    /**
     * A null or empty key turns off highlighting in onBindViewHolder.
     */
    private String searchedKey_ = "";

    public BloodgrpParentAdapter(Context context, ArrayList<SearchModel> dataList, String s){
        this.dataList=dataList;
        this.context = context;
        this.searchedKey_ = s;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_adapter_items,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SearchModel model = dataList.get(position);
        String name = model.getName();
        String mobile = model.getMobile();
        String bloodgrp = model.getBldgrp();

        holder.mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks up the row by the position captured when this row was bound, not by the
                // holder's current position.
                SearchModel model = dataList.get(position);
                Intent object = new Intent(context, OthersProfileActivity.class);
                object.putExtra(AllStaticVariables.otherProfile.connection_id, model.getConnectedID());
                // The event and search text extras are sent as empty strings, and the list is
                // marked as personal.
                object.putExtra(AllStaticVariables.otherProfile.clicked_event, "");
                object.putExtra(AllStaticVariables.otherProfile.clicked_list, "personal");
                object.putExtra(AllStaticVariables.otherProfile.searchText, "");
                context.startActivity(object);
            }
        });

        holder.srch_username.setText(model.getName());
        holder.srch_mobile.setText(model.getMobile());
        holder.user_level.setText(model.getLevel());
        // Sets plain blood group text first, so a recycled row loses any highlight left from an
        // earlier bind when no match is found below.
        holder.srch_bldgrp.setText(bloodgrp);

        // An empty image string uses the bundled placeholder straight away, and Glide is skipped.
        if (model.getImage().equalsIgnoreCase("")) {
            holder.serch_user_profile.setImageDrawable(context.getResources().getDrawable(R.mipmap.profile_no_img));
        }
        else {
            // The same placeholder is shown while loading and on error, with a half-size thumbnail
            // loaded first.
            Glide.with(context).load(model.getImage()).thumbnail(0.5f).placeholder(R.mipmap.profile_no_img).dontAnimate().error(R.mipmap.profile_no_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.serch_user_profile);
        }

        if (searchedKey_ != null && searchedKey_.length() > 0) {
            try {
                // The first match is found case-insensitively, using the device's default locale
                // for lowercasing.
                if (model.getBldgrp().toLowerCase(Locale.getDefault()).contains(searchedKey_.toLowerCase(Locale.getDefault()))) {
                    int indx = model.getBldgrp().toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()));
                    // For example, key "+" on "O+" gives index 1, so the span covers [1, 2); the
                    // next search from 2 returns -1 and the loop ends.
                    while (indx > -1) {
                        // A new spannable is built from the plain blood group text on each pass.
                        Spannable bolderText = new SpannableStringBuilder(model.getBldgrp());
                        // A single empty state set matches every view state, so the colour is blue
                        // whatever state the view is in.
                        ColorStateList colorState = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.BLUE});
                        // A null family and a size of -1 keep the view's own font and size, and
                        // only bold and colour are added.
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorState, null);
                        bolderText.setSpan(textAppearanceSpan, indx, indx + searchedKey_.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // Later matches are searched in the original text, starting one character
                        // after the last match.
                        indx = model.getBldgrp().indexOf(searchedKey_, indx + 1);
                        holder.srch_bldgrp.setText(bolderText);
                    }
                }
            }
            catch (Exception ex) {
                // Any failure is only logged, and the row keeps the plain text set above.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView serch_user_profile;
        private TextView srch_username, srch_mobile, srch_email, srch_bldgrp, txtbldgrp, srch_item_header, srch_secondary_header, user_level;
        private RecyclerView adapter_child_recyclerview, adapter_secondary_recyclerview;
        private View mRootView;
        private LinearLayout bldgrpLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.mRootView = itemView;

            // Both fonts are read from assets each time a holder is created.
            Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
            Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");

            serch_user_profile = (CircleImageView)itemView.findViewById(R.id.serch_user_profile);
            user_level = (TextView)itemView.findViewById(R.id.user_level);

            srch_username = (TextView)itemView.findViewById(R.id.srch_username);
            srch_mobile = (TextView)itemView.findViewById(R.id.srch_mobile);
            srch_email = (TextView)itemView.findViewById(R.id.srch_email);
            // The email field and the nested list sections are always hidden, because this adapter
            // only uses the blood group layout.
            srch_email.setVisibility(View.GONE);

            bldgrpLayout = (LinearLayout) itemView.findViewById(R.id.bldgrpLayout);
            srch_bldgrp = (TextView)itemView.findViewById(R.id.srch_bldgrp);
            txtbldgrp = (TextView)itemView.findViewById(R.id.txtbldgrp);
            bldgrpLayout.setVisibility(View.VISIBLE);

            srch_username.setTypeface(tfBold);
            srch_mobile.setTypeface(tfRegular);
            srch_email.setTypeface(tfRegular);
            txtbldgrp.setTypeface(tfRegular);
            srch_bldgrp.setTypeface(tfRegular);

            srch_item_header = (TextView)itemView.findViewById(R.id.srch_item_header);
            adapter_child_recyclerview = (RecyclerView)itemView.findViewById(R.id.adapter_child_recyclerview);
            adapter_child_recyclerview.setVisibility(View.GONE);
            srch_item_header.setVisibility(View.GONE);
            srch_item_header.setTypeface(tfRegular);

            srch_secondary_header = (TextView)itemView.findViewById(R.id.srch_secondary_header);
            adapter_secondary_recyclerview = (RecyclerView)itemView.findViewById(R.id.adapter_secondary_recyclerview);
            adapter_secondary_recyclerview.setVisibility(View.GONE);
            srch_secondary_header.setVisibility(View.GONE);
            srch_secondary_header.setTypeface(tfRegular);
        }
    }
}
