package com.elteren.weather.weatherchannel.models;

/**
 * The rain object of a forecast entry; nothing in it is read.
 */
public class Rain {
}
