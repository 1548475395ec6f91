// Stand-in for the location library's 2.x LocationConfiguration (only 1.0.4 is served, without it).
package com.yayandroid.locationmanager.configuration;

public class LocationConfiguration {
    // Whether updates go on after the first fix; the stand-in takes one fix either way.
    final boolean keepTracking;

    LocationConfiguration(boolean keepTracking) {
        this.keepTracking = keepTracking;
    }
}
