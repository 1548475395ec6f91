package com.elteren.weather.weatherchannel.models;

public class Coord {
    private Double lat;
    private Double lon;

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
}
