/*
 * Covers the whole screen with a semi-transparent red layer for as long as the service exists:
 * onCreate adds the view as a system overlay window, onDestroy removes the same view, and onBind
 * returns null, so the service can only be started, not bound.
 */
package com.elteren.weather.weatherchannel.fileuploadingoperation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class OverlayService extends Service {
    LinearLayout oView;

    @Override
    public void onCreate() {
        super.onCreate();
        oView = new LinearLayout(this);
        // ARGB colour: alpha 0x88 over full red.
        oView.setBackgroundColor(0x88FF0000);

        // FLAG_NOT_FOCUSABLE keeps key input going to the windows underneath.
        final WindowManager.LayoutParams NotTouchableParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(oView, NotTouchableParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (oView != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(oView);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }
}
