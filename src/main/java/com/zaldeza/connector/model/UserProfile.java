/*
 * Gson-mapped login data kept in private fields with no accessors, so only reflection reads them.
 */
package com.zaldeza.connector.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("login_code")
    private String login_code;
    @SerializedName("userid")
    private String userid;
    @SerializedName("type")
    private String type;
}
