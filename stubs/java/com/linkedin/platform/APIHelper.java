// Stand-in for com.linkedin.platform.APIHelper (LinkedIn Mobile SDK). No LinkedIn API here: a GET request,
// whatever its url, answers the account of connector.signin.linkedin (see LISessionManager) as the profile
// fields id, firstName, lastName and emailAddress; with no account set it reports onApiError.
package com.linkedin.platform;

import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class APIHelper {
    private static final APIHelper instance = new APIHelper();

    public static APIHelper getInstance(Context context) {
        return instance;
    }

    public void getRequest(Context context, String url, ApiListener apiListener) {
        String account = System.getProperty("connector.signin.linkedin", "");
        if (account.isEmpty()) {
            apiListener.onApiError(new LIApiError("not signed in"));
            return;
        }
        String[] fields = account.split("\\|", -1);
        try {
            apiListener.onApiSuccess(new ApiResponse(new JSONObject().put("id", fields[0]).put("firstName", fields[1])
                    .put("lastName", fields[2]).put("emailAddress", fields[3])));
        } catch (JSONException e) {
            apiListener.onApiError(new LIApiError(e.getMessage()));
        }
    }
}
