/*
 * A broadcast receiver that, on each broadcast it receives, checks for an active connected network
 * and calls success(true) on a listener when one exists. The listener lives in a static field set
 * only by the one-argument constructor. Every instance, including those made with the no-argument
 * constructor, therefore uses the last listener assigned. Exceptions, including a null listener,
 * are swallowed.
 */
package com.elteren.weather.weatherchannel.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.elteren.weather.weatherchannel.adapters.ConnectionListener;

public class UpdateReceiver extends BroadcastReceiver
{
    /**
     * Static, so it is shared by every instance of the receiver.
     */
    public static ConnectionListener inter;
    public UpdateReceiver(ConnectionListener inter1) {
        inter=inter1;
    }

    public UpdateReceiver() {
        Log.e("TAG", "UpdateReceiver: " );
    }

    @Override
    public void onReceive(Context mcontext, Intent intent) {
        try {
            ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The mobile network state is used only in the log message; the decision is made by
            // isOnline.
            NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            if(isOnline(mcontext))
            {
                inter.success(true);
            }
            else {
                Log.i("NET","not connecte"+isConnected);
            }

        } catch (Exception e) {
        }
    }
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, and that case
            // returns false.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        }
        catch (Exception e){
        }
        return false;
    }
}
