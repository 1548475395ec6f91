/*
 * Checks the app's pure formatting and conversion helpers: hourly times, wind bearings, Kelvin
 * conversion, word capitalization and weather-icon glyphs. It also checks that UpdateReceiver
 * forwards a connectivity broadcast to its listener only while a network is active.
 */
package com.elteren.weather.weatherchannel;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.elteren.weather.weatherchannel.adapters.HourlyWeatherAdapter;
import com.elteren.weather.weatherchannel.extra.UpdateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void hourlyRowsShowTwelveHourGmtTimes() {
        // Times are epoch seconds shown in GMT on a 12-hour clock. Midnight (0 s) is "00:00 AM",
        // not 12. 13 × 3600 = 46800 s gives "01:00 PM".
        assertEquals("00:00 AM", HourlyWeatherAdapter.getDate(0, "dd/mm/yyyy HH"));
        assertEquals("12:00 PM", HourlyWeatherAdapter.getDate(12 * 3600, "dd/mm/yyyy HH"));
        assertEquals("01:00 PM", HourlyWeatherAdapter.getDate(13 * 3600, "dd/mm/yyyy HH"));
    }

    @Test
    public void windBearingsFallIntoSixteenSectors() {
        // Sixteen sectors of 22.5 degrees each: 200 falls in SSW (191.25–213.75), and both 355 and
        // 360 wrap into N.
        assertEquals("SSW", HourlyWeatherAdapter.DegreesToCardinalDetailed(200));
        assertEquals("N", HourlyWeatherAdapter.DegreesToCardinalDetailed(355));
        assertEquals("N", HourlyWeatherAdapter.DegreesToCardinalDetailed(360));
    }

    @Test
    public void kelvinConvertsToBothUnits() {
        // 300 K − 273.15 = 26.85 °C, and 26.85 × 9/5 + 32 = 80.33 °F.
        assertEquals(26.85, TempUnitConverter.convertToCelsius("300"), 1e-9);
        assertEquals(80.33, TempUnitConverter.convertToFahrenheit("300"), 1e-9);
    }

    @Test(expected = NumberFormatException.class)
    public void aTemperatureThatIsNoNumberThrows() {
        TempUnitConverter.convertToCelsius("warm");
    }

    @Test
    public void descriptionsAreCapitalizedWordByWord() {
        // Each word's first letter is raised and the double space is kept. Empty input stays
        // empty, and null gives null.
        assertEquals("Light Rain", Utilitses.capitalize("light rain"));
        assertEquals("Scattered  Clouds", Utilitses.capitalize("scattered  clouds"));
        assertEquals("", Utilitses.capitalize(""));
        assertNull(Utilitses.capitalize(null));
    }

    @Test
    public void iconCodesPickTheirGlyphAndUnknownCodesClearTheText() {
        TextView icon = new TextView(app);
        Utilitses.setWeatherTypeFace(icon, "01d");
        assertEquals(app.getString(R.string.wi_day_sunny), icon.getText().toString());
        Utilitses.setWeatherTypeFace(icon, "10n");
        assertEquals(app.getString(R.string.wi_night_cloudy_gusts), icon.getText().toString());
        Utilitses.setWeatherTypeFace(icon, "50d");
        // An icon code with no mapping leaves the view's text empty rather than keeping the
        // previous glyph.
        assertEquals("", icon.getText().toString());
    }

    @Test
    public void connectivityBroadcastReachesTheListenerOnlyWhenOnline() {
        final ArrayList<Boolean> calls = new ArrayList<>();
        UpdateReceiver receiver = new UpdateReceiver(calls::add);
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Robolectric starts with an active network, so this first broadcast reaches the listener.
        receiver.onReceive(app, broadcast);
        assertEquals(1, calls.size());

        // With the active network cleared, the same broadcast must not call the listener again.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        receiver.onReceive(app, broadcast);
        assertEquals(1, calls.size());
    }
}
