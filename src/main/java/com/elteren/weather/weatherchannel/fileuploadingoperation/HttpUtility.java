package com.elteren.weather.weatherchannel.fileuploadingoperation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET at a time over a shared connection: send, read the answer's line, disconnect.
 */
public class HttpUtility {

    private static HttpURLConnection httpConn;

    /**
     * The weather service's base address: the system property weather.api.base, else the real
     * service.
     */
    public static String apiBase() {
        return System.getProperty("weather.api.base", "http://api.openweathermap.org");
    }

    public static HttpURLConnection sendGetRequest(String requestURL) throws IOException {
        URL url = new URL(requestURL);
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoInput(true);
        return httpConn;
    }

    /**
     * The service answers on one line; an error status carries its answer in the error stream.
     */
    public static String readSingleLineRespone() throws IOException {
        InputStream inputStream = httpConn.getResponseCode() >= 400 ? httpConn.getErrorStream() : httpConn.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String response = reader.readLine();
        reader.close();
        return response;
    }

    public static void disconnect() {
        if (httpConn != null) {
            httpConn.disconnect();
        }
    }
}
