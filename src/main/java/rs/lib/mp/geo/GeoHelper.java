/*
 * Computes the sun's elevation with a low-precision solar position formula. The set time becomes
 * days from the J2000 epoch; from these come the sun's ecliptic longitude, right ascension and
 * declination, then the Greenwich sidereal angle and the local hour angle, and finally the
 * elevation at the point's latitude. setTime must be called before compute. The returned object is
 * shared, so a later compute overwrites a value a caller still holds.
 */
package rs.lib.mp.geo;

/**
 * The sun's elevation above the horizon, in degrees, at a GMT time and a point: negative while
 * the sun is down. compute reuses one result object.
 */
public final class GeoHelper {
    public static final class SunElevation {
        public double value;
    }

    private long time;
    private final SunElevation result = new SunElevation();

    public void setTime(long gmtTime) {
        this.time = gmtTime;
    }

    public SunElevation compute(GeoPoint point) {
        double d = time / 86400000.0 + 2440587.5 - 2451545.0;
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l));
        double dec = Math.asin(Math.sin(e) * Math.sin(l));
        // The bracket is sidereal time in hours; multiplying by 15 turns it into degrees, left
        // unreduced because the trig functions accept any angle.
        double gmstDeg = (18.697374558 + 24.06570982441908 * d) * 15;
        double hourAngle = Math.toRadians(gmstDeg + point.getLongitude()) - ra;
        double lat = Math.toRadians(point.getLatitude());
        result.value = Math.toDegrees(Math.asin(Math.sin(lat) * Math.sin(dec) + Math.cos(lat) * Math.cos(dec) * Math.cos(hourAngle)));
        return result;
    }
}
