/*
 * An immutable snapshot of the device position and the matched location id.
 * LocationManager.resolveInfoId uses that id for "#home" when geo-location is on and the id is not
 * null.
 */
package yo.lib.mp.model.location.geo;

/**
 * The device's last known position and the id of the location found there (null when none).
 */
public final class GeoLocationInfo {
    private final double latitude;
    private final double longitude;
    private final String locationId;

    public GeoLocationInfo(double latitude, double longitude, String locationId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationId = locationId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocationId() {
        return locationId;
    }
}
