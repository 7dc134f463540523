// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter Kit 2.x). No Twitter service
// here. authorize starts the kit's sign-in screen for result with request code 140, as the kit does. When
// that result reaches onActivityResult (its code and data are not read), the account comes from the system
// property
//   connector.signin.twitter = "id|first name|last name|email"   (id a number; email may be empty)
// set: a session (user id = id, user name = first name) becomes the active one and the callback gets success;
// unset or empty: failure. requestEmail answers the email, or failure when it is empty.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent().setClassName(activity, "com.twitter.sdk.android.core.identity.OAuthActivity"), 140);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String account = System.getProperty("connector.signin.twitter", "");
        if (account.isEmpty()) {
            callback.failure(new TwitterException("Authorize failed."));
            return;
        }
        String[] fields = account.split("\\|", -1);
        TwitterSession session = new TwitterSession(Long.parseLong(fields[0]), fields[1]);
        Twitter.getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session));
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        String email = System.getProperty("connector.signin.twitter").split("\\|", -1)[3];
        if (email.isEmpty()) {
            callback.failure(new TwitterException("The user has no email address."));
        } else {
            callback.success(new Result<>(email));
        }
    }
}
