/*
 * Converts a Kelvin temperature given as text to Fahrenheit or Celsius; for example, "300" gives
 * 26.85 °C and (26.85 × 1.8) + 32 = 80.33 °F. Text that is not a number throws
 * NumberFormatException.
 */
package com.elteren.weather.weatherchannel;

public class TempUnitConverter {
    public static Double convertToFahrenheit(String tempInKelvin) throws NumberFormatException {
        double kelvin = Double.parseDouble(tempInKelvin);
        double fahrenhiet = ((kelvin - 273.15) * 1.8) + 32;
        return fahrenhiet;
    }

    public static Double convertToCelsius(String tempInKelvin) throws NumberFormatException {
        double kelvin = Double.parseDouble(tempInKelvin);
        double celsius = kelvin - 273.15;
        return celsius;
    }
}
