// Stand-in for com.facebook.AccessToken (Facebook Android SDK 4.x): the signed-in account
// (id, first name, last name, email) that LoginManager took from its setting.
package com.facebook;

public final class AccessToken {
    private static AccessToken currentAccessToken;
    final String[] account;

    public AccessToken(String[] account) {
        this.account = account;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
