/*
 * Shows a list of BloodModel entries as single-line rows. Each row reuses or inflates the given
 * layout, hides its second TextView, and puts the blood group text in the first, both set in a
 * light font loaded from assets.
 */
package com.zaldeza.connector.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.utility.BloodModel;

import java.util.ArrayList;

public class BloodGroupAdapter extends ArrayAdapter<BloodModel>{

	Context context;
	int layoutResId;
	private ArrayList<BloodModel> bloodModels;
	Typeface typeface;
	
	/**
	 * The context must be an Activity, because getView casts it to one in order to inflate rows.
	 */
	public BloodGroupAdapter(Context context, int textViewResourceId, ArrayList<BloodModel> bloods){
		super(context, textViewResourceId, bloods);
		this. layoutResId = textViewResourceId;
		this.context = context; 
		this.bloodModels = bloods;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
		      convertView = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
		}
		BloodModel blood = bloodModels.get(position);
		
		TextView tv = (TextView) convertView.findViewById(R.id.countryName);
		TextView tv1 = (TextView) convertView.findViewById(R.id.countryCode);
		tv1.setVisibility(View.GONE);
		 // The font is loaded from the asset file again on every getView call and stored in the
		 // field.
		 typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Light.ttf");
		tv.setTypeface(typeface);
		tv1.setTypeface(typeface);
				
		tv.setText(blood.getBloodgroup());
		
		return convertView;
		
	}
}
