/*
 * Describes one place from the locations list and carries that place's weather settings. The
 * settings persist in one private SharedPreferences file shared by all locations. Each key is
 * prefixed with the location id and a slash, so apply or restore on one location touches only its
 * own keys. Provider choices map a request name to a provider id, and the station is stored as
 * four keys under station/.
 */
package yo.lib.mp.model.location;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import android.content.Context;
import android.content.SharedPreferences;

import rs.lib.mp.ContextHolder;

import rs.lib.mp.geo.GeoHelper;
import rs.lib.mp.geo.GeoPoint;

/**
 * A location of the locations file: id, name, coordinates and time zone, and its own weather
 * settings: a provider id per request ("current", "forecast"; null means the global choice) and
 * the station of "current". apply saves the settings; restore reads them back.
 */
public class Location2 {
    private final String id;
    private final String name;
    private final GeoPoint earthPosition;
    private final String timeZone;
    /**
     * The map holds absent keys, never null values, because setProviderId with null removes the
     * entry.
     */
    private final Map<String, String> providerIds = new HashMap<>();
    private StationInfo stationInfo;
    public static final String SETTINGS_FILE = "location_settings";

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
        // Turns local wall-clock millis back into real UTC millis; for a zone at +3 h, a local
        // 12:00 read as GMT becomes 09:00 UTC. An unknown zone id falls back to GMT, which gives a
        // zero offset.
        long gmt = localTime - TimeZone.getTimeZone(timeZone).getOffset(localTime);
        GeoHelper helper = new GeoHelper();
        helper.setTime(gmt);
        // With twilightDegrees 6, a computed value of -5 counts as daylight and -7 does not.
        return helper.compute(earthPosition).value > -twilightDegrees;
    }

    public final String getProviderId(String request) {
        return providerIds.get(request);
    }

    public final void setProviderId(String request, String providerId) {
        if (providerId == null) providerIds.remove(request);
        else providerIds.put(request, providerId);
    }

    public final StationInfo getStationInfo() {
        return stationInfo;
    }

    public final void setStationInfo(StationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }

    private static SharedPreferences prefs() {
        return ContextHolder.INSTANCE.getContext().getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Saves the weather settings under keys that start with the location's id.
     */
    public final void apply() {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        String prefix = id + "/";
        // Old keys under the prefix are removed first, so providers or a station dropped since the
        // last save do not linger; the removes and puts land together in one apply.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) editor.remove(key);
        }
        for (Map.Entry<String, String> entry : providerIds.entrySet()) {
            editor.putString(prefix + "provider/" + entry.getKey(), entry.getValue());
        }
        // With no station, its four keys stay removed, so restore later finds no station/code and
        // sets the station to null.
        if (stationInfo != null) {
            editor.putString(prefix + "station/code", stationInfo.getCode());
            editor.putString(prefix + "station/name", stationInfo.getName());
            editor.putBoolean(prefix + "station/private", stationInfo.isPrivate());
            editor.putString(prefix + "station/provider", stationInfo.getProviderId());
        }
        editor.apply();
    }

    /**
     * Replaces the weather settings with the saved ones.
     */
    public final void restore() {
        SharedPreferences prefs = prefs();
        String prefix = id + "/";
        providerIds.clear();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // For example, with id "x" the key "x/provider/current" is restored as the request
            // "current".
            if (entry.getKey().startsWith(prefix + "provider/")) {
                providerIds.put(entry.getKey().substring((prefix + "provider/").length()), (String) entry.getValue());
            }
        }
        // Whether station/code exists decides whether there is a station; the other three keys
        // fall back to null or false when missing.
        stationInfo = prefs.contains(prefix + "station/code") ? new StationInfo(prefs.getString(prefix + "station/code", null),
            prefs.getString(prefix + "station/name", null), prefs.getBoolean(prefix + "station/private", false),
            prefs.getString(prefix + "station/provider", null)) : null;
    }
}
