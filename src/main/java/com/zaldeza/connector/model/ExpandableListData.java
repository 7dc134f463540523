/*
 * Read-only holder for an expandable-list child row: name, qualification, an int photo and no;
 * nothing in the class sets them, so they start as null and 0.
 */
package com.zaldeza.connector.model;

public class ExpandableListData {
    private String name;
    private String qualification;
    private int photo;
    private String no;

    public String getName() {
        return name;
    }

    public String getQualification() {
        return qualification;
    }

    public int getPhoto() {
        return photo;
    }

    public String getNo() {
        return no;
    }
}
