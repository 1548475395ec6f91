// Stand-in for the weather service (the OpenWeatherMap 2.5 API), which no machine here reaches: a
// JDK-only HTTP server on 127.0.0.1 that computes every answer from the request (place and time).
// Start it from the project's root: java stubs/weatherserver/WeatherServer.java <port> [places.csv]
// (port 0 picks a free one); it prints its base address, which the app takes as -Dweather.api.base.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the current-weather, 3-hourly and daily forecast paths with JSON built from sine
 * formulas of latitude, longitude and Unix time rather than observed data, so the same place at
 * the same second gives the same numbers. handle parses the query, checks appid and the
 * coordinates, and lets entry and the per-field functions fill each record. placeName searches the
 * list that main loads once at start.
 */
public class WeatherServer {
    // id, main, description, icon code without its d/n
    static final String[][] CONDITIONS = {
            {"800", "Clear", "clear sky", "01"}, {"801", "Clouds", "few clouds", "02"},
            {"802", "Clouds", "scattered clouds", "03"}, {"803", "Clouds", "broken clouds", "04"},
            {"521", "Rain", "shower rain", "09"}, {"500", "Rain", "light rain", "10"},
            {"211", "Thunderstorm", "thunderstorm", "11"}, {"741", "Fog", "fog", "50"}};
    static final String[] SNOW = {"601", "Snow", "snow", "13"};

    static List<String> places;

