/*
 * Tests for LocationHistoryActivity, the list of saved places. setUp starts FirstActivity at a
 * placed device, adds Cairo to the stored history map, and opens the history screen from the menu.
 * The history request is captured so its intent can start the screen and its result can later be
 * delivered back to FirstActivity. Picking a row should finish with RESULT_OK and load that
 * place's weather; Up should cancel.
 */
package com.elteren.weather.weatherchannel;

import android.app.Activity;
import android.widget.ListView;

import com.elteren.weather.weatherchannel.adapters.DrawerItemCustomAdapter;
import com.elteren.weather.weatherchannel.extra.PreferenceHelper;
import com.elteren.weather.weatherchannel.fragments.FirstFragment;
import com.elteren.weather.weatherchannel.models.HistoryData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationHistoryActivityTest {
    private FirstActivity first;
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startWeatherServer();
        AppTestSupport.placeDevice(51.5074, -0.1278);
        first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AppTestSupport.settle();
        // The stored history is read first and Cairo is added to it, so the entry FirstActivity
        // saved during startup is kept alongside Cairo.
        HashMap<String, HistoryData> places = PreferenceHelper.GetHistoryList(PreferenceHelper.getFromUserDefaults(first, "STRING_HISTORY_LIST"));
        places.put("Cairo", new HistoryData("Cairo", "30.0444", "31.2357"));
        PreferenceHelper.SaveHistoryList(first, places);
        shadowOf(first).clickMenuItem(R.id.action_history);
        request = shadowOf(first).getNextStartedActivityForResult();
    }

    @Test
    public void aTappedSavedPlaceIsLoaded() throws Exception {
        LocationHistoryActivity history = Robolectric.buildActivity(LocationHistoryActivity.class, request.intent).setup().get();
        ListView list = (ListView) history.findViewById(R.id.navdrawerlist);
        DrawerItemCustomAdapter adapter = (DrawerItemCustomAdapter) list.getAdapter();
        // The two rows are the place saved at startup and Cairo. HashMap order is unspecified, so
        // the next line finds Cairo's position instead of assuming it.
        assertEquals(2, adapter.getCount());
        int cairo = adapter.getItem(0).cityName.equals("Cairo") ? 0 : 1;

        // A freshly built row view stands in for the tapped child.
        list.performItemClick(adapter.getView(cairo, null, list), cairo, 0);
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        // The picked latitude is read from FirstFragment's static field. The result at 195
        // therefore carries no data intent.
        assertEquals("30.0444", FirstFragment.findLATITUDE);

        shadowOf(first).receiveResult(request.intent, Activity.RESULT_OK, null);
        AppTestSupport.settle();
        assertEquals("Weather - Cairo", FirstActivity.tvTital.getText().toString());
    }

    @Test
    public void upReturnsCanceled() {
        LocationHistoryActivity history = Robolectric.buildActivity(LocationHistoryActivity.class, request.intent).setup().get();
        shadowOf(history).clickMenuItem(android.R.id.home);

        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(history).getResultCode());
    }
}
