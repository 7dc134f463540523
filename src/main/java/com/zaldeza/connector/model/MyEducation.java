/*
 * Holds one education entry and turns it into a JSONObject for callers that send or store it as
 * JSON.
 */
package com.zaldeza.connector.model;

import io.fabric.sdk.android.services.network.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEducation {
    private String academic;
    private String year;
    private String description;

    public MyEducation(String academic, String year, String description) {
        this.academic = academic;
        this.year = year;
        this.description = description;
    }

    /**
     * Builds a new JSONObject on each call, so later changes to it do not touch this instance;
     * academic goes out under the key "uname".
     */
    public JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uname", this.academic);
            jsonObject.put("year", this.year);
            jsonObject.put("description", this.description);
        } catch (JSONException e) {
            HttpRequest.trace("DefaultListItem.toString JSONException: " + e.getMessage());
        }
        return jsonObject;
    }
}
