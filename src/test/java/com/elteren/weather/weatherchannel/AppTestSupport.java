package com.elteren.weather.weatherchannel;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: the weather stand-in server, the device's place, and waiting for
 * the app's requests.
 */
public final class AppTestSupport {
    private static final ExecutorService serial = Executors.newSingleThreadExecutor();
    private static final AtomicInteger running = new AtomicInteger();

    /**
     * Starts stubs/weatherserver once per test JVM and points the app at it; the app's AsyncTasks
     * run one after another, as on a device, and are counted for settle().
     */
    public static synchronized void startWeatherServer() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            serial.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        if (System.getProperty("weather.api.base") != null) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final Process server = new ProcessBuilder(java, "stubs/weatherserver/WeatherServer.java", "0")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        String base = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("weather.api.base", base);
    }

    /** Grants the location permission and gives the device a last known fix. */
    public static void placeDevice(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the main looper until every AsyncTask has finished and posted its result. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (running.get() == 0) {
                break;
            }
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
