/*
 * An ExpandableListView that sizes its height to fit all of its rows rather than a bounded
 * viewport.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class NonScrollExpandableListView extends ExpandableListView {

	public NonScrollExpandableListView(Context context) {
		super(context);
	}

	public NonScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with a very large size lets the list measure its full content, and the shift
		// keeps that size within the 30 bits a MeasureSpec leaves beside its two mode bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		android.view.ViewGroup.LayoutParams params = getLayoutParams();
		// The measured full height is written into the layout params so the parent lays the list
		// out at that height.
		params.height = getMeasuredHeight();
	}

}
