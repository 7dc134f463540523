/*
 * Keeps two lists: items, the full list the filter searches, and suggestions, the current matches
 * that getCount, getItem and getView read. The filter builds a new match list from items in
 * performFiltering, which Filter runs off the main thread. publishResults then swaps that list
 * into suggestions and refreshes the view. Subclasses supply only nameOf, and every step that
 * shows or compares an item goes through it.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zaldeza.connector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base of the AutoCompleteTextView adapters: each row shows an item's name in the
 * autocompleteText view of the given row layout, the filter keeps the items whose name contains
 * the typed text (ignoring case), and picking an item puts its name in the field. The list passed
 * in is never changed.
 */
abstract class AutoNameAdapter<T> extends ArrayAdapter<T> {

    private int viewResourceId;
    private ArrayList<T> items;
    /**
     * Starts as the same list as items, so every item is offered until the first filter run;
     * afterwards it holds whatever the last run produced.
     */
    private List<T> suggestions;

    AutoNameAdapter(Context context, int viewResourceId, ArrayList<T> items) {
        super(context, viewResourceId, items);
        this.viewResourceId = viewResourceId;
        this.items = items;
        this.suggestions = items;
    }

    /**
     * Must return a non-null name, since filtering calls toLowerCase on it.
     */
    abstract String nameOf(T item);

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public T getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(viewResourceId, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.autocompleteText);
        text.setText(nameOf(getItem(position)));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> found = new ArrayList<>();
                // A null constraint yields no matches rather than the full list; "" matches every
                // item because every string contains "", and "man" matches both "Manager" and
                // "Salesman".
                if (constraint != null) {
                    String text = constraint.toString().toLowerCase();
                    for (T item : items) {
                        if (nameOf(item).toLowerCase().contains(text)) {
                            found.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                suggestions = (List<T>) results.values;
                // In both branches suggestions already holds the new list; an empty one
                // invalidates the data set instead of only signalling a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return nameOf((T) resultValue);
            }
        };
    }
}
