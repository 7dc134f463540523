// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Play services auth). No Google service
// here. getSignInIntent gives an intent the caller starts for result; getSignInResultFromIntent (the intent is
// not read) takes the account from the system property
//   connector.signin.google = "id|first name|last name|email"
// set: a successful result with that account; unset or empty: an unsuccessful (cancelled) result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String account = System.getProperty("connector.signin.google", "");
        return new GoogleSignInResult(account.isEmpty() ? null : new GoogleSignInAccount(account.split("\\|", -1)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(0));
    }
}
