// Stand-in for com.twitter.sdk.android.core.TwitterException (Twitter Kit 2.x).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
