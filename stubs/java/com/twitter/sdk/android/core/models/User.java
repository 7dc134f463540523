// Stand-in for com.twitter.sdk.android.core.models.User (Twitter Kit 2.x).
package com.twitter.sdk.android.core.models;

public class User {
    public final String name;

    public User(String name) {
        this.name = name;
    }
}
