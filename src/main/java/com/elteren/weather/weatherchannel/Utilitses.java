/*
 * Display helpers for weather data: one formats a Unix time in seconds with a caller-given
 * pattern, one upper-cases the first letter of each word, and one puts the weather-icon glyph for
 * an icon code into a TextView.
 */
package com.elteren.weather.weatherchannel;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utilitses {
    public static String getDate(long timestamp, String format) {
        // The timestamp is in seconds and Date takes milliseconds, hence the factor of 1000;
        // formatting uses the device's default locale and time zone.
        Date d = new Date(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String formatted = sdf.format(d);
        System.out.println(formatted);
        return formatted;
    }

    public static String capitalize(final String line) {
        // Null and empty strings are returned unchanged.
        if (TextUtils.isEmpty(line)) {
            return line;
        }

        char[] c = line.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";

        for (char aC : c) {
            // Only the first letter after whitespace is upper-cased, and the other letters keep
            // their case: "light rain" becomes "Light Rain". Non-letters do not clear the flag, so
            // "3rd day" becomes "3Rd Day".
            if (capitalizeNext && Character.isLetter(aC)) {
                phrase += Character.toUpperCase(aC);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(aC)) {
                capitalizeNext = true;  // Comment to have Name with either First letter in Caps or all letter in caps.
            }
            phrase += aC;
        }
        return phrase;
    }

    public static void setWeatherTypeFace(TextView tvicon, String icode) {
        // These are weather icon codes. Codes not listed here, such as "09d" or "50d", clear the
        // view's text, so a recycled row keeps no other day's icon. "03n" and "10n" share an icon.
        switch (icode) {
            case "01d":
                tvicon.setText(R.string.wi_day_sunny);
                break;
            case "02d":
                tvicon.setText(R.string.wi_cloudy_gusts);
                break;
            case "03d":
                tvicon.setText(R.string.wi_cloud_down);
                break;
            case "04d":
                tvicon.setText(R.string.wi_cloudy);
                break;
            case "04n":
                tvicon.setText(R.string.wi_night_cloudy);
                break;
            case "10d":
                tvicon.setText(R.string.wi_day_rain_mix);
                break;
            case "11d":
                tvicon.setText(R.string.wi_day_thunderstorm);
                break;
            case "13d":
                tvicon.setText(R.string.wi_day_snow);
                break;
            case "01n":
                tvicon.setText(R.string.wi_night_clear);
                break;
            // "02n" uses the same glyph as "04n".
            case "02n":
                tvicon.setText(R.string.wi_night_cloudy);
                break;
            case "03n":
                tvicon.setText(R.string.wi_night_cloudy_gusts);
                break;
            case "10n":
                tvicon.setText(R.string.wi_night_cloudy_gusts);
                break;
            case "11n":
                tvicon.setText(R.string.wi_night_rain);
                break;
            case "13n":
                tvicon.setText(R.string.wi_night_snow);
                break;
            default:
                tvicon.setText("");
                break;
        }
    }
}
