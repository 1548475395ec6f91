package com.elteren.weather.weatherchannel.models;

/**
 * Readings of the "main" object. Temperatures are in Kelvin, kept as the service sent them.
 */
public class Main {
    private String temp;
    private String temp_min;
    private String temp_max;
    private String pressure;
    private String humidity;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp_min() {
        return temp_min;
    }

    public String getTemp_max() {
        return temp_max;
    }

    public String getPressure() {
        return pressure;
    }

    public String getHumidity() {
        return humidity;
    }
}
