package yo.wallpaper.options.prefs;

import app.license.AppState;

/**
 * The weather inspector's preferences, kept in the app's options.
 */
public final class InspectorPrefs {
    public static final String VISIBLE = "inspector_visible";

    private InspectorPrefs() {
    }

    /**
     * Shown unless turned off.
     */
    public static boolean isInspectorVisible() {
        return AppState.INSTANCE.getOptions().getBoolean(VISIBLE, true);
    }
}
