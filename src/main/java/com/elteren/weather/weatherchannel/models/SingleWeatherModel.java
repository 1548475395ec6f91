package com.elteren.weather.weatherchannel.models;

/**
 * The current weather response. cod is "200" on success, else the service's error code.
 */
public class SingleWeatherModel {
    private Coord coord;
    private java.util.List<Weather> weather;
    private Main main;
    private Wind wind;
    private String name;
    private String cod;

    public Coord getCoord() {
        return coord;
    }

    public java.util.List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public String getName() {
        return name;
    }

    public String getCod() {
        return cod;
    }
}
