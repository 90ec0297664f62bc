/*
 * Stores the chosen provider for each request in the app options, under the key weather_provider_
 * followed by the request name, e.g. weather_provider_forecast.
 */
package app.core.model.settings.weather;

import app.license.AppState;

/**
 * The global provider choice per request ("current", "forecast"), kept in the options; null
 * means the default provider.
 */
public final class SettingsStore {
    private static final String KEY_PREFIX = "weather_provider_";

    private SettingsStore() {
    }

    public static String get(String request) {
        return AppState.INSTANCE.getOptions().getString(KEY_PREFIX + request);
    }

    public static void put(String request, String providerId) {
        // A null provider deletes the key instead of writing a value, so the request goes back to
        // the default.
        if (providerId == null) {
            AppState.INSTANCE.getOptions().remove(KEY_PREFIX + request);
        } else {
            AppState.INSTANCE.getOptions().putString(KEY_PREFIX + request, providerId);
        }
    }
}
