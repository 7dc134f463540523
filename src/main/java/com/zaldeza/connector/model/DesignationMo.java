package com.zaldeza.connector.model;

public class DesignationMo {
    private String designationID;
    private String designationName;

    public String getDesignationID() {
        return designationID;
    }

    public void setDesignationID(String designationID) {
        this.designationID = designationID;
    }

    public String getDesignationName() {
        return designationName;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }

    /**
     * AutoCompleteTextView puts this in the field on a pick; the save code reads that text back.
     */
    @Override
    public String toString() {
        return designationName;
    }
}
