// Stand-in for com.linkedin.platform.LISessionManager (LinkedIn Mobile SDK), which no registry here serves.
// No LinkedIn app here. init starts the LinkedIn sign-in for result with request code 3672, as the SDK does;
// when that result comes back, onActivityResult (its code and data are not read) reports onAuthSuccess if
// the system property
//   connector.signin.linkedin = "id|first name|last name|email"
// is set, else onAuthError. APIHelper answers the profile request from the same property.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    private static final LISessionManager instance = new LISessionManager();
    private AuthListener authListener;

    public static LISessionManager getInstance(Context context) {
        return instance;
    }

    public void init(Activity activity, Scope scope, AuthListener callback, boolean showGoToAppStoreDialog) {
        authListener = callback;
        activity.startActivityForResult(new Intent("com.linkedin.android.auth.AUTHORIZE_APP"), 3672);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (System.getProperty("connector.signin.linkedin", "").isEmpty()) {
            authListener.onAuthError(new LIAuthError("user canceled"));
        } else {
            authListener.onAuthSuccess();
        }
    }
}
