package com.elteren.weather.weatherchannel;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elteren.weather.weatherchannel.adapters.HourlyWeatherAdapter;
import com.elteren.weather.weatherchannel.extra.NotifcationService;
import com.elteren.weather.weatherchannel.extra.PreferenceHelper;
import com.elteren.weather.weatherchannel.extra.WsConstant;
import com.elteren.weather.weatherchannel.fragments.FirstFragment;
import com.elteren.weather.weatherchannel.models.HistoryData;
import com.elteren.weather.weatherchannel.models.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    private FirstActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startWeatherServer();
        FirstFragment.isCtype = false;
    }

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AppTestSupport.settle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private View row(int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getAdapter().getView(0, null, list);
    }

    private static double temp(HourlyWeatherAdapter adapter, int position) {
        return Double.parseDouble(((List) adapter.getItem(position)).getMain().getTemp());
    }

    @Test
    public void showsTheCurrentWeatherOfTheDevicesPlaceAndSavesIt() throws Exception {
        AppTestSupport.placeDevice(51.5074, -0.1278);
        start();
        View page = activity.getWindow().getDecorView();

        assertEquals("Weather - London", FirstActivity.tvTital.getText().toString());
        assertEquals("London", text(page, R.id.location_name));
        assertTrue(text(page, R.id.current_temperature).matches("-?\\d+°f"));
        assertTrue(text(page, R.id.tv_min).matches("-?\\d+°f"));
        assertTrue(text(page, R.id.tv_max).matches("-?\\d+°f"));
        assertTrue(text(page, R.id.tv_humidity).matches("\\d+%"));
        assertTrue(text(page, R.id.tv_Pressure).matches("\\d+hPa"));
        assertTrue(text(page, R.id.tv_Wind_Speed).matches("\\d+\\.\\d\\d km/h"));
        assertTrue(Character.isUpperCase(text(page, R.id.tv_weather_type).charAt(0)));
        int icon = shadowOf(((ImageView) activity.findViewById(R.id.my_weather_icon)).getDrawable()).getCreatedFromResId();
        assertTrue(activity.getResources().getResourceEntryName(icon).matches("lg_\\d\\d[dn]"));

        HistoryData saved = PreferenceHelper.GetHistoryList(
                PreferenceHelper.getFromUserDefaults(activity, WsConstant.STRING_HISTORY_LIST)).get("London");
        assertEquals("51.5074", saved.cityLat);
        assertEquals("-0.1278", saved.cityLog);
        assertEquals(NotifcationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNotConnected() throws Exception {
        AppTestSupport.placeDevice(51.5074, -0.1278);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start();

        assertEquals(activity.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals("Weather", FirstActivity.tvTital.getText().toString());
    }

    @Test
    public void withoutAPlaceItAsksForLocationAndShowsTheServicesCode() throws Exception {
        start();

        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
        assertEquals(" >> 400", ShadowToast.getTextOfLatestToast());
        assertEquals("Weather", FirstActivity.tvTital.getText().toString());
    }

    @Test
    public void aPlaceTheServiceCannotNameShowsTheBareAppName() throws Exception {
        AppTestSupport.placeDevice(0.5, -30.5);
        start();

        assertEquals("Weather", FirstActivity.tvTital.getText().toString());
        assertTrue(text(activity.getWindow().getDecorView(), R.id.current_temperature).matches("-?\\d+°f"));
    }

    @Test
    public void hourlyPageKeepsReadingsAndInterpolatesTwoRowsBetween() throws Exception {
        AppTestSupport.placeDevice(35.6762, 139.6503);
        start();
        ListView list = (ListView) activity.findViewById(R.id.hourly_list);
        HourlyWeatherAdapter adapter = (HourlyWeatherAdapter) list.getAdapter();

        assertEquals(24, adapter.getCount());
        for (int reading = 0; reading < 21; reading += 3) {
            double first = temp(adapter, reading);
            double next = temp(adapter, reading + 3);
            assertNotEquals(first, next, 1e-9);
            assertEquals(first * 0.66 + next * 0.34, temp(adapter, reading + 1), 1e-9);
            assertEquals(first * 0.34 + next * 0.66, temp(adapter, reading + 2), 1e-9);
        }
        View row = row(R.id.hourly_list);
        assertTrue(text(row, R.id.tv_time).matches("\\d\\d:00 [AP]M"));
        assertTrue(text(row, R.id.tv_weather).matches("-?\\d+ °f"));
        assertTrue(text(row, R.id.tv_wind).matches("[NESW]+\\d+(\\.\\d+)? m/s"));
        assertTrue(text(row, R.id.my_weather_icon).length() > 0);
    }

    @Test
    public void dailyPageListsADayARow() throws Exception {
        AppTestSupport.placeDevice(-33.8688, 151.2093);
        start();
        View row = row(R.id.daily_list);

        assertEquals(7, ((ListView) activity.findViewById(R.id.daily_list)).getAdapter().getCount());
        assertTrue(text(row, R.id.tv_day).matches("\\w{3} \\d\\d/\\d\\d"));
        assertTrue(text(row, R.id.tv_weather_type).length() > 0);
        assertTrue(text(row, R.id.tv_weather_min).matches("-?\\d+ °f"));
        assertTrue(text(row, R.id.tv_weather_max).matches("-?\\d+ °f"));
        assertTrue(text(row, R.id.tv_Humidity).matches("\\d+%"));
        assertTrue(text(row, R.id.tv_Pressure).matches("\\d+hPa"));
        assertTrue(text(row, R.id.tv_Wind_Speed).matches("\\d+\\.\\d\\d km/h"));
    }

    @Test
    public void unitMenuShowsCelsiusOnEveryPage() throws Exception {
        AppTestSupport.placeDevice(48.8566, 2.3522);
        start();
        shadowOf(activity).clickMenuItem(R.id.action_unit);
        AppTestSupport.settle();

        assertTrue(text(activity.getWindow().getDecorView(), R.id.current_temperature).endsWith("°c"));
        assertTrue(text(row(R.id.hourly_list), R.id.tv_weather).endsWith("°c"));
        assertTrue(text(row(R.id.daily_list), R.id.tv_weather_max).endsWith("°c"));
    }

    @Test
    public void connectivityBroadcastLoadsThePagesAgain() throws Exception {
        AppTestSupport.placeDevice(51.5074, -0.1278);
        start();
        FirstFragment.findLATITUDE = "55.7558";
        FirstFragment.findLONGITUDE = "37.6173";
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.settle();

        assertEquals("Weather - Moscow", FirstActivity.tvTital.getText().toString());
    }
}
