// Stand-in for com.facebook.GraphRequest (Facebook Android SDK 4.x). No Graph API here: the "me" request
// answers, on the main thread, with the signed-in account of the access token as id, first_name, last_name,
// name and, when not empty, email, whatever fields are asked for.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] account = accessToken.account;
                JSONObject me = new JSONObject();
                try {
                    me.put("id", account[0]).put("first_name", account[1]).put("last_name", account[2])
                            .put("name", (account[1] + " " + account[2]).trim());
                    if (!account[3].isEmpty()) {
                        me.put("email", account[3]);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
