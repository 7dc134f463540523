/*
 * Supplies AutoNameAdapter with each DesignationMo's designation name, which is used for matching,
 * for the row text and as the text placed in the field when a suggestion is picked.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;

import com.zaldeza.connector.model.DesignationMo;

import java.util.ArrayList;

/**
 * Suggestions for the designation field, matched and shown by name.
 */
public class AutoCompleteAdapter extends AutoNameAdapter<DesignationMo> {

    public AutoCompleteAdapter(Context context, int viewResourceId, ArrayList<DesignationMo> items) {
        super(context, viewResourceId, items);
    }

    @Override
    String nameOf(DesignationMo item) {
        return item.getDesignationName();
    }
}
