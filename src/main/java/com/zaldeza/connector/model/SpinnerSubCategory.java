package com.zaldeza.connector.model;

import java.io.Serializable;

public class SpinnerSubCategory implements Serializable {
    private String subCatName;
    private String subCatId;
    private int status;

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * AutoCompleteTextView puts this in the field on a pick; the save code reads that text back.
     */
    @Override
    public String toString() {
        return subCatName;
    }
}
