/*
 * Plain holder for one row: three text values and an int image value, all set through the
 * constructor and then read or replaced through getters and setters.
 */
package com.zaldeza.connector.model;

public class MeChildData {
    private String row_title;
    private String row_description;
    private String row_sub_description;
    /**
     * Unlike the other three fields this is an int, so it defaults to 0 rather than null; nothing
     * here checks its value.
     */
    private int row_image;

    public String getRow_title() {
        return row_title;
    }

    public void setRow_title(String row_title) {
        this.row_title = row_title;
    }

    public String getRow_description() {
        return row_description;
    }

    public void setRow_description(String row_description) {
        this.row_description = row_description;
    }

    public String getRow_sub_description() {
        return row_sub_description;
    }

    public void setRow_sub_description(String row_sub_description) {
        this.row_sub_description = row_sub_description;
    }

    public int getRow_image() {
        return row_image;
    }

    public void setRow_image(int row_image) {
        this.row_image = row_image;
    }

    /**
     * This is the only constructor, so callers must supply all four values up front; the strings
     * may be null, since none of them are checked.
     */
    public MeChildData(String row_title, String row_description, String row_sub_description, int row_image) {
        this.row_title = row_title;
        this.row_description = row_description;
        this.row_sub_description = row_sub_description;
        this.row_image = row_image;
    }
}
