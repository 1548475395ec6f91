package com.elteren.weather.weatherchannel.models;

/**
 * The daily forecast response: one entry a day.
 */
public class DailyWeatherModel {
    private String cod;
    private java.util.List<List> list;

    public String getCod() {
        return cod;
    }

    public java.util.List<List> getList() {
        return list;
    }

    /**
     * One day; dt is in epoch seconds, temperatures in Kelvin, speed in m/s.
     */
    public static class List {
        private String dt;
        private Temp temp;
        private String pressure;
        private String humidity;
        private java.util.List<Weather> weather;
        private String speed;

        public String getDt() {
            return dt;
        }

        public Temp getTemp() {
            return temp;
        }

        public String getPressure() {
            return pressure;
        }

        public String getHumidity() {
            return humidity;
        }

        public java.util.List<Weather> getWeather() {
            return weather;
        }

        public String getSpeed() {
            return speed;
        }
    }

    public static class Temp {
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }
}
