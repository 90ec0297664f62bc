/*
 * Picks the label shown for a station: its name, or its code when the name is null or empty.
 */
package app.core.lib.location.station;

import yo.lib.mp.model.location.StationInfo;

public final class StationNames {
    private StationNames() {
    }

    /**
     * The station's name, or its code when it has no name.
     */
    public static String format(StationInfo station) {
        String name = station.getName();
        return name == null || name.isEmpty() ? station.getCode() : name;
    }
}
