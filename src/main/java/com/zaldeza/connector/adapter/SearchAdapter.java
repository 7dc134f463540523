/*
 * Binds a list of SearchModel search results to RecyclerView rows and highlights the search key
 * inside them. onCreateViewHolder inflates a row and MyViewHolder finds its views, sets fonts and
 * hides the nested lists. onBindViewHolder fills in the name, email, mobile, level and avatar, and
 * shows the primary and secondary child lists in nested RecyclerViews run by their own adapters.
 * It then marks the search key in bold blue in the first of name, mobile or email that contains
 * it. A tap on a row opens OthersProfileActivity for that result's connected ID.
 */
package com.zaldeza.connector.adapter;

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
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.zaldeza.connector.OthersProfileActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.searchdetails.PrimarySkillSearchAdapter;
import com.zaldeza.connector.searchdetails.SearchModel;
import com.zaldeza.connector.searchdetails.SecondarySkillChildAdapter;
import com.zaldeza.connector.utility.AllStaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {


    /**
     * Outer context shared with MyViewHolder, which reads font assets through it, and used to
     * start the profile activity and to load images.
     */
    Context context;
    private ArrayList<SearchModel> dataList;
    /**
     * Search text used for highlighting and passed on to both child adapters; onBindViewHolder
     * checks it for null and empty before highlighting.
     */
    private String searchedKey_ = "";


    /**
     * Keeps the given list itself rather than a copy, so getItemCount and the click handler read
     * whatever that list holds at the time.
     */
    public SearchAdapter(Context context, ArrayList<SearchModel> dataList, String searchedKey_) {
        this.dataList = dataList;
        this.context = context;
        this.searchedKey_ = searchedKey_;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_adapter_items, parent, false);


        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SearchModel model = dataList.get(position);

        final ArrayList<ConnectorModel> childList = model.getChildList();
        final ArrayList<ConnectorModel> secondaryChildList = model.getSecondaryChildList();

        // The listener captures the bind-time position and looks the model up again when clicked,
        // then opens the profile with an empty event and search text and "skill" as the clicked
        // list.
        holder.mRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchModel model = dataList.get(position);
                Intent intent = new Intent(context, OthersProfileActivity.class);
                intent.putExtra(AllStaticVariables.otherProfile.connection_id, model.getConnectedID());
                intent.putExtra(AllStaticVariables.otherProfile.clicked_event, "");
                intent.putExtra(AllStaticVariables.otherProfile.clicked_list, "skill");
                intent.putExtra(AllStaticVariables.otherProfile.searchText, "");
                context.startActivity(intent);

            }
        });

        // The raw values are kept here because the highlight code below searches them and builds
        // spannables from them.
        String userName = model.getName();
        String userMobile = model.getMobile();
        String userEmail = model.getEmail();


        holder.srch_username.setText(userName);
        holder.srch_email.setText(model.getEmail());
        holder.srch_mobile.setText(model.getMobile());
        holder.user_level.setText(model.getLevel());

        // An empty image URL gets the default avatar at once; otherwise Glide first shows a
        // half-size thumbnail, uses the same avatar as placeholder and on error, and caches both
        // source and result on disk.
        if (model.getImage().equalsIgnoreCase("")) {
            holder.serch_user_profile.setImageDrawable(context.getResources().getDrawable(R.mipmap.profile_no_img));
        } else {

            Glide.with(context)
                    .load(model.getImage())
                    .thumbnail(0.5f)
                    .placeholder(R.mipmap.profile_no_img)
                    .dontAnimate()
                    .error(R.mipmap.profile_no_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.serch_user_profile);
        }

        // Visibility is set in both branches because holders are reused; without the GONE branch a
        // row with no children would still show the previous row's list and header.
        if (childList.size() > 0) {
            holder.adapter_child_recyclerview.setVisibility(View.VISIBLE);
            holder.srch_item_header.setVisibility(View.VISIBLE);
            // A new child adapter and layout manager are built on every bind, each given this
            // result's connected ID and the search key.
            final PrimarySkillSearchAdapter adapter = new PrimarySkillSearchAdapter(context, childList, searchedKey_, model.getConnectedID());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
            holder.adapter_child_recyclerview.setLayoutManager(layoutManager);
            holder.adapter_child_recyclerview.setItemAnimator(new DefaultItemAnimator());
            holder.adapter_child_recyclerview.setAdapter(adapter);

        } else {
            holder.adapter_child_recyclerview.setVisibility(View.GONE);
            holder.srch_item_header.setVisibility(View.GONE);
        }

        // Same show-or-hide rule for the secondary list, with its own header.
        if (secondaryChildList.size() > 0) {
            holder.adapter_secondary_recyclerview.setVisibility(View.VISIBLE);
            holder.srch_secondary_header.setVisibility(View.VISIBLE);

            final SecondarySkillChildAdapter adapter = new SecondarySkillChildAdapter(context, secondaryChildList, searchedKey_, model.getConnectedID());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
            holder.adapter_secondary_recyclerview.setLayoutManager(layoutManager);
            holder.adapter_secondary_recyclerview.setItemAnimator(new DefaultItemAnimator());
            holder.adapter_secondary_recyclerview.setAdapter(adapter);
        } else {
            holder.adapter_secondary_recyclerview.setVisibility(View.GONE);
            holder.srch_secondary_header.setVisibility(View.GONE);
        }

        //search text color


        if (searchedKey_ != null && searchedKey_.length() > 0) {
            String searchedKey = searchedKey_;

            if (searchedKey.equalsIgnoreCase("")) {

                holder.srch_username.setText(userName);
                holder.srch_email.setText(model.getEmail());
                holder.srch_mobile.setText(model.getMobile());
                holder.user_level.setText(model.getLevel());

                if (model.getImage().equalsIgnoreCase("")) {
                    holder.serch_user_profile.setImageDrawable(context.getResources().getDrawable(R.mipmap.profile_no_img));
                } else {

                    Glide.with(context)
                            .load(model.getImage())
                            .thumbnail(0.5f)
                            .placeholder(R.mipmap.profile_no_img)
                            .dontAnimate()
                            .error(R.mipmap.profile_no_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.serch_user_profile);
                }

            } else {
                // Matching ignores case by lowercasing both strings in the default locale. Only
                // the first field that matches is highlighted, checked in the order name, mobile,
                // email, because the branches are chained with else-if.
                if (userName.toLowerCase(Locale.getDefault()).contains(searchedKey.toLowerCase(Locale.getDefault()))) {
                    int startPos = userName.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()));

                    // Create a spannable so that we can change the name's style
                    Spannable spanText = new SpannableStringBuilder(userName);

                    // Marks every occurrence. Example: name "Banana" and key "an" give a match at
                    // 1, span [1,3); the search resumes at 2 and finds 3, span [3,5); from 4 there
                    // is no match (-1), so the loop ends.
                    while (startPos > -1) {


                        // Create Span options - color works
                        ColorStateList color = new ColorStateList(
                                new int[][]{new int[0]},
                                new int[]{Color.BLUE}
                        );

                        // A null family and link color and a size of -1 keep the TextView's own
                        // font, size and link color; only bold and the color change.
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, color, null);

                        // Each span covers the key's length from the match start.
                        spanText.setSpan(textAppearanceSpan, startPos, startPos + searchedKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        // Moving on by only one character lets matches overlap: in "aaa" the key
                        // "aa" is marked at 0 and again at 1.
                        startPos = startPos + 1;
                        startPos = userName.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()), startPos);

                        // Called on each pass, so after the last match the TextView holds the
                        // spannable with all spans applied.
                        holder.srch_username.setText(spanText);
                    }
                } else if (userMobile.toLowerCase(Locale.getDefault()).contains(searchedKey.toLowerCase(Locale.getDefault()))) {
                    int startPos = userMobile.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()));

                    // Create a spannable so that we can change the mobile's style
                    Spannable spanText = new SpannableStringBuilder(userMobile);

                    while (startPos > -1) {


                        // Create Span options - color works
                        ColorStateList color = new ColorStateList(
                                new int[][]{new int[0]},
                                new int[]{Color.BLUE}
                        );

                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, color, null);

                        spanText.setSpan(textAppearanceSpan, startPos, startPos + searchedKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        startPos = startPos + 1;
                        startPos = userMobile.indexOf(searchedKey, startPos);

                        holder.srch_mobile.setText(spanText);
                    }
                } else if (userEmail.toLowerCase(Locale.getDefault()).contains(searchedKey.toLowerCase(Locale.getDefault()))) {
                    int startPos = userEmail.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()));

                    // Create a spannable so that we can change emailTextView style
                    Spannable spanText = new SpannableStringBuilder(userEmail);

                    while (startPos > -1) {


                        // Create Span options - color works
                        ColorStateList color = new ColorStateList(
                                new int[][]{new int[0]},
                                new int[]{Color.BLUE}
                        );

                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, color, null);

                        spanText.setSpan(textAppearanceSpan, startPos, startPos + searchedKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        startPos = startPos + 1;
                        startPos = userEmail.toLowerCase(Locale.getDefault()).indexOf(searchedKey.toLowerCase(Locale.getDefault()), startPos);

                        holder.srch_email.setText(spanText);
                    }
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // One row per search result in the shared list.
        return dataList.size();
    }


    /**
     * Looks up each row view once so binding does not search the view tree again. Being an inner
     * class, it uses the adapter's context to load fonts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View mRootview;

        private CircleImageView serch_user_profile;
        private TextView srch_username, user_level;
        private TextView srch_mobile;
        private TextView srch_email;

        private TextView srch_item_header;
        private RecyclerView adapter_child_recyclerview;
        private  LinearLayout  search_main_layout;

        private TextView srch_secondary_header;
        private RecyclerView adapter_secondary_recyclerview;


        public MyViewHolder(final View itemView) {
            super(itemView);

            mRootview = itemView;

            // Both typefaces are loaded from assets each time a holder is created: the light one
            // for mobile, email and both headers, the bold one for the user name.
            Typeface face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Lato-Light.ttf");
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Lato-Bold.ttf");

            serch_user_profile = (CircleImageView) itemView.findViewById(R.id.serch_user_profile);
            user_level = (TextView) itemView.findViewById(R.id.user_level);
            srch_username = (TextView) itemView.findViewById(R.id.srch_username);
            srch_mobile = (TextView) itemView.findViewById(R.id.srch_mobile);
            srch_email = (TextView) itemView.findViewById(R.id.srch_email);
            search_main_layout=(LinearLayout) itemView.findViewById(R.id.search_main_layout);
            srch_username.setTypeface(regularFont);
            srch_mobile.setTypeface(face);
            srch_email.setTypeface(face);

            //Primary skill setup
            srch_item_header = (TextView) itemView.findViewById(R.id.srch_item_header);

            adapter_child_recyclerview = (RecyclerView) itemView.findViewById(R.id.adapter_child_recyclerview);
            // Both nested lists start hidden; onBindViewHolder shows a list only when its child
            // list has entries.
            adapter_child_recyclerview.setVisibility(View.GONE);

            srch_item_header.setTypeface(face);

            //Secondary skill setup

            srch_secondary_header = (TextView) itemView.findViewById(R.id.srch_secondary_header);

            adapter_secondary_recyclerview = (RecyclerView) itemView.findViewById(R.id.adapter_secondary_recyclerview);
            // Hidden like the primary list until binding finds secondary children.
            adapter_secondary_recyclerview.setVisibility(View.GONE);

            srch_secondary_header.setTypeface(face);
        }

    }


}
