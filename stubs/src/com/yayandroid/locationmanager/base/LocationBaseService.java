// Stand-in for the location library's 2.x LocationBaseService (only 1.0.4 is served, without it):
// a Service whose getLocation() takes the last known fix of an enabled provider from Android's
// LocationManager.
package com.yayandroid.locationmanager.base;

import android.Manifest;
import android.app.Service;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;

public abstract class LocationBaseService extends Service {
    public static final int FAIL_PERMISSION_DENIED = 1;
    public static final int FAIL_NO_LOCATION = 2;

    public abstract LocationConfiguration getLocationConfiguration();

    public abstract void onLocationChanged(Location location);

    public abstract void onLocationFailed(int type);

    /**
     * This stub never reads getLocationConfiguration and only takes cached last-known fixes,
     * unlike the library, which builds its location request from that configuration.
     */
    protected void getLocation() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationFailed(FAIL_PERMISSION_DENIED);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                onLocationChanged(location);
                return;
            }
        }
        onLocationFailed(FAIL_NO_LOCATION);
    }
}
