// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Play services auth): the account
// from the setting read by GoogleSignInApi (id, first name, last name, email).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String[] account;

    GoogleSignInAccount(String[] account) {
        this.account = account;
    }

    public String getId() {
        return account[0];
    }

    public String getGivenName() {
        return account[1];
    }

    public String getFamilyName() {
        return account[2];
    }

    public String getEmail() {
        return account[3];
    }
}
