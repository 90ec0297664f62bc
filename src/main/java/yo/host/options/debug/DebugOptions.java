/*
 * Reads debug switches from AppState's shared options; each switch is a boolean key that counts as
 * off until something stores it.
 */
package yo.host.options.debug;

import app.license.AppState;

/**
 * Debug switches, kept in the app's options.
 */
public final class DebugOptions {
    public static final String STATUS_VISIBLE = "debug_status_visible";

    private DebugOptions() {
    }

    public static boolean isStatusVisible() {
        return AppState.INSTANCE.getOptions().getBoolean(STATUS_VISIBLE, false);
    }
}