    public static void main(String[] args) throws IOException {
        places = Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/weatherserver/places.csv"));
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0]));
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", WeatherServer::handle);
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        Double lat = number(query.get("lat"));
        Double lon = number(query.get("lon"));
        long now = System.currentTimeMillis() / 1000;
        int status = 200;
        String body;
        // Only the presence of appid is checked, so any value, even an empty one, passes; the real
        // service answers 401 for a key it does not know.
        if (!query.containsKey("appid")) {
            status = 401;
            body = "{\"cod\":401,\"message\":\"Invalid API key.\"}";
        } else if (lat == null || lon == null) {
            status = 400;
            body = "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}";
        } else if (path.equals("/data/2.5/weather")) {
            body = "{" + entry(lat, lon, now) + ",\"coord\":{\"lon\":" + lon + ",\"lat\":" + lat + "},\"name\":\""
                    + placeName(lat, lon) + "\",\"cod\":200}";
        } else if (path.equals("/data/2.5/forecast")) {
            StringBuilder list = new StringBuilder();
            long first = (now / 10800 + 1) * 10800;
            for (int i = 0; i < 40; i++) {
                list.append(i == 0 ? "" : ",").append("{").append(entry(lat, lon, first + i * 10800L)).append("}");
            }
            body = "{\"cod\":\"200\",\"message\":0,\"cnt\":40,\"list\":[" + list + "]}";
        } else if (path.equals("/data/2.5/forecast/daily")) {
            Double cnt = number(query.get("cnt"));
            int days = cnt == null ? 7 : (int) Math.max(1, Math.min(16, cnt));
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < days; i++) {
                long noon = (now / 86400 + i) * 86400 + 43200 - Math.round(lon / 15 * 3600);
                double base = baseKelvin(lat, noon);
                list.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT,
                        "{\"dt\":%d,\"temp\":{\"day\":%.2f,\"min\":%.2f,\"max\":%.2f},\"pressure\":%.1f,\"humidity\":%d,"
                                + "\"weather\":[%s],\"speed\":%.2f,\"deg\":%d}",
                        noon, kelvin(lat, lon, noon), base - 5, base + 5, pressure(lat, noon), humidity(lat, lon, noon),
                        weather(lat, lon, noon), windSpeed(lat, lon, noon), windDeg(lat, lon, noon)));
            }
            body = "{\"cod\":\"200\",\"cnt\":" + days + ",\"list\":[" + list + "]}";
        } else {
            status = 404;
            body = "{\"cod\":\"404\",\"message\":\"Internal error\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Double number(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** The fields that the current weather and a forecast entry share, for the place at time t. */
    static String entry(double lat, double lon, long t) {
        double base = baseKelvin(lat, t);
        // Sunrise and sunset are fixed at 06:00 and 18:00 of a local day taken from longitude
        // alone (lon/15 hours from UTC), where the real service gives astronomical times.
        long midnight = Math.floorDiv(t + Math.round(lon / 15 * 3600), 86400L) * 86400 - Math.round(lon / 15 * 3600);
        return String.format(Locale.ROOT,
                "\"dt\":%d,\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f,\"pressure\":%.1f,\"humidity\":%d},"
                        + "\"weather\":[%s],\"clouds\":{\"all\":%d},\"wind\":{\"speed\":%.2f,\"deg\":%d},"
                        + "\"sys\":{\"sunrise\":%d,\"sunset\":%d}",
                t, kelvin(lat, lon, t), base - 5, base + 5, pressure(lat, t), humidity(lat, lon, t), weather(lat, lon, t),
                humidity(lat, lon, t) * 9 / 10, windSpeed(lat, lon, t), windDeg(lat, lon, t), midnight + 6 * 3600, midnight + 18 * 3600);
    }

    static double localHour(double lon, long t) {
        return ((t / 3600.0 + lon / 15) % 24 + 24) % 24;
    }

    /** The day's mean: colder away from the equator, a little different from day to day. */
    static double baseKelvin(double lat, long t) {
        return 300 - 0.45 * Math.abs(lat) + 2 * Math.sin(t / 86400 * 0.9 + lat);
    }

    /** Warmest at 15:00 local time, coldest at 03:00. */
    static double kelvin(double lat, double lon, long t) {
        return baseKelvin(lat, t) + 5 * Math.sin((localHour(lon, t) - 9) / 24 * 2 * Math.PI);
    }

    static double pressure(double lat, long t) {
        return 1013 + 12 * Math.sin(Math.toRadians(lat * 5 + t / 3600.0 * 4));
    }

    static int humidity(double lat, double lon, long t) {
        return (int) (60 + 25 * Math.sin(Math.toRadians(lat * 4 + lon + t / 3600.0 * 10)));
    }

    static double windSpeed(double lat, double lon, long t) {
        return 1 + 9 * Math.abs(Math.sin(Math.toRadians(lat * 2 + lon + t / 3600.0 * 7)));
    }

    static int windDeg(double lat, double lon, long t) {
        return (int) (((lat * 7 + lon * 3 + t / 3600.0 * 5) % 360 + 360) % 360);
    }

    /** Snow below freezing, else a condition that changes with the place and every 3 hours. */
    static String weather(double lat, double lon, long t) {
        String[] c = kelvin(lat, lon, t) < 273.15 ? SNOW
                : CONDITIONS[(int) Math.floorMod((long) Math.floor(Math.abs(lat) * 3 + Math.abs(lon) * 2) + t / 10800 + t / 86400, CONDITIONS.length)];
        double hour = localHour(lon, t);
        return "{\"id\":" + c[0] + ",\"main\":\"" + c[1] + "\",\"description\":\"" + c[2] + "\",\"icon\":\"" + c[3]
                + (hour >= 6 && hour < 18 ? "d" : "n") + "\"}";
    }

    /** The nearest place of places.csv within about 100 km, else "". */
    static String placeName(double lat, double lon) {
        String name = "";
        double best = 1.0;
        for (String line : places) {
            String[] p = line.split(",");
            double dLat = Double.parseDouble(p[1]) - lat;
            double dLon = (Double.parseDouble(p[2]) - lon) * Math.cos(Math.toRadians(lat));
            double distance = Math.sqrt(dLat * dLat + dLon * dLon);
            if (distance < best) {
                best = distance;
                name = p[0];
            }
        }
        return name;
    }
}
