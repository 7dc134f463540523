// Stand-in for com.google.android.gms.common.ConnectionResult (Play services base); the stand-in
// GoogleApiClient never fails to connect.
package com.google.android.gms.common;

public final class ConnectionResult {
}
