// Stand-in for Fabric: an analytics service that is not on this host. Nothing in the app starts
// Fabric, so it is never initialized.
package io.fabric.sdk.android;

public class Fabric {
    public static boolean isInitialized() {
        return false;
    }
}
