/*
 * Shows currency entries (name and code) as rows in a list and lets a text query narrow them. The
 * adapter keeps two list references: currencyModel is the full source, and currencyListFiltered is
 * what getCount, getItem and getView read. The Filter builds matches from the full list on a
 * worker thread. It then swaps the filtered reference on the UI thread, refreshes the rows and
 * toggles the empty-state view.
 */
package com.zaldeza.connector.sellrent;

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
import com.zaldeza.connector.model.CurrencyModel;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends ArrayAdapter<CurrencyModel> implements Filterable {
    Context context;
    int layoutResource;

    Typeface typeface;
    TextView emptyView;
    /**
     * Rows currently shown; replaced wholesale by each published filter result.
     */
    private List<CurrencyModel> currencyListFiltered;
    /**
     * Full source list; every filter pass starts from it, so clearing the query brings every entry
     * back.
     */
    private ArrayList<CurrencyModel> currencyModel;



    public CurrencyAdapter(Context context, int layoutResource, ArrayList<CurrencyModel> currencyModel,TextView emptyView) {
        super(context, layoutResource, currencyModel);
        this.layoutResource=layoutResource;
        this.context=context;
        this.currencyModel = currencyModel;
        // Both references start as the same list, so every entry is shown until a filter result is
        // published.
        this.currencyListFiltered = currencyModel;
        this.emptyView=emptyView;

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view==null){
            // Inflates only when no recycled row is passed in, and requires the context to be an
            // Activity because of this cast.
            LayoutInflater inflater=((Activity)context).getLayoutInflater();
            view =inflater.inflate(layoutResource,parent,false);

        }
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
        // Position indexes the filtered list, matching getCount, not the full list held by the
        // superclass.
        CurrencyModel currencyModel = currencyListFiltered.get(position);

        TextView countryName = (TextView) view.findViewById(R.id.countryName);
        TextView countryCode = (TextView) view.findViewById(R.id.countryCode);

        countryName.setTypeface(typeface);
        countryCode.setTypeface(typeface);

        countryName.setText(currencyModel.getName());
        countryCode.setText(currencyModel.getCode());
        return view;
    }

    @Override
    public int getCount() {
        return currencyListFiltered.size();
    }

    @Override
    public CurrencyModel getItem(int position) {
        return currencyListFiltered.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is the position within the current filtered list, so an entry's id changes
        // whenever the filter changes.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            //Invoked in a worker thread to filter the data according to the constraint.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CurrencyModel> result;
                // An empty query returns the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    result = currencyModel;
                } else {
                    List<CurrencyModel> filteredList = new ArrayList<>();
                    // Both sides are lower-cased, so typing "Us" becomes "us" and matches a code
                    // such as "USD" ("usd") as well as any name containing "us".
                    for (CurrencyModel row : currencyModel) {

                        // case-insensitive match on name or code
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getCode().toLowerCase().contains(charString.toLowerCase())
                               ) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            //Invoked in the UI thread to publish the filtering results in the user interface.
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try{
                    // Swapping the reference and then calling notifyDataSetChanged makes getCount
                    // and getView read the new result.
                    currencyListFiltered = (ArrayList<CurrencyModel>) filterResults.values;
                    notifyDataSetChanged();

                    // The empty-state view is shown only when zero entries match.
                    if (currencyListFiltered.size() > 0) {
                        emptyView.setVisibility(View.GONE);

                    } else {

                        emptyView.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }



}
