/*
 * Holds one person found by search: display fields, an ID used to open that person's profile, and
 * two lists of ConnectorModel entries that the adapters show as nested rows. It is a plain mutable
 * holder with getters and setters and no checks.
 */
package com.zaldeza.connector.searchdetails;

import com.zaldeza.connector.database.ConnectorModel;

import java.util.ArrayList;

public class SearchModel {
    private String name;
    private String connectedID;
    private String image;
    private String email;
    private String mobile;
    private String bldgrp;

    private String level;

    /**
     * SearchEducationAdapter calls size() on both lists, so neither may be null.
     */
    private ArrayList<ConnectorModel> childList;
    private ArrayList<ConnectorModel> secondaryChildList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConnectedID() {
        return connectedID;
    }

    public void setConnectedID(String connectedID) {
        this.connectedID = connectedID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBldgrp() {
        return bldgrp;
    }

    public void setBldgrp(String bldgrp) {
        this.bldgrp = bldgrp;
    }

    public ArrayList<ConnectorModel> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<ConnectorModel> childList) {
        this.childList = childList;
    }

    public ArrayList<ConnectorModel> getSecondaryChildList() {
        return secondaryChildList;
    }

    public void setSecondaryChildList(ArrayList<ConnectorModel> secondaryChildList) {
        this.secondaryChildList = secondaryChildList;
    }

    /**
     * The argument order differs from the field order: level comes first and connectedID follows
     * image. Since these are all strings, passing them in the wrong order compiles and swaps
     * fields silently. The lists are stored by reference.
     */
    public SearchModel(String level,String name, String mobile, String email,String image, String connectedID,String bldgrp, ArrayList<ConnectorModel> childList, ArrayList<ConnectorModel> secondaryChildList) {
        this.level = level;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.image = image;
        this.connectedID = connectedID;
        this.bldgrp = bldgrp;
        this.childList = childList;
        this.secondaryChildList = secondaryChildList;
    }
}
