/*
 * Robolectric tests for LocationActivity, the map screen that picks a place. Geocoder is replaced
 * by DeviceGeocoder, which names points near Paris and returns nothing for other points. Taps on
 * the map view are converted to coordinates by the same whole-world projection the MapFragment
 * stub uses. Each test opens the map, taps or presses Up or back, and then reads the result code
 * and the string extras "Latitude" and "Longitude". One test passes that result back into
 * FirstActivity and checks that the titles there show the picked place's name.
 */
package com.elteren.weather.weatherchannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elteren.weather.weatherchannel.extra.PreferenceHelper;
import com.google.android.gms.maps.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering the shadow here swaps Geocoder.getFromLocation for DeviceGeocoder's version in every
 * test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationActivityTest.DeviceGeocoder.class)
public class LocationActivityTest {

    /** The device's geocoder: Paris for a point near it, nothing elsewhere; a network lookup. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Each lookup ORs into this flag, so it stays true once any lookup has run on the main
         * looper.
         */
        static boolean calledOnMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            calledOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            // A point counts as near Paris only when both coordinates lie within one degree of
            // 48.86, 2.35. For example, the tap at 10, 10 is 38.86 degrees off in latitude, so it
            // gets an empty list.
            if (Math.abs(latitude - 48.86) > 1 || Math.abs(longitude - 2.35) > 1) {
                return Collections.emptyList();
            }
            // Only locality, admin area and country are set; the tests expect them joined as
            // "Paris, Ile-de-France, France".
            Address address = new Address(Locale.US);
            address.setLocality("Paris");
            address.setAdminArea("Ile-de-France");
            address.setCountryName("France");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startWeatherServer();
    }

    /**
     * Inverts the stub's projection: longitude -180..180 maps to x 0..width, and latitude 90..-90
     * maps to y 0..height. For example, longitude 2.3522 on a 360-pixel-wide view gives x =
     * 182.3522. Only the UP event makes the stub report a click.
     */
    private static void tap(View view, double latitude, double longitude) {
        float x = (float) ((longitude + 180) / 360 * view.getWidth());
        float y = (float) ((90 - latitude) / 180 * view.getHeight());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Idling the main looper for one simulated second runs the work the activity posts while it
     * starts up, so later assertions see it.
     */
    private static LocationActivity openMap(Intent intent) {
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return map;
    }

    @Test
    public void aPlaceTappedOnTheMapIsLoadedWithItsName() throws Exception {
        // The device starts far outside the geocoder's Paris area, so a Paris name later can only
        // come from the map tap.
        AppTestSupport.placeDevice(51.5074, -0.1278);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AppTestSupport.settle();
        shadowOf(first).clickMenuItem(R.id.action_map);
        // The request is kept so its intent can open the map now and receive the result at the end
        // of the test.
        ShadowActivity.IntentForResult request = shadowOf(first).getNextStartedActivityForResult();
        LocationActivity map = openMap(request.intent);
        MapFragment mapFragment = (MapFragment) map.getFragmentManager().findFragmentById(R.id.map);

        // This first tap gets no address. Only one marker is expected after both taps.
        tap(mapFragment.getView(), 10, 10);
        tap(mapFragment.getView(), 48.8566, 2.3522);
        AppTestSupport.settle();
        // The address lookup must have run off the main looper.
        assertFalse(DeviceGeocoder.calledOnMainThread);
        assertEquals(1, mapFragment.getMap().getMarkers().size());
        assertEquals("Paris, Ile-de-France, France", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());

        map.onBackPressed();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The tap passes through float pixel positions, so the coordinates come back only close to
        // the tapped ones; hence the 0.5 tolerance.
        assertEquals(48.8566, Double.parseDouble(result.getStringExtra("Latitude")), 0.5);
        assertEquals(2.3522, Double.parseDouble(result.getStringExtra("Longitude")), 0.5);

        // Delivers the map's result to FirstActivity as if the map had returned, and settles so
        // the weather for the new place loads.
        shadowOf(first).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppTestSupport.settle();
        assertEquals("Weather - Paris, Ile-de-France, France", FirstActivity.tvTital.getText().toString());
        assertEquals("Paris, Ile-de-France, France", ((TextView) first.findViewById(R.id.location_name)).getText().toString());
    }

    @Test
    public void offlineShowsNotConnectedAndUpReturnsTheStoredPlace() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceHelper.saveToUserDefaults(app, "latitude", "51.5074");
        PreferenceHelper.saveToUserDefaults(app, "longitude", "-0.1278");
        // Clearing the active network makes the activity see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LocationActivity map = openMap(new Intent(app, LocationActivity.class));

        assertEquals(app.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        // Up must still finish with RESULT_OK and hand back the stored latitude string unchanged.
        shadowOf(map).clickMenuItem(android.R.id.home);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("51.5074", shadowOf(map).getResultIntent().getStringExtra("Latitude"));
    }

    @Test
    public void withoutTheLocationPermissionATapStillPicksAPlace() throws Exception {
        // No permission is granted and no device place is set here, so picking a place depends
        // only on the tap.
        LocationActivity map = openMap(new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class));
        MapFragment mapFragment = (MapFragment) map.getFragmentManager().findFragmentById(R.id.map);

        tap(mapFragment.getView(), 48.8566, 2.3522);
        AppTestSupport.settle();
        assertEquals(1, mapFragment.getMap().getMarkers().size());
        assertEquals("Paris, Ile-de-France, France", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());
        map.onBackPressed();
        assertEquals(48.8566, Double.parseDouble(shadowOf(map).getResultIntent().getStringExtra("Latitude")), 0.5);
    }
}
