package com.elteren.weather.weatherchannel.models;

/**
 * The forecast response: entries 3 hours apart.
 */
public class HourlyWeatherModel {
    private String cod;
    private java.util.List<List> list;

    public String getCod() {
        return cod;
    }

    public java.util.List<List> getList() {
        return list;
    }
}
