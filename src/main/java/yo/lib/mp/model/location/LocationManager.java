/*
 * Loads every location from a bundled JSON file into LocationInfos when its startup task runs,
 * restores each location's saved weather settings, and records the file's "home" entry. It tracks
 * the selected id, which may be the "#home" alias, and the geo-location state that decides where
 * that alias points. invalidate only raises a flag, and apply dispatches onChange once for the
 * whole batch, however many invalidate calls came before.
 */
package yo.lib.mp.model.location;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import rs.lib.mp.json.JsonUtil;
import rs.lib.mp.event.Signal;
import rs.lib.mp.geo.GeoPoint;
import rs.lib.mp.task.Task;
import yo.lib.mp.model.location.geo.GeoLocationInfo;

/**
 * The locations of the asset "locations.json" and which one is selected. "#home" stands for the
 * home location that the file names.
 */
public final class LocationManager {
    public static final String HOME_ID = "#home";
    public static final String LOCATIONS_FILE = "locations.json";
    private String selectedId;
    private String homeId;
    private boolean geoLocationEnabled;
    private GeoLocationInfo geoLocationInfo;
    private boolean invalid;
    /**
     * Dispatched by apply after invalidate: the locations' settings changed.
     */
    public final Signal<Object> onChange = new Signal<>();

    /**
     * Selects the home location when nothing is selected yet.
     */
    public void start() {
        // An existing selection, made before or after loading, is kept.
        if (selectedId == null) selectedId = HOME_ID;
    }

    public Task createStartupTask() {
        Task task = new Task() {
            @Override
            protected void doRun() {
                load();
            }
        };
        task.setName("LocationManager startup");
        return task;
    }

    private void load() {
        JsonObject json = (JsonObject) JsonUtil.parseAsset(LOCATIONS_FILE);
        // The file must be an object whose "locations" array holds objects with id, name,
        // timeZone, and latitude and longitude texts that parse as double; a missing key or any
        // other shape throws and fails the task.
        for (JsonElement element : (JsonArray) json.get("locations")) {
            JsonObject o = (JsonObject) element;
            GeoPoint point = new GeoPoint(Double.parseDouble(content(o, "latitude")), Double.parseDouble(content(o, "longitude")));
            Location2 location = new Location2(content(o, "id"), content(o, "name"), point, content(o, "timeZone"));
            // Each location is restored before it is registered, so a lookup never finds it
            // without its saved settings.
            location.restore();
            LocationInfos.put(location);
        }
        // homeId stays null until this runs, so both resolve methods give null for "#home" before
        // startup.
        homeId = content(json, "home");
    }

    private static String content(JsonObject o, String key) {
        return ((JsonPrimitive) o.get(key)).getContent();
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String id) {
        selectedId = id;
    }

    public String getHomeId() {
        return homeId;
    }

    /**
     * The id of a loaded location: "#home" gives the home location's id.
     */
    public String resolveId(String id) {
        // Other ids pass through unchecked, even ones that are not loaded.
        return HOME_ID.equals(id) ? homeId : id;
    }

    /**
     * The id of the location whose place is shown: for "#home" with geo-location on, the location
     * found at the device's position, else the home location; another id when it is loaded, else
     * null.
     */
    public String resolveInfoId(String id) {
        if (HOME_ID.equals(id)) {
            // Geo-location wins only when it is enabled and found a location. For example, an info
            // whose location id is null falls back to homeId.
            if (geoLocationEnabled && geoLocationInfo != null && geoLocationInfo.getLocationId() != null) {
                return geoLocationInfo.getLocationId();
            }
            return homeId;
        }
        return LocationInfos.get(id) != null ? id : null;
    }

    public boolean isGeoLocationEnabled() {
        return geoLocationEnabled;
    }

    public void setGeoLocationEnabled(boolean enabled) {
        geoLocationEnabled = enabled;
    }

    public GeoLocationInfo getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public void setGeoLocationInfo(GeoLocationInfo info) {
        geoLocationInfo = info;
    }

    /**
     * Marks the settings changed; the next apply tells the listeners of onChange.
     */
    public void invalidate() {
        invalid = true;
    }

    public void apply() {
        // Nothing is dispatched without an invalidate since the last apply, and listeners receive
        // null as the event.
        if (!invalid) return;
        invalid = false;
        onChange.dispatch(null);
    }
}
