/*
 * Supplies AutoNameAdapter with each SpinnerSubCategory's subcategory name, which is used for
 * matching, for the row text and as the text placed in the field when a suggestion is picked.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;

import com.zaldeza.connector.model.SpinnerSubCategory;

import java.util.ArrayList;

/**
 * Suggestions for the skill field, matched and shown by name.
 */
public class AutoSkillsAdapter extends AutoNameAdapter<SpinnerSubCategory> {

    public AutoSkillsAdapter(Context context, int viewResourceId, ArrayList<SpinnerSubCategory> items) {
        super(context, viewResourceId, items);
    }

    @Override
    String nameOf(SpinnerSubCategory item) {
        return item.getSubCatName();
    }
}
