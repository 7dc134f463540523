/*
 * Supplies place suggestions for an autocomplete field. Typing runs the filter, which asks
 * PlaceAPI for matches and passes the list to publishResults. There the list becomes predictions,
 * which getCount and getItem read in place of ArrayAdapter's own item list.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.zaldeza.connector.utility.PlaceAPI;

import java.util.ArrayList;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements
		Filterable {
	/**
	 * Assigned only in publishResults, so it is null until the first filter result with values has
	 * been published.
	 */
	ArrayList<String> predictions;
	PlaceAPI placeApi = new PlaceAPI();
	Context context;
	int resourceId;

	public PlacesAutoCompleteAdapter(Context context, int resId) {
		super(context, resId);

		this.context = context;
		this.resourceId = resId;
	}

	@Override
	public int getCount() {

		return predictions.size();
	}

	@Override
	public String getItem(int index) {
		String str = predictions.get(index);
		return str;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults sfFilterResults = new FilterResults();
				// A null constraint, or an exception thrown by PlaceAPI, returns empty results
				// with a count of 0.
				if (constraint != null) {
					try {
						ArrayList<String> list = placeApi.autocomplete(constraint
								.toString());
						// Assign the data to the FilterResults
						sfFilterResults.values = list;
						sfFilterResults.count = list.size();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return sfFilterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				try {
					if (results != null && results.values != null) {
						predictions = (ArrayList<String>) results.values;
					}
					// A count above zero refreshes the list, and zero or missing results
					// invalidate it. A result with null values leaves predictions as it was.
					if (results != null && results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		return filter;
	}

}
