/*
 * An AdListener that stores a context and handles every ad event with an empty body. Callers such
 * as LocationHistoryActivity subclass it and override only the events they need.
 */
package com.elteren.weather.weatherchannel;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

    private Context mContext;

    /** Creates a new instance of the ToastAdListener. */
    public ToastAdListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAdFailedToLoad(int value) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
    }

}
