/*
 * Stand-in for the weather server, which cannot be had here: it computes the current weather of
 * a provider at a point and time from the sun's elevation, the latitude and the provider's bias
 * in the stand-in data.
 */
package yo.weather.server;

import java.io.IOException;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import rs.lib.mp.geo.GeoHelper;
import rs.lib.mp.geo.GeoPoint;

public final class WeatherServer {
    /**
     * Icon offsets (from the weather icons' base id) of the answers.
     */
    public static final int ICON_CLEAR_DAY = 0;
    public static final int ICON_CLEAR_NIGHT = 1;

    public static final class CurrentWeather {
        public final float temperature;
        public final int iconId;

        CurrentWeather(float temperature, int iconId) {
            this.temperature = temperature;
            this.iconId = iconId;
        }
    }

    private WeatherServer() {
    }

    /**
     * Fails for a provider the data does not know.
     */
    public static CurrentWeather requestCurrent(String providerId, GeoPoint point, long gmtTime) throws IOException {
        JsonElement bias = ((JsonObject) StandInData.read().get("providers")).get(providerId);
        if (bias == null) throw new IOException("unknown provider " + providerId);
        GeoHelper helper = new GeoHelper();
        helper.setTime(gmtTime);
        double elevation = helper.compute(point).value;
        double temperature = 27 - 0.45 * Math.abs(point.getLatitude()) + 0.1 * elevation
            + Double.parseDouble(((JsonPrimitive) bias).getContent());
        return new CurrentWeather((float) temperature, elevation > 0 ? ICON_CLEAR_DAY : ICON_CLEAR_NIGHT);
    }
}
