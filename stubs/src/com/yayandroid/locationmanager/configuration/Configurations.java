// Stand-in for the location library's 2.x Configurations: a configuration that asks the user nothing.
package com.yayandroid.locationmanager.configuration;

public final class Configurations {
    public static LocationConfiguration silentConfiguration(boolean keepTracking) {
        return new LocationConfiguration(keepTracking);
    }
}
