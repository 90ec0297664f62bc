/*
 * A process-wide singleton that gives access to settings read from the app's options on every
 * call, so each value reflects the options at that moment rather than a cached copy.
 */
package yo.host;

import app.license.AppState;

/**
 * The host's runtime; its settings are read from the app's options.
 */
public final class HostRuntime {
    private static final HostRuntime instance = new HostRuntime();
    private final Settings settings = new Settings();

    private HostRuntime() {
    }

    public static HostRuntime getInstance() {
        return instance;
    }

    public Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        public static final String X_OFFSET = "landscape_x_offset";
        public static final float DEFAULT_X_OFFSET = 0.5f;

        Settings() {
        }

        /**
         * False when the option is not set.
         */
        public boolean getBoolean(String key) {
            return AppState.INSTANCE.getOptions().getBoolean(key, false);
        }

        /**
         * The landscape's horizontal offset, 0 (left) to 1 (right); the middle when not set.
         */
        public float getXOffset() {
            String value = AppState.INSTANCE.getOptions().getString(X_OFFSET);
            // The option is stored as text; the parsed number is returned without clamping, and
            // text that isn't a number throws NumberFormatException.
            return value == null ? DEFAULT_X_OFFSET : Float.parseFloat(value);
        }
    }
}
