/*
 * Supplies AutoNameAdapter with each SpinnerCategory's category name, which is used for matching,
 * for the row text and as the text placed in the field when a suggestion is picked.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;

import com.zaldeza.connector.model.SpinnerCategory;

import java.util.ArrayList;

/**
 * Suggestions for the industry field, matched and shown by name.
 */
public class AutoIndustryAdapter extends AutoNameAdapter<SpinnerCategory> {

    public AutoIndustryAdapter(Context context, int viewResourceId, ArrayList<SpinnerCategory> items) {
        super(context, viewResourceId, items);
    }

    @Override
    String nameOf(SpinnerCategory item) {
        return item.getCatName();
    }
}
