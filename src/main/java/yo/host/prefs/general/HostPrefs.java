/*
 * Reads host-wide boolean flags from AppState's options by fixed key. Each flag is false until
 * something stores it. The class keeps no state of its own and cannot be instantiated.
 */
package yo.host.prefs.general;

import app.license.AppState;

/**
 * The host's general preferences, kept in the app's options.
 */
public final class HostPrefs {
    public static final String WALLPAPER = "wallpaper";
    public static final String MAGIC_PARALLAX_AVAILABLE = "magic_parallax_available";

    private HostPrefs() {
    }

    /**
     * Whether the landscape is shown as the live wallpaper.
     */
    public static boolean isWallpaper() {
        return AppState.INSTANCE.getOptions().getBoolean(WALLPAPER, false);
    }

    public static boolean isMagicParallaxAvailable() {
        return AppState.INSTANCE.getOptions().getBoolean(MAGIC_PARALLAX_AVAILABLE, false);
    }
}
