/*
 * An immutable latitude and longitude pair compared by value, so it can serve as a hash key;
 * toString gives "lat,lon", e.g. new GeoPoint(51.5, -0.1) prints 51.5,-0.1.
 */
package rs.lib.mp.geo;

/**
 * A point on the Earth in degrees.
 */
public final class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoPoint && ((GeoPoint) o).latitude == latitude && ((GeoPoint) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        // Combines both coordinates' hashes, so a point with latitude and longitude swapped
        // usually hashes differently.
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
