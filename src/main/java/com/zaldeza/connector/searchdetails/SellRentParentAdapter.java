/*
 * Renders one row per searched user: name, email, mobile, level and profile picture, plus up to
 * two nested lists of that user's items. Each bind builds fresh SellRentChildAdapter and
 * MatrimonyChildSearchAdapter instances from the SearchModel's child and secondary child lists.
 * Both get the same search key and the user's connected ID, and each nested list shows with its
 * header only when it has entries. After the plain values are set, the key is stripped of special
 * characters, and the first of name, mobile or email that contains it is redrawn with the matches
 * bold and blue. Tapping the row opens that user's profile.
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

public class SellRentParentAdapter extends RecyclerView.Adapter<SellRentParentAdapter.MyViewHolder> {

	/**
	 * Each entry supplies the user fields and two child lists; bind calls methods on the image URL
	 * and both lists directly, so they must be non-null.
	 */
	private ArrayList<SearchModel> dataList;
	Context context;
	/**
	 * Raw search key: passed unchanged to the nested adapters, but sanitized before the user
	 * fields here are highlighted.
	 */
	private String searchedKey_="";

	/**
	 * Uses the adapter's context to load the light and bold fonts once per created holder.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		private View mRootView;
		private TextView srch_username, srch_email, srch_mobile,
				user_level;
		private TextView srch_item_header;
		private RecyclerView adapter_child_recyclerview;
		private CircleImageView serch_user_profile;
		private TextView srch_secondary_header;
		private RecyclerView adapter_secondary_recyclerview;

		public MyViewHolder(View view) {

			super(view);
			mRootView = view;
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/Lato-Light.ttf");
			Typeface tfBold = Typeface.createFromAsset(context.getAssets(),
					"fonts/Lato-Bold.ttf");

			serch_user_profile = (CircleImageView) view
					.findViewById(R.id.serch_user_profile);
			user_level = (TextView) view.findViewById(R.id.user_level);
			srch_username = (TextView) view.findViewById(R.id.srch_username);
			srch_mobile = (TextView) view.findViewById(R.id.srch_mobile);
			srch_email = (TextView) view.findViewById(R.id.srch_email);

			srch_username.setTypeface(tfBold);
			srch_mobile.setTypeface(tf);
			srch_email.setTypeface(tf);

			// first child list

			srch_item_header = (TextView) view
					.findViewById(R.id.srch_item_header);

			adapter_child_recyclerview = (RecyclerView) view
					.findViewById(R.id.adapter_child_recyclerview);
			// Both nested lists start hidden; onBindViewHolder decides per user whether to show
			// them.
			adapter_child_recyclerview.setVisibility(View.GONE);

			srch_item_header.setTypeface(tf);
			// secondary child list
			srch_secondary_header = (TextView) view
					.findViewById(R.id.srch_secondary_header);
			adapter_secondary_recyclerview = (RecyclerView) view
					.findViewById(R.id.adapter_secondary_recyclerview);
			adapter_secondary_recyclerview.setVisibility(View.GONE);

			srch_secondary_header.setTypeface(tf);

		}
	}

	public SellRentParentAdapter(Context context,
			ArrayList<SearchModel> dataList, String searchedKey) {
		this.dataList = dataList;
		this.context = context;
		this.searchedKey_ = searchedKey;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.search_adapter_items, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		final SearchModel searchModel = dataList.get(position);
		ArrayList<ConnectorModel> arrSearchFirstChild_sellRent = searchModel
				.getChildList();
		final ArrayList<ConnectorModel> arrSearchFirstChild_matrimony = searchModel
				.getSecondaryChildList();

		// Opens the profile for this row's connected ID, tagged with list "sell_rent" and with an
		// empty event and search text.
		holder.mRootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The user is looked up again at click time, using the position captured when the
				// row was bound.
				SearchModel searchModel = dataList.get(position);

				Intent intent = new Intent(context,
						OthersProfileActivity.class);
				intent.putExtra(AllStaticVariables.otherProfile.connection_id,
						searchModel.getConnectedID());
				intent.putExtra(
						AllStaticVariables.otherProfile.clicked_event, "");
				intent.putExtra(AllStaticVariables.otherProfile.clicked_list,
						"sell_rent");
				intent.putExtra(AllStaticVariables.otherProfile.searchText, "");
				context.startActivity(intent);
			}
		});

		holder.srch_username.setText(searchModel.getName());
		holder.srch_email.setText(searchModel.getEmail());
		holder.srch_mobile.setText(searchModel.getMobile());
		holder.user_level.setText(searchModel.getLevel());

		// An empty image URL shows the default drawable directly. Otherwise Glide loads the URL
		// with a half-size thumbnail first, shows the default while loading and on error, skips
		// the fade-in and caches on disk.
		if (searchModel.getImage().equalsIgnoreCase("")) {
			holder.serch_user_profile.setImageDrawable(context.getResources()
					.getDrawable(R.mipmap.profile_no_img));
		} else {

			Glide.with(context).load(searchModel.getImage())
					.thumbnail(0.5f).placeholder(R.mipmap.profile_no_img)
					.dontAnimate().error(R.mipmap.profile_no_img)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(holder.serch_user_profile);

		}

		// First Child List
		if (arrSearchFirstChild_sellRent.size() > 0) {
			holder.adapter_child_recyclerview.setVisibility(View.VISIBLE);
			holder.srch_item_header.setVisibility(View.VISIBLE);
			holder.srch_item_header.setText("Sell/Rent Info:");

			// A new child adapter and layout manager are made on every bind, so a recycled holder
			// always shows the current user's items. These are highlighted with the unsanitized
			// key.
			SellRentChildAdapter mAdapter = new SellRentChildAdapter(context,
					arrSearchFirstChild_sellRent, searchedKey_,
					searchModel.getConnectedID());
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(
					FacebookSdk.getApplicationContext());
			holder.adapter_child_recyclerview.setLayoutManager(mLayoutManager);
			holder.adapter_child_recyclerview.setItemAnimator(new DefaultItemAnimator());
			holder.adapter_child_recyclerview.setAdapter(mAdapter);

		} else {// child list is not displayed
			holder.adapter_child_recyclerview.setVisibility(View.GONE);
			holder.srch_item_header.setVisibility(View.GONE);
		}

		// Secondary Child List
		if (arrSearchFirstChild_matrimony.size() > 0) {
			holder.adapter_secondary_recyclerview.setVisibility(View.VISIBLE);
			holder.srch_secondary_header.setVisibility(View.VISIBLE);
			holder.srch_secondary_header.setText("Matrimonial Info:");

			MatrimonyChildSearchAdapter mAdapter = new MatrimonyChildSearchAdapter(
					context, arrSearchFirstChild_matrimony, searchedKey_,
					searchModel.getConnectedID());
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(
					FacebookSdk.getApplicationContext());
			holder.adapter_secondary_recyclerview
					.setLayoutManager(mLayoutManager);
			holder.adapter_secondary_recyclerview
					.setItemAnimator(new DefaultItemAnimator());
			holder.adapter_secondary_recyclerview.setAdapter(mAdapter);
		} else {
			holder.adapter_secondary_recyclerview.setVisibility(View.GONE);
			holder.srch_secondary_header.setVisibility(View.GONE);
		}

		// highlight the searched key in name, mobile or email
		String staticKey = searchedKey_;
		String userName_s = searchModel.getName();
		String userMobile_s = searchModel.getMobile();
		String userEmail_s = searchModel.getEmail();

		if (staticKey != null) {
			if (staticKey.length() > 0) {
				// Removes every character in the class | ? * < " : ; # @ & $ ( ) > + [ ] / ' from
				// the key. E.g. "a&b" becomes "ab", while "@#" becomes empty.
				staticKey = staticKey.replaceAll("[|?*<\":;#@&$()>+\\[\\]/']",
						"");
				// When nothing remains, the fields are bound again with their plain values and
				// nothing is highlighted.
				if (staticKey.equalsIgnoreCase("")) {
					holder.srch_username.setText(searchModel.getName());
					holder.srch_email.setText(searchModel.getEmail());
					holder.srch_mobile.setText(searchModel.getMobile());
					holder.user_level.setText(searchModel.getLevel());

					if (searchModel.getImage().equalsIgnoreCase("")) {
						holder.serch_user_profile
								.setImageDrawable(context.getResources()
										.getDrawable(R.mipmap.profile_no_img));
					} else {

						Glide.with(context)
								.load(searchModel.getImage())
								.thumbnail(0.5f)
								.placeholder(R.mipmap.profile_no_img)
								.dontAnimate()
								.error(R.mipmap.profile_no_img)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(holder.serch_user_profile);

					}

				} else {
					// search key exists on username
					if (userName_s.toLowerCase(Locale.getDefault()).contains(
							staticKey.toLowerCase(Locale.getDefault()))) {
						// Same case-insensitive scan as in the child adapter, but the span length
						// uses the sanitized key. E.g. name "Anna Ann" with key "ann" spans 0–3,
						// the search from 1 finds 5 and spans 5–8, and the search from 6 returns
						// -1.
						int startIndex;
						startIndex = userName_s
								.toLowerCase(Locale.getDefault()).indexOf(
										staticKey
												.toLowerCase(Locale.getDefault()));

						SpannableStringBuilder builder = new SpannableStringBuilder(
								userName_s);
						while (startIndex > -1) {
							ColorStateList blueColor = new ColorStateList(
									new int[][] { new int[] {} },
									new int[] { Color.BLUE });
							TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
									null, Typeface.BOLD, -1, blueColor, null);
							builder.setSpan(highlightSpan,
									startIndex, startIndex + staticKey.length(),
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							startIndex = userName_s.toLowerCase(Locale.getDefault())
									.indexOf(staticKey.toLowerCase(Locale.getDefault()),
											startIndex + 1);
							holder.srch_username.setText(builder);
						}
					}// end of username
					else if (userMobile_s.toLowerCase(Locale.getDefault())
							.contains(
									staticKey.toLowerCase(Locale.getDefault()))) {
						// Mobile is tried only when the name has no match, and email only when
						// neither name nor mobile matches, so at most one field is highlighted.
						int startIndex;
						startIndex = userMobile_s
								.toLowerCase(Locale.getDefault()).indexOf(
										staticKey.toLowerCase(Locale
												.getDefault()));
						SpannableStringBuilder builder = new SpannableStringBuilder(
								userMobile_s);
						while (startIndex > -1) {
							ColorStateList blueColor = new ColorStateList(
									new int[][] { new int[] {} },
									new int[] { Color.BLUE });
							TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
									null, Typeface.BOLD, -1, blueColor, null);
							builder.setSpan(highlightSpan,
									startIndex, startIndex + staticKey.length(),
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							// Later matches are searched in the mobile text as stored, with no
							// lowercasing of either string.
							startIndex = userMobile_s.indexOf(
									staticKey, startIndex + 1);
							holder.srch_mobile.setText(builder);
						}
					}// end of user mobile
					else if (userEmail_s.toLowerCase(Locale.getDefault())
							.contains(
									staticKey.toLowerCase(Locale.getDefault()))) {

						int startIndex;
						startIndex = userEmail_s
								.toLowerCase(Locale.getDefault()).indexOf(
										staticKey.toLowerCase(Locale
												.getDefault()));
						SpannableStringBuilder builder = new SpannableStringBuilder(
								userEmail_s);
						while (startIndex > -1) {
							ColorStateList blueColor = new ColorStateList(
									new int[][] { new int[] {} },
									new int[] { Color.BLUE });
							TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
									null, Typeface.BOLD, -1, blueColor, null);
							builder.setSpan(highlightSpan,
									startIndex, startIndex + staticKey.length(),
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							startIndex = userEmail_s.toLowerCase(Locale.getDefault())
									.indexOf(staticKey.toLowerCase(Locale.getDefault()),
											startIndex + 1);
							holder.srch_email.setText(builder);
						}
					}// end of user email

				} // end of else
			} // end of staticKey length>0
		}// end of staticKey != null
	}

	@Override
	public int getItemCount() {
		// Rows map one-to-one to the user list passed in at construction.
		return dataList.size();
	}
}
