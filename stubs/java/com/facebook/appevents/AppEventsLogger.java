// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook Android SDK 4.x): no app events are sent.
package com.facebook.appevents;

import android.app.Activity;

public class AppEventsLogger {
    public static void activateApp(Activity activity) {
    }

    public static void deactivateApp(Activity activity) {
    }
}
