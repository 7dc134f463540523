// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK 4.x). There is nothing to set up here; as with
// the SDK, which its start-up provider initialises together with the app, getApplicationContext gives the
// application's context. Sign-in: see com.facebook.login.LoginManager.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context applicationContext) {
    }

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
