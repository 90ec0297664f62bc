/*
 * Small helpers over kotlinx.serialization JSON trees: they read one string field, parse a JSON
 * asset through the Android context that ContextHolder holds, and write or remove a string field
 * in a mutable map.
 */
package rs.lib.mp.json;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import rs.lib.mp.ContextHolder;

public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * The string under key of a JSON object, or null when json is not an object, the key is
     * missing or its value is null.
     */
    public static String getString(JsonElement json, String key) {
        if (!(json instanceof JsonObject)) return null;
        JsonElement value = ((JsonObject) json).get(key);
        // JsonNull is itself a JsonPrimitive in kotlinx.serialization, so it is excluded
        // explicitly; otherwise its content would come back as the text null.
        if (!(value instanceof JsonPrimitive) || value instanceof JsonNull) return null;
        // Numbers and booleans come back as their text, e.g. 5 gives "5" and true gives "true".
        return ((JsonPrimitive) value).getContent();
    }

    /**
     * Parses the JSON of an asset of the app; an asset that can't be read is an
     * IllegalStateException.
     */
    public static JsonElement parseAsset(String path) {
        try (InputStream in = ContextHolder.INSTANCE.getContext().getAssets().open(path)) {
            // Only read failures are wrapped; malformed JSON raises the parser's own exception
            // unchanged.
            return Json.Default.parseToJsonElement(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    /**
     * Puts the value as a JSON string; a null value removes the key.
     */
    public static void putString(Map<String, JsonElement> map, String key, String value) {
        if (value == null) {
            map.remove(key);
            return;
        }
        map.put(key, JsonElementKt.JsonPrimitive(value));
    }
}
