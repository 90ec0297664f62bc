/*
 * Turns a distance in metres into text and picks the unit by size: metric shows whole metres below
 * 1000 m and kilometres above, while imperial switches from feet to miles at a tenth of a mile.
 * Any unit system other than imperial is formatted as metric.
 */
package rs.lib.mp.units;

import java.util.Locale;

import app.license.AppState;

/**
 * Formats a value of an aspect ("distance": metres) in the unit system of the settings: the
 * option "units", "metric" (the default) or "imperial".
 */
public final class UnitsFormatter {
    public static final String UNITS_KEY = "units";
    public static final String METRIC = "metric";
    public static final String IMPERIAL = "imperial";
    private static final double METRES_PER_MILE = 1609.344;
    private static final double FEET_PER_METRE = 3.28084;

    private UnitsFormatter() {
    }

    /**
     * A null unit system means the one of the settings. Short distances are whole metres or
     * feet, longer ones kilometres or miles with one decimal.
     */
    public static String format(String aspect, float value, boolean withUnit, String unitSystem) {
        if (!"distance".equals(aspect)) throw new IllegalArgumentException("unknown aspect " + aspect);
        String units = unitSystem != null ? unitSystem : getUnitSystem();
        String number;
        String unit;
        if (IMPERIAL.equals(units)) {
            double miles = value / METRES_PER_MILE;
            if (miles < 0.1) {
                // Example: 100 m is about 0.062 mi, so it prints 328 ft.
                number = String.valueOf(Math.round(value * FEET_PER_METRE));
                unit = "ft";
            } else {
                // The default locale decides the decimal mark, so 1.5 may print as 1,5.
                number = String.format(Locale.getDefault(), "%.1f", miles);
                unit = "mi";
            }
        } else if (value < 1000) {
            number = String.valueOf(Math.round(value));
            unit = "m";
        } else {
            // Example: 1500 m gives 1.5, or "1.5 km" with the unit.
            number = String.format(Locale.getDefault(), "%.1f", value / 1000.0);
            unit = "km";
        }
        return withUnit ? number + " " + unit : number;
    }

    /**
     * Kotlin's default-arguments form: bit 3 of the mask means "unitSystem takes its default"
     * (the settings' one).
     */
    public static String format(String aspect, float value, boolean withUnit, String unitSystem, int mask, Object marker) {
        // Example: mask 8 makes unitSystem null, so the settings decide; mask 0 keeps the passed
        // unit system.
        return format(aspect, value, withUnit, (mask & 8) != 0 ? null : unitSystem);
    }

    public static String getUnitSystem() {
        String units = AppState.INSTANCE.getOptions().getString(UNITS_KEY);
        // An unset option falls back to metric.
        return units != null ? units : METRIC;
    }
}
