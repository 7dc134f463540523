/*
 * Lists GoogleKeywords items, inflating the given row layout when no view is recycled and writing
 * each item's name into its autocompleteText view. The constructor loads a light font from assets
 * into a field.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.model.GoogleKeywords;

import java.util.ArrayList;

public class GoogleKeyWordsAdapter extends ArrayAdapter<GoogleKeywords> {

	private ArrayList<GoogleKeywords> items;
	private int viewResourceId;
	Typeface typeface;

	public GoogleKeyWordsAdapter(Context context, int viewResourceId,
			ArrayList<GoogleKeywords> items) {
		super(context, viewResourceId, items);
		this.items = items;
		this.viewResourceId = viewResourceId;
		typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Light.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			
			
			convertView = vi.inflate(viewResourceId, null);
		}

		GoogleKeywords googleKeywords = items.get(position);

		// A null item, or a layout without autocompleteText, leaves the row as it was inflated or
		// recycled, so a reused view can still show an earlier item's text.
		if (googleKeywords != null) {
			TextView textCustomAutoCompleteGoogleKeywords = (TextView) convertView
					.findViewById(R.id.autocompleteText);
			if (textCustomAutoCompleteGoogleKeywords != null) {
				
				textCustomAutoCompleteGoogleKeywords.setText((googleKeywords.getName()));
				
			}
		}

		return convertView;

	}

}
