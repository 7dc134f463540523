// Stand-in for com.facebook.login.LoginManager (Facebook Android SDK 4.x). No Facebook service here.
// logInWithReadPermissions starts the SDK's login screen (com.facebook.FacebookActivity) for result with
// request code 64206, as the SDK does. When that result reaches CallbackManager.onActivityResult (its code and
// data are not read), the account comes from the system property
//   connector.signin.facebook = "id|first name|last name|email"   (email may be empty)
// set: it becomes the current AccessToken and the callback gets onSuccess; unset or empty: onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.facebook.FacebookActivity"), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public boolean onActivityResult(int resultCode, Intent data) {
        String account = System.getProperty("connector.signin.facebook", "");
        if (account.isEmpty()) {
            callback.onCancel();
            return true;
        }
        AccessToken accessToken = new AccessToken(account.split("\\|", -1));
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
