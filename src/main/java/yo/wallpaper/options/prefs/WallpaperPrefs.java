package yo.wallpaper.options.prefs;

import app.license.AppState;

/**
 * The wallpaper's preferences, kept in the app's options.
 */
public final class WallpaperPrefs {
    public static final String STATUS_BAR_PANEL = "wallpaper_status_bar_panel";
    public static final String STATUS_BAR_HEIGHT = "wallpaper_status_bar_height";
    public static final String BACKGROUND = "wallpaper_background";
    public static final String TOP_BAR = "wallpaper_top_bar";

    private WallpaperPrefs() {
    }

    public static boolean isStatusBarPanelEnabled() {
        return AppState.INSTANCE.getOptions().getBoolean(STATUS_BAR_PANEL, false);
    }

    /**
     * The stored status bar height in pixels; -1 when none was stored.
     */
    public static int getStatusBarHeight() {
        String value = AppState.INSTANCE.getOptions().getString(STATUS_BAR_HEIGHT);
        return value == null ? -1 : Integer.parseInt(value);
    }

    public static boolean isBackgroundEnabled() {
        return AppState.INSTANCE.getOptions().getBoolean(BACKGROUND, false);
    }

    public static boolean isTopBarEnabled() {
        return AppState.INSTANCE.getOptions().getBoolean(TOP_BAR, false);
    }
}
