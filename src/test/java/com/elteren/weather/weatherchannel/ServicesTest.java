/*
 * Tests two services. NotifcationService should post a notification with the weather at the
 * device's place, or post nothing and stop itself when it has no location permission.
 * OverlayService should add one full-width window view while it runs and remove that view when it
 * is destroyed. The weather tests start the local weather server and settle the main looper so the
 * asynchronous fetches have finished before any assertion.
 */
package com.elteren.weather.weatherchannel;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elteren.weather.weatherchannel.extra.NotifcationService;
import com.elteren.weather.weatherchannel.fileuploadingoperation.OverlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void notificationShowsTheWeatherOfTheDevicesPlaceAndOpensTheApp() throws Exception {
        AppTestSupport.startWeatherServer();
        AppTestSupport.placeDevice(30.0444, 31.2357);
        // Starts the service with flags 0 and start id 1. Settling afterwards lets the weather
        // fetch complete.
        Robolectric.buildService(NotifcationService.class).create().startCommand(0, 1);
        AppTestSupport.settle();

        // The notification is looked up by the fixed id 1111. Its RemoteViews are inflated into a
        // throwaway FrameLayout so the text views can be read.
        Notification notification = shadowOf(notifications()).getNotification(1111);
        View view = notification.contentView.apply(app, new FrameLayout(app));
        // The temperature is an optional minus sign, then digits, then "°c", so the reading is
        // rounded and in Celsius.
        assertTrue(((TextView) view.findViewById(R.id.tv_weather)).getText().toString().matches("-?\\d+°c"));
        assertEquals("Cairo", ((TextView) view.findViewById(R.id.tv_city_name)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.tv_weather_type)).getText().length() > 0);
        // The content intent must open FirstActivity.
        assertEquals(FirstActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void withoutTheLocationPermissionNothingIsPosted() throws Exception {
        // No location permission is granted, so the service should end by itself without posting.
        ServiceController<NotifcationService> service = Robolectric.buildService(NotifcationService.class).create().startCommand(0, 1);
        AppTestSupport.settle();

        assertNull(shadowOf(notifications()).getNotification(1111));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void overlayCoversTheScreenWhileTheServiceRuns() {
        // The shadow window manager records every view added to the window service, which lets the
        // test count the overlay views.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create();

        List<View> views = windows.getViews();
        assertEquals(1, views.size());
        // The overlay uses a fixed ARGB color as its background.
        assertEquals(0x88FF0000, ((ColorDrawable) views.get(0).getBackground()).getColor());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, views.get(0).getLayoutParams().width);

        // Destroying the service must take its view back out of the window manager.
        service.destroy();
        assertFalse(windows.getViews().contains(views.get(0)));
    }
}
