/*
 * A ListView with the same measuring rule: its height grows to fit all rows instead of the space
 * the parent offers.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {
	public NonScrollListView(Context context) {
		super(context);
	}

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with Integer.MAX_VALUE >> 2 lets the list measure every row while the size stays
		// within a MeasureSpec's size bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		android.view.ViewGroup.LayoutParams params = getLayoutParams();
		// Storing the measured height in the layout params makes the parent give the list its full
		// height.
		params.height = getMeasuredHeight();
	}

}
