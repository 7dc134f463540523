// Stand-in for com.google.android.gms.common.api.Api (Play services base): names an API added to a client.
package com.google.android.gms.common.api;

public final class Api<O> {
}
