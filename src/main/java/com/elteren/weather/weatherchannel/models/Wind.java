package com.elteren.weather.weatherchannel.models;

/**
 * Speed in m/s and direction in degrees, as the service sent them.
 */
public class Wind {
    private String speed;
    private String deg;

    public String getSpeed() {
        return speed;
    }

    public String getDeg() {
        return deg;
    }
}
