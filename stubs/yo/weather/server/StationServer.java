/*
 * Stand-in for the weather stations server, which cannot be had here: it answers the stations of
 * the stand-in data within a radius of a point, nearest first, with their distances.
 */
package yo.weather.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import rs.lib.mp.geo.GeoPoint;

public final class StationServer {
    private static final double EARTH_RADIUS_KM = 6371.0;

    public static final class Station {
        public final String id;
        public final String name;
        public final String providerId;
        public final boolean isPrivate;
        public final GeoPoint point;
        public final double distanceKm;

        Station(String id, String name, String providerId, boolean isPrivate, GeoPoint point, double distanceKm) {
            this.id = id;
            this.name = name;
            this.providerId = providerId;
            this.isPrivate = isPrivate;
            this.point = point;
            this.distanceKm = distanceKm;
        }
    }

    private StationServer() {
    }

    public static List<Station> findStations(GeoPoint center, double radiusKm) throws IOException {
        List<Station> found = new ArrayList<>();
        for (JsonElement element : (JsonArray) StandInData.read().get("stations")) {
            JsonObject o = (JsonObject) element;
            GeoPoint point = new GeoPoint(number(o, "latitude"), number(o, "longitude"));
            double distance = distanceKm(center, point);
            if (distance <= radiusKm) {
                found.add(new Station(text(o, "id"), text(o, "name"), text(o, "provider"),
                    Boolean.parseBoolean(text(o, "private")), point, distance));
            }
        }
        found.sort((a, b) -> Double.compare(a.distanceKm, b.distanceKm));
        return found;
    }

    /**
     * Great-circle distance (haversine).
     */
    static double distanceKm(GeoPoint a, GeoPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
            * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }

    private static String text(JsonObject o, String key) {
        return ((JsonPrimitive) o.get(key)).getContent();
    }

    private static double number(JsonObject o, String key) {
        return Double.parseDouble(text(o, key));
    }
}
