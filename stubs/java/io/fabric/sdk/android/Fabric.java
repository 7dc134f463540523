// Stand-in for io.fabric.sdk.android.Fabric (Fabric, which carried Twitter Kit), not served here: only
// remembers that it was set up.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void with(Context context, Kit... kits) {
        initialized = true;
    }
}
