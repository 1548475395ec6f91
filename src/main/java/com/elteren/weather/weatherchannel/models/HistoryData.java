package com.elteren.weather.weatherchannel.models;

/**
 * A saved place. PreferenceHelper stores these in a map keyed by the city name.
 */
public class HistoryData {
    public String cityName;
    public String cityLat;
    public String cityLog;

    public HistoryData(String cityName, String cityLat, String cityLog) {
        this.cityName = cityName;
        this.cityLat = cityLat;
        this.cityLog = cityLog;
    }
}
