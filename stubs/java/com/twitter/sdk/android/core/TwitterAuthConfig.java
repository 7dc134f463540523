// Stand-in for com.twitter.sdk.android.core.TwitterAuthConfig (Twitter Kit 2.x); the keys go unused.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
