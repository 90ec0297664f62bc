/*
 * Stand-in for the weather and station servers' data, which cannot be had here: the asset named
 * by the setting dataAsset (this machine, no network) holds each provider's temperature bias and
 * the stations with their places.
 */
package yo.weather.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;

import rs.lib.mp.ContextHolder;

public final class StandInData {
    /**
     * Where the stand-in servers read their data; a missing asset makes every request fail.
     */
    public static String dataAsset = "stand_in_weather.json";

    private StandInData() {
    }

    static JsonObject read() throws IOException {
        try (InputStream in = ContextHolder.INSTANCE.getContext().getAssets().open(dataAsset)) {
            return (JsonObject) Json.Default.parseToJsonElement(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
