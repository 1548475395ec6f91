package com.elteren.weather.weatherchannel.models;

/**
 * Cloudiness in percent.
 */
public class Clouds {
    private String all;
}
