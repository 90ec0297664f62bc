/*
 * Exposes, through one shared Companion instance, the resource id of the first weather icon
 * drawable, so that callers can add an icon id to it.
 */
package app.weather.ui.icons;

import yo.app.R;

/**
 * The weather icons are consecutive drawables: the base id plus the icon id (0 clear day, 1 clear
 * night).
 */
public final class WeatherIcons {
    public static final Companion Companion = new Companion();

    private WeatherIcons() {
    }

    public static final class Companion {
        private Companion() {
        }

        public int getBaseId() {
            return R.drawable.weather_icon_0;
        }
    }
}
