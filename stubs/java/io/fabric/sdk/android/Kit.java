// Stand-in for io.fabric.sdk.android.Kit (Fabric): a kit handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
