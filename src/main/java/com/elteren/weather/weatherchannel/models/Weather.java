package com.elteren.weather.weatherchannel.models;

/**
 * A weather condition: its id, its description and its icon code such as "01d".
 */
public class Weather {
    private int id;
    private String main;
    private String description;
    private String icon;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
