/*
 * A process-wide registry of loaded locations keyed by id. Both methods lock the class, and a
 * later put with the same id replaces the earlier location.
 */
package yo.lib.mp.model.location;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded locations by id.
 */
public final class LocationInfos {
    private static final Map<String, Location2> infos = new HashMap<>();

    private LocationInfos() {
    }

    public static synchronized Location2 get(String id) {
        return infos.get(id);
    }

    public static synchronized void put(Location2 location) {
        infos.put(location.getId(), location);
    }
}
