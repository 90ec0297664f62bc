package rs.lib.mp.json;

import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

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
        if (!(value instanceof JsonPrimitive) || value instanceof JsonNull) return null;
        return ((JsonPrimitive) value).getContent();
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
