package com.elteren.weather.weatherchannel.adapters;

/**
 * Callback that hands a single boolean result to its implementer.
 */
public interface interfaceclass {
	public void success(boolean res);
}
