package com.elteren.weather.weatherchannel.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes a TimeAndDateSetter on the time broadcasts (time tick, time set, time zone changed).
 */
public class TimeChangeReceiver extends BroadcastReceiver {

    private TimeAndDateSetter timeAndDateSetter;

    public TimeChangeReceiver(TimeAndDateSetter timeAndDateSetter) {
        this.timeAndDateSetter = timeAndDateSetter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        timeAndDateSetter.setTimeAndDate();
    }
}
