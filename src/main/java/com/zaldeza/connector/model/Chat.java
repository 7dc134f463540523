/*
 * Read-only holder of a chat row: an int photo plus name, location, qualification and no strings;
 * nothing in the class assigns them, so they start as 0 and null.
 */
package com.zaldeza.connector.model;

public class Chat {
    private int photo;
    private String name;
    private String location;
    private String qualification;
    private String no;

    public int getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getQualification() {
        return qualification;
    }

    public String getNo() {
        return no;
    }
}
