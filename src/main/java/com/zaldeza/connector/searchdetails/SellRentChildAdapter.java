/*
 * Renders one search-result listing per row, building a heading, a price line and
 * category-specific detail rows from each ConnectorModel, then bolding in blue the searched text
 * in the first field that contains it. The parent adapter supplies the list, the search key and
 * one connection ID that every row shares. onCreateViewHolder inflates a row whose MyViewHolder
 * loads the Lato Light font into its eight text views. onBindViewHolder then fills the texts, sets
 * visibility by the category ID string and wires the tap that opens the owner's profile.
 * Highlighting runs last, so it overwrites the plain text it matches.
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
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.List;
import java.util.Locale;

public class SellRentChildAdapter extends RecyclerView.Adapter<SellRentChildAdapter.MyViewHolder> {

	/**
	 * Backing rows, read by index only; nothing in this class adds, removes or replaces entries.
	 */
	private List<ConnectorModel> dataList;

	/**
	 * Text to highlight; null or empty turns highlighting off for every row.
	 */
	String searchedKey = "";
	Context context;
	NetworkConnection networkConnection;
	/**
	 * Sent as the profile to open when any row is tapped, so all rows of one adapter lead to the
	 * same profile.
	 */
	String connectionId;

	public SellRentChildAdapter(Context context, List<ConnectorModel> dataList,
			String searchedKey, String connectionId) {
		this.dataList = dataList;
		this.context = context;
		this.searchedKey = searchedKey;
		this.connectionId = connectionId;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.adapter_search_child_sell_rent_items, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		// Every getter whose result is trimmed below must return non-null, or binding throws a
		// NullPointerException. The same holds for sell_cat_id, and for sal_from in category "5",
		// since methods are called on them directly.
		ConnectorModel connectorModel = dataList.get(position);
		final String title = connectorModel.getTitle().trim();
		String sell_cat_id = connectorModel.getSell_cat_id();
		String sell_catname = connectorModel.getSell_catname().trim();
		String subname = connectorModel.getSubname().trim();
		String sub_sub_name = connectorModel.getSubsubname().trim();
		String bedrooms = connectorModel.getBedrooms().trim();
		String bathrooms = connectorModel.getBathrooms().trim();
		String furnishing = connectorModel.getFurnishing().trim();
		String area = connectorModel.getArea().trim();
		String model = connectorModel.getModel().trim();
		String registration = connectorModel.getRegistration().trim();
		connectorModel.getYear().trim();
		String kms = connectorModel.getKms().trim();
		String location = connectorModel.getLocation().trim();
		connectorModel.getJob_type();
		String sal_from = connectorModel.getSal_from();
		final String price = connectorModel.getPrice();
		String sal_to = connectorModel.getSal_to();
		final String description = connectorModel.getDescription();
		final String currency_code = connectorModel.getCurrency_code();

		// These strings are built for every row, even where their rows end up hidden, because the
		// highlighting further down searches them regardless of category. E.g. bedrooms "3",
		// bathrooms "2", furnishing "Semi" gives "Bedrooms : 3, Bathrooms : 2, Furnishing : Semi".
		final String bath_bed_furnish = "Bedrooms : " + bedrooms
				+ ", Bathrooms : " + bathrooms + ", Furnishing : " + furnishing;
		final String modelKmRegYear = "Model : " + model + ", KMs Driven : "
				+ kms + ", Registration Year : " + registration;
		final String locationShow = "Location  :" + location;
		final String areaShow = "Area(sq mt) :" + area;
		final String priceShow = "Price : " + price + " " + currency_code;

		// Heading by category: "1" joins the category, sub and sub-sub names; "5" uses the
		// category and sub-sub name; any other ID prefixes "Sell : " and drops the sub-sub part
		// when it is empty. E.g. catname "Phones", subname "Android", empty sub-sub gives "Sell :
		// Phones , Android".
		String titleShow = "";
		if (sell_cat_id.equalsIgnoreCase("1")) {
			titleShow = sell_catname + " : " + subname + " , "
					+ sub_sub_name;

		} else if (sell_cat_id.equalsIgnoreCase("5")) {// Jobs
			titleShow = sell_catname + " : " + sub_sub_name;

		} else {
			if (sub_sub_name.equalsIgnoreCase("")) {
				titleShow = "Sell : " + sell_catname + " , " + subname;
			} else {
				titleShow = "Sell : " + sell_catname + " , " + subname
						+ " , " + sub_sub_name;
			}
		}

		holder.salerentSubtitle.setText(title);
		holder.salerentdesc.setText(description);
		holder.sellrentTitle.setText(titleShow);
		holder.salerentPrice.setText(priceShow);

		// "1" shows the bedroom/bathroom/furnishing and area rows, "2" and "7" show the
		// model/kms/registration and location rows, the listed IDs hide all four, and "5" reuses
		// the area row for salary. An ID matching none of these changes no visibility, so a
		// recycled holder keeps the rows shown for its previous item.
		if (sell_cat_id.equalsIgnoreCase("1")) {
			holder.txtBath_bed_furnish.setVisibility(View.VISIBLE);
			holder.txtArea.setVisibility(View.VISIBLE);

			holder.txtModel_kms_reg.setVisibility(View.GONE);
			holder.txtLocation.setVisibility(View.GONE);

			holder.txtBath_bed_furnish.setText(bath_bed_furnish);
			holder.txtArea.setText(areaShow);
		} else if (sell_cat_id.equalsIgnoreCase("2")
				|| sell_cat_id.equalsIgnoreCase("7")) {// Auto_deals
			holder.txtBath_bed_furnish.setVisibility(View.GONE);
			holder.txtArea.setVisibility(View.GONE);
			holder.txtModel_kms_reg.setVisibility(View.VISIBLE);
			holder.txtLocation.setVisibility(View.VISIBLE);

			holder.txtModel_kms_reg.setText(modelKmRegYear);
			holder.txtLocation.setText(locationShow);

		} else if (sell_cat_id.equalsIgnoreCase("3")
				|| sell_cat_id.equalsIgnoreCase("4")
				|| sell_cat_id.equalsIgnoreCase("6")
				|| sell_cat_id.equalsIgnoreCase("8")
				|| sell_cat_id.equalsIgnoreCase("9")
				|| sell_cat_id.equalsIgnoreCase("10")
				|| sell_cat_id.equalsIgnoreCase("11")) {

			holder.txtBath_bed_furnish.setVisibility(View.GONE);
			holder.txtArea.setVisibility(View.GONE);
			holder.txtModel_kms_reg.setVisibility(View.GONE);
			holder.txtLocation.setVisibility(View.GONE);
			holder.txtModel_kms_reg.setVisibility(View.GONE);
		} else if (sell_cat_id.equalsIgnoreCase("5")) {// Jobs

			// For category "5" the price row shows the industry instead, replacing the price text
			// set above.
			holder.sellrentTitle.setText(titleShow);
			holder.salerentPrice.setText("Industry : " + subname);


			holder.txtBath_bed_furnish.setVisibility(View.GONE);
			holder.txtArea.setVisibility(View.VISIBLE);
			holder.txtModel_kms_reg.setVisibility(View.GONE);
			holder.txtLocation.setVisibility(View.GONE);
			holder.txtModel_kms_reg.setVisibility(View.GONE);
			// Salary shows only when a lower bound exists. Otherwise the reused area row is
			// cleared, so a recycled holder shows no stale text. E.g. sal_from "1000", sal_to
			// "2000", currency "USD" gives "Monthly Salary : 1000 - 2000 USD".
			if (!sal_from.equalsIgnoreCase("")) {
				String monthlySalaryShow = "Monthly Salary : " + sal_from
						+ " - " + sal_to + " " + currency_code;
				holder.txtArea.setText(monthlySalaryShow);
			} else {
				holder.txtArea.setText("");
			}
		}

		// Tagged with list "sell_rent" and with an empty event and search text; the row's own item
		// is not passed, only the adapter-wide connection ID.
		holder.mRootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						OthersProfileActivity.class);
				intent.putExtra(AllStaticVariables.otherProfile.connection_id,
						connectionId);
				intent.putExtra(
						AllStaticVariables.otherProfile.clicked_event, "");
				intent.putExtra(AllStaticVariables.otherProfile.clicked_list,
						"sell_rent");
				intent.putExtra(AllStaticVariables.otherProfile.searchText, "");
				context.startActivity(intent);
			}
		});

		// highlight the searched key in the first field that contains it
		String staticKey = searchedKey;
		// A null or empty key skips highlighting and leaves the plain texts set above.
		if (staticKey != null) {
			if (staticKey.length() > 0) {

				// search key exists on title
				if (title.toLowerCase(Locale.getDefault()).contains(
						staticKey.toLowerCase(Locale.getDefault()))) {
					// Matches are found in copies lowercased with the default locale, so the
					// search ignores case, while spans go on the original text. E.g. title "Red
					// car, red" with key "RED": the first match at 0 is spanned 0–3, the next
					// search from 1 finds 9 and spans 9–12, and the search from 10 returns -1,
					// ending the loop.
					int startIndex;
					startIndex = title.toLowerCase(Locale.getDefault())
							.indexOf(
									staticKey.toLowerCase(Locale.getDefault()));

					SpannableStringBuilder builder = new SpannableStringBuilder(
							title);
					while (startIndex > -1) {
						// A ColorStateList with one empty state set applies blue in every view
						// state. The span also sets bold, keeps the font family, and -1 leaves the
						// text size unchanged.
						ColorStateList blueColor = new ColorStateList(
								new int[][] { new int[] {} },
								new int[] { Color.BLUE });
						TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
								null, Typeface.BOLD, -1, blueColor, null);
						builder.setSpan(highlightSpan, startIndex,
								startIndex + searchedKey.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						startIndex = title.toLowerCase(Locale.getDefault()).indexOf(
								staticKey.toLowerCase(Locale.getDefault()), startIndex + 1);
						holder.salerentSubtitle.setText(builder);                //title of this view
					}
				}
				else if (description.toLowerCase(Locale.getDefault()).contains(               //Search key exists on description
						staticKey.toLowerCase(Locale.getDefault()))) {

					// Reached only when the title has no match. Each later branch is tried only if
					// all earlier fields missed, so at most one field is highlighted per row.
					int startIndex;
					startIndex = description
							.toLowerCase(Locale.getDefault()).indexOf(
									searchedKey.toLowerCase(Locale.getDefault()));
					SpannableStringBuilder builder = new SpannableStringBuilder(
							description);
					while (startIndex > -1) {
						ColorStateList blueColor = new ColorStateList(
								new int[][] { new int[] {} },
								new int[] { Color.BLUE });
						TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
								null, Typeface.BOLD, -1, blueColor, null);
						builder.setSpan(highlightSpan, startIndex,
								startIndex + searchedKey.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						startIndex = description.toLowerCase(Locale.getDefault()).indexOf(
								staticKey.toLowerCase(Locale.getDefault()), startIndex + 1);
						holder.salerentdesc.setText(builder);         //description of this view
					}

				}
				else if (titleShow.toLowerCase(Locale.getDefault()).contains(          //Search key exists on content type
						staticKey.toLowerCase(Locale.getDefault()))) {
					// The heading is matched as composed, so its fixed labels such as "Sell" can
					// match as well as the names.
					int startIndex;
					startIndex = titleShow.toLowerCase(Locale.getDefault())
							.indexOf(
									searchedKey.toLowerCase(Locale.getDefault()));
					SpannableStringBuilder builder = new SpannableStringBuilder(
							titleShow);
					while (startIndex > -1) {
						ColorStateList blueColor = new ColorStateList(
								new int[][] { new int[] {} },
								new int[] { Color.BLUE });
						TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
								null, Typeface.BOLD, -1, blueColor, null);
						builder.setSpan(highlightSpan, startIndex,
								startIndex + searchedKey.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						startIndex = titleShow.toLowerCase(Locale.getDefault()).indexOf(
								staticKey.toLowerCase(Locale.getDefault()), startIndex + 1);
						holder.sellrentTitle.setText(builder);
					}
				}
				else if (subname.toLowerCase(Locale.getDefault()).contains(         //Search key exists on industry (jobs only)
						staticKey.toLowerCase(Locale.getDefault()))
						&& sell_cat_id.equalsIgnoreCase("5")) {
					// This branch runs only for category "5". Its highlighted text is the subname
					// alone and goes into the price row, which then shows it without the "Industry
					// : " label.
					int startIndex;
					startIndex = subname.toLowerCase(Locale.getDefault())
							.indexOf(staticKey.toLowerCase(Locale.getDefault()));
					SpannableStringBuilder builder = new SpannableStringBuilder(
							subname);
					while (startIndex > -1) {
						ColorStateList blueColor = new ColorStateList(
								new int[][] { new int[] {} },
								new int[] { Color.BLUE });
						TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
								null, Typeface.BOLD, -1, blueColor, null);
						builder.setSpan(highlightSpan, startIndex,
								startIndex + searchedKey.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						startIndex = subname.toLowerCase(Locale.getDefault()).indexOf(
								staticKey.toLowerCase(Locale.getDefault()), startIndex + 1);
						holder.salerentPrice.setText(builder);
					}
				}
				else if (bath_bed_furnish.toLowerCase(Locale.getDefault()).contains(          //Search key exists on bedrooms, bathrooms & furnishing
						staticKey.toLowerCase(Locale.getDefault()))) {
					// The composed labels are searched too, so a key like "bath" matches
					// "Bathrooms". The row then gets highlighted text even when its category keeps
					// that row hidden.
					int startIndex;
					startIndex = bath_bed_furnish
							.toLowerCase(Locale.getDefault()).indexOf(
									staticKey.toLowerCase(Locale.getDefault()));
					SpannableStringBuilder builder = new SpannableStringBuilder(
							bath_bed_furnish);
					while (startIndex > -1) {
						ColorStateList blueColor = new ColorStateList(
								new int[][] { new int[] {} },
								new int[] { Color.BLUE });
						TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
								null, Typeface.BOLD, -1, blueColor, null);
						builder.setSpan(highlightSpan, startIndex,
								startIndex + searchedKey.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						startIndex = bath_bed_furnish.toLowerCase(Locale.getDefault()).indexOf(
								staticKey.toLowerCase(Locale.getDefault()), startIndex + 1);
						holder.txtBath_bed_furnish.setText(builder);
					}
				}
				else if (modelKmRegYear.toLowerCase(Locale.getDefault()).contains(        //Search key exists on model,km & reg year
						staticKey.toLowerCase(Locale.getDefault()))) {
					int startIndex;
					startIndex = modelKmRegYear.toLowerCase(Locale.getDefault())
							.indexOf(staticKey.toLowerCase(Locale.getDefault()));
					SpannableStringBuilder builder = new SpannableStringBuilder(
							modelKmRegYear);
					while (startIndex > -1) {
						ColorStateList blueColor = new ColorStateList(
								new int[][] { new int[] {} },
								new int[] { Color.BLUE });
						TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
								null, Typeface.BOLD, -1, blueColor, null);
						builder.setSpan(highlightSpan, startIndex,
								startIndex + searchedKey.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						startIndex = modelKmRegYear.toLowerCase(Locale.getDefault()).indexOf(
								staticKey.toLowerCase(Locale.getDefault()), startIndex + 1);
						holder.txtModel_kms_reg.setText(builder);
					}
				}
			}
		}

	}

	@Override
	public int getItemCount() {
		// Rows map one-to-one to the list passed in at construction.
		return dataList.size();
	}

	/**
	 * As an inner class it reads the adapter's context, so the font asset is loaded once per
	 * created holder rather than on every bind.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView sellrentTitle, salerentSubtitle;
		private TextView salerentdesc, salerentPrice;
		private TextView txtBath_bed_furnish, txtModel_kms_reg, txtArea,
				txtLocation;
		private View mRootView;

		public MyViewHolder(View view) {
			super(view);
			// Each new holder overwrites the adapter's shared networkConnection field.
			networkConnection = new NetworkConnection(context);
			mRootView = view;
			// The path is relative to the app's assets folder.
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/Lato-Light.ttf");

			sellrentTitle = (TextView) view.findViewById(R.id.sellrentTitle);
			salerentSubtitle = (TextView) view
					.findViewById(R.id.salerentSubtitle);
			salerentdesc = (TextView) view.findViewById(R.id.salerentdesc);
			salerentPrice = (TextView) view.findViewById(R.id.salerentPrice);

			txtBath_bed_furnish = (TextView) view
					.findViewById(R.id.txtBath_bed_furnish);
			txtModel_kms_reg = (TextView) view
					.findViewById(R.id.txtModel_kms_reg);
			txtArea = (TextView) view.findViewById(R.id.txtArea);
			txtLocation = (TextView) view.findViewById(R.id.txtLocation);

			sellrentTitle.setTypeface(tf);
			salerentSubtitle.setTypeface(tf);
			salerentdesc.setTypeface(tf);
			salerentPrice.setTypeface(tf);
			txtBath_bed_furnish.setTypeface(tf);
			txtModel_kms_reg.setTypeface(tf);
			txtArea.setTypeface(tf);
			txtLocation.setTypeface(tf);
		}
	}

}
