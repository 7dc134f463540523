/*
 * Drives a searchable country list. countryList keeps every country and countryListFiltered holds
 * the current matches, which getCount, getItem, getItemId and getView all read. The filter builds
 * matches from countryList, and publishResults swaps them in, refreshes the list and toggles
 * noRecordsView, so that view must not be null. Positions always index the filtered list: after
 * typing "ind", position 0 is the first match, not the first country.
 */
package com.zaldeza.connector.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.model.CountryObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the searchable country list: each row shows the country name in countryName and
 * its dial code in countryCode. Counts and lookups go through the filtered list.
 */
public class CountryAdapter extends ArrayAdapter<CountryObject> implements Filterable {
    Context context;
    int layoutResource;

    Typeface typeface;
    TextView noRecordsView;
    /**
     * Starts as the same list as countryList, so every country shows until the first filter run.
     */
    private List<CountryObject> countryListFiltered;
    private ArrayList<CountryObject> countryList;

    public CountryAdapter(Context context, int layoutResource, ArrayList<CountryObject> countryList, TextView noRecordsView) {
        super(context, layoutResource, countryList);
        this.layoutResource = layoutResource;
        this.context = context;
        this.countryList = countryList;
        this.countryListFiltered = countryList;
        this.noRecordsView = noRecordsView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The context must be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResource, parent, false);
        }
        // The font is loaded from assets each time a row is bound and is applied to both text
        // views; the asset must exist at this path.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
        CountryObject country = countryListFiltered.get(position);

        TextView countryName = (TextView) view.findViewById(R.id.countryName);
        TextView countryCode = (TextView) view.findViewById(R.id.countryCode);
        countryName.setTypeface(typeface);
        countryCode.setTypeface(typeface);

        countryName.setText(country.getCountryName());
        countryCode.setText(country.getCountryDialCode());
        return view;
    }

    @Override
    public int getCount() {
        return countryListFiltered.size();
    }

    @Override
    public CountryObject getItem(int position) {
        return countryListFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so the same country gets a different id
        // when the filter changes.
        return position;
    }

    /**
     * Case-insensitive substring match on the name or the dial code; empty text shows every
     * country. noRecordsView is shown only when nothing matches.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // charSequence must not be null, since toString is called on it directly; matching
                // is on lowercased text, so "AN" and "an" find the same rows.
                String charString = charSequence.toString().toLowerCase();
                // With empty text the full list itself is handed back, not a copy.
                List<CountryObject> filteredList = countryList;
                if (!charString.isEmpty()) {
                    filteredList = new ArrayList<>();
                    for (CountryObject row : countryList) {
                        if (row.getCountryName().toLowerCase().contains(charString)
                                || row.getCountryDialCode().toLowerCase().contains(charString)) {
                            filteredList.add(row);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                // Only values is filled; publishResults reads the list's size, not count.
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                countryListFiltered = (List<CountryObject>) filterResults.values;
                notifyDataSetChanged();
                noRecordsView.setVisibility(countryListFiltered.size() > 0 ? View.GONE : View.VISIBLE);
            }
        };
    }
}
