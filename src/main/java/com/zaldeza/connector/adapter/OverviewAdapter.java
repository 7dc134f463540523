/*
 * Shows OverviewData entries as RecyclerView rows from overview_row, each with a logo, name,
 * count, percentage text and progress bar. The holder finds its views once and sets a light font.
 * onBindViewHolder fills them from the item at that position and installs a click listener that
 * opens OverviewListItems for that item. The holder uses the adapter's context, which the
 * constructor sets.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldeza.connector.OverviewListItems;
import com.zaldeza.connector.R;
import com.zaldeza.connector.model.OverviewData;

import java.util.List;

public class OverviewAdapter extends
		RecyclerView.Adapter<OverviewAdapter.MyViewHolder> {

	private List<OverviewData> dataList;
	Context context;

	public class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView nameTv, totalCount, progressPercent;
		ProgressBar progressBar;
		ImageView logoImage;

		/**
		 * Kept so onBindViewHolder can make the whole row clickable.
		 */
		View rowView;

		public MyViewHolder(View view) {
			super(view);

			rowView = view;

			nameTv = (TextView) view.findViewById(R.id.profession);
			totalCount = (TextView) view.findViewById(R.id.totalCount);
			progressPercent = (TextView) view.findViewById(R.id.progressPercent);
			progressBar = (ProgressBar) view.findViewById(R.id.progress);
			logoImage = (ImageView) view.findViewById(R.id.logo);

			Typeface font = Typeface.createFromAsset(context.getAssets(),
					"fonts/Lato-Light.ttf");
			progressPercent.setTypeface(font);
			totalCount.setTypeface(font);
			nameTv.setTypeface(font);

		}
	}

	public OverviewAdapter(Context context, List<OverviewData> dataList) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.overview_row, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		final OverviewData data = dataList.get(position);

		holder.logoImage.setImageResource(data.getPhoto());
		holder.nameTv.setText(data.getName());
		holder.totalCount.setText(String.valueOf(data.getCount()));
		// For a percentage of 45 this gives "(45%)", while the progress bar gets the raw value 45.
		String percentagePlusSymbol ="("+String.valueOf(data.getPercentage()) + "%)";
		holder.progressPercent.setText(percentagePlusSymbol);
		System.out.println("total percentage = " + data.getPercentage());
		holder.progressBar.setProgress(data.getPercentage());

		// Each bind installs a new listener in place of the previous one, so a recycled row opens
		// the item it currently shows. data is final so the listener can capture it.
		holder.rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The extras carry the item's name under "name" and its count, converted to a
				// String, under "totalcount".
				final Intent activity = new Intent(context,
						OverviewListItems.class);
				activity.putExtra("name", data.getName());
				activity.putExtra("totalcount",String.valueOf(data.getCount()));
				context.startActivity(activity);

			}
		});

	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

}
