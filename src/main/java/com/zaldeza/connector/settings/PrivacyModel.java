/*
 * Holds one row of the allowed-numbers list: ids, name, concode, mobile and image, all set only by
 * the constructor and read by getters. UnBlockUserActivity fills them, in that order, from the
 * JSON keys ids, name, cn_code, mobileno and image.
 */
package com.zaldeza.connector.settings;

public class PrivacyModel {
    private String ids;
    private String name;
    private String concode;
    private String mobile;
    private String image;

    public PrivacyModel(String ids, String name, String concode, String mobile, String image) {
        this.ids = ids;
        this.name = name;
        this.concode = concode;
        this.mobile = mobile;
        this.image = image;
    }

    public String getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }

    public String getConcode() {
        return concode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }
}
