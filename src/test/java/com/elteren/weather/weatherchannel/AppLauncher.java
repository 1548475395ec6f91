package com.elteren.weather.weatherchannel;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not part of the suite: the weather stand-in, a device at -Dlat/-Dlon, and
 * FirstActivity launched on it; prints the title and the current-weather page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppTestSupport.startWeatherServer();
        AppTestSupport.placeDevice(Double.parseDouble(System.getProperty("lat", "51.5074")),
                Double.parseDouble(System.getProperty("lon", "-0.1278")));
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AppTestSupport.settle();

        System.out.println("Title: " + FirstActivity.tvTital.getText());
        int[] ids = {R.id.location_name, R.id.current_temperature, R.id.tv_weather_type, R.id.tv_min, R.id.tv_max,
                R.id.tv_humidity, R.id.tv_Pressure, R.id.tv_Wind_Speed};
        for (int id : ids) {
            View view = activity.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + ((TextView) view).getText());
        }
    }
}
