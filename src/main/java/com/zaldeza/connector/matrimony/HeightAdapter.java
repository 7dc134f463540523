/*
 * Shows HeightMeasure entries as two text labels per row and narrows them with a case-insensitive
 * substring filter. getView, getCount and getItem all read the filtered list, while each filter
 * pass scans the original list. publishResults swaps in the new list, refreshes the view and shows
 * emptyView only when nothing matches.
 */
package com.zaldeza.connector.matrimony;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaldeza.connector.R;

import java.util.ArrayList;
import java.util.List;

public class HeightAdapter extends ArrayAdapter<HeightMeasure> implements Filterable {

    Context context;
    int layoutResource;
    private ArrayList<HeightMeasure> heightModel; // Original Values
    private List<HeightMeasure> heightListFiltered; // Values to be displayed
    TextView emptyView;
    Typeface typeface;

    public HeightAdapter(Context context, int layoutResource, ArrayList<HeightMeasure> objects, TextView emptyView) {
        super(context, layoutResource, objects);

        this.layoutResource = layoutResource;
        this.context = context;
        heightModel = objects;
        this.emptyView = emptyView;
        // Both fields point at the same list until the first filter result is published.
        heightListFiltered = heightModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflation goes through the Activity, so the context passed in must be an Activity or
            // this cast throws.
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutResource, parent, false);
        }

        HeightMeasure heightMeasure = heightListFiltered.get(position);
        // The countryName label gets the getFt text and the countryCode label gets the getCm text.
        TextView countryName = (TextView) convertView.findViewById(R.id.countryName);
        TextView countryCode = (TextView) convertView.findViewById(R.id.countryCode);

        // A typeface is created from assets on each getView call and applied to both labels.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
        countryName.setTypeface(typeface);
        countryCode.setTypeface(typeface);
        countryName.setText(heightMeasure.getFt());
        countryCode.setText(heightMeasure.getCm());
        return convertView;
    }

    @Override
    public int getCount() {
        // The count follows the filtered list, so positions always index into it, not into the
        // original list.
        return heightListFiltered.size();
    }

    @Override
    public HeightMeasure getItem(int pos) {
        return heightListFiltered.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is only the position in the current filtered list, so the same entry can get a
        // different id after filtering.
        return pos;
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread.
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {


                try {
                    // The cast holds because performFiltering only returns heightModel or a new
                    // ArrayList.
                    heightListFiltered = (ArrayList<HeightMeasure>) results.values; // has
                    // the
                    // filtered
                    // values
                    notifyDataSetChanged(); // notifies the data with new filtered
                    // values
                    if (heightListFiltered.size() > 0) {

                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults(); // Holds the results of a filtering
                // operation in values
                String filterString = constraint.toString();
                List<HeightMeasure> shown;

                if (filterString.isEmpty()) {

                    // An empty constraint returns the original list itself, so clearing the search
                    // restores every row.
                    shown = heightModel;
                } else {
                    List<HeightMeasure> filteredList = new ArrayList<>();
                    for (HeightMeasure heightMeasure : heightModel) {
                        // For example, constraint "5" keeps an entry whose getFt text contains 5
                        // even if its getCm text does not.
                        if (heightMeasure.getFt().toLowerCase().contains(filterString.toLowerCase()) || heightMeasure.getCm().toLowerCase().contains(filterString.toLowerCase())) {
                            filteredList.add(heightMeasure);
                        }
                    }
                    shown = filteredList;
                }
                results.values = shown;
                return results;
            }
        };
        return filter;
    }


}
