package com.elteren.weather.weatherchannel.adapters;

/**
 * Callback that UpdateReceiver calls with true when a network comes up.
 */
public interface ConnectionListener {
	public void success(boolean res);
}
