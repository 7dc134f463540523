// Stand-in for com.facebook.Profile (Facebook Android SDK 4.x): present while someone is signed in.
package com.facebook;

public final class Profile {
    private Profile() {
    }

    public static Profile getCurrentProfile() {
        return AccessToken.getCurrentAccessToken() != null ? new Profile() : null;
    }
}
