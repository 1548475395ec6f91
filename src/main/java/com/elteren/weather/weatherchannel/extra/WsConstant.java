/*
 * Preference key names. STRING_HISTORY_LIST is the key under which
 * PreferenceHelper.SaveHistoryList stores the history map as JSON.
 */
package com.elteren.weather.weatherchannel.extra;

public class WsConstant {


    public static final String PRF_TIMEZOONE_ID = "timezooneid";
    public static final String STRING_HISTORY_LIST = "STRING_HISTORY_LIST";

    public static final String PRF_VALID_LATITUDE = "latitude";
    public static final String PRF_VALID_LONGITUDE = "longitude";

    public static final String PRF_FIND_LATITUDE = "findlatitude";
    public static final String PRF_FIND_LONGITUDE = "findlongitude";

}
