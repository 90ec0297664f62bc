package yo.lib.mp.model.location;

import java.util.TimeZone;

import rs.lib.mp.geo.GeoHelper;
import rs.lib.mp.geo.GeoPoint;

/**
 * A location of the locations file: id, name, coordinates and time zone.
 */
public class Location2 {
    private final String id;
    private final String name;
    private final GeoPoint earthPosition;
    private final String timeZone;

    public Location2(String id, String name, GeoPoint earthPosition, String timeZone) {
        this.id = id;
        this.name = name;
        this.earthPosition = earthPosition;
        this.timeZone = timeZone;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final GeoPoint getEarthPosition() {
        return earthPosition;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    /**
     * Whether the sun stands above twilightDegrees below the horizon at the location's local
     * time (milliseconds read as GMT, as TimeUtil.localNow gives).
     */
    public final boolean isDaylight(long localTime, int twilightDegrees) {
        long gmt = localTime - TimeZone.getTimeZone(timeZone).getOffset(localTime);
        GeoHelper helper = new GeoHelper();
        helper.setTime(gmt);
        return helper.compute(earthPosition).value > -twilightDegrees;
    }
}
