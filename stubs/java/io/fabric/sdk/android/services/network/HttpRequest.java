// Stand-in for io.fabric.sdk.android.services.network.HttpRequest (Fabric): trace writes to the log.
package io.fabric.sdk.android.services.network;

import android.util.Log;

public class HttpRequest {
    public static void trace(String message) {
        Log.d("HttpRequest", message);
    }
}
