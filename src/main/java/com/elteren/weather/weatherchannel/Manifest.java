/*
 * Holds permission and permission-group name constants. Since it shares LocationActivity's
 * package, that class's unqualified Manifest.permission.ACCESS_FINE_LOCATION resolves here.
 */
package com.elteren.weather.weatherchannel;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
        public static final String C2D_MESSAGE = "com.elteren.weather.weatherchannel.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.elteren.weather.weatherchannel.permission.MAPS_RECEIVE";
    }

    public static final class permission_group {
        public static final String LOCATION = "android.permission-group.LOCATION";
    }
}
