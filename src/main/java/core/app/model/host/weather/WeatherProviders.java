/*
 * Reads the provider list once and answers every lookup from cached maps: load fills the names,
 * the id lists per request and the defaults, and each public method calls it first. The resolving
 * methods build on each other. resolveProviderId keeps a chosen id that serves the request and
 * otherwise falls back to getEffectiveDefaultProviderId, which prefers the configured default and
 * then the first listed provider.
 */
package core.app.model.host.weather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import rs.lib.mp.json.JsonUtil;

/**
 * The weather providers of the asset "weather_providers.json": their names, the requests
 * ("current", "forecast") each one serves, and the default provider of each request. The file is
 * read on first use.
 */
public final class WeatherProviders {
    public static final String FILE = "weather_providers.json";
    /**
     * Null until a load has completed; it is assigned last, so it also marks the load as done.
     */
    private static Map<String, String> names;
    private static Map<String, List<String>> requestIds;
    /**
     * Filled by load and changed by setDefaultProviderId; both read and write it under the class
     * lock.
     */
    private static final Map<String, String> defaults = new HashMap<>();

    private WeatherProviders() {
    }

    private static synchronized void load() {
        if (names != null) return;
        JsonObject json = (JsonObject) JsonUtil.parseAsset(FILE);
        Map<String, String> loadedNames = new LinkedHashMap<>();
        Map<String, List<String>> loadedRequests = new HashMap<>();
        // A missing field or a wrong JSON type throws here; names is still null then, so the next
        // call retries the whole load.
        for (JsonElement element : (JsonArray) json.get("providers")) {
            JsonObject o = (JsonObject) element;
            String id = ((JsonPrimitive) o.get("id")).getContent();
            loadedNames.put(id, ((JsonPrimitive) o.get("name")).getContent());
            for (JsonElement request : (JsonArray) o.get("requests")) {
                String r = ((JsonPrimitive) request).getContent();
                // Each request lists its providers in file order, and a provider named under
                // several requests appears in each of those lists.
                if (!loadedRequests.containsKey(r)) loadedRequests.put(r, new ArrayList<>());
                loadedRequests.get(r).add(id);
            }
        }
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) json.get("defaults")).entrySet()) {
            // An entry already present is kept rather than replaced by the file's value.
            if (!defaults.containsKey(entry.getKey())) {
                defaults.put(entry.getKey(), ((JsonPrimitive) entry.getValue()).getContent());
            }
        }
        requestIds = loadedRequests;
        names = loadedNames;
    }

    /**
     * The name of a provider, null for an unknown id.
     */
    public static String getProviderName(String id) {
        load();
        return names.get(id);
    }

    /**
     * The ids of the providers that serve the request, in the file's order.
     */
    public static List<String> getProviderIds(String request) {
        load();
        List<String> ids = requestIds.get(request);
        // Returns a copy, so callers cannot alter the cached list; an unknown request gives an
        // empty list.
        return ids != null ? new ArrayList<>(ids) : new ArrayList<>();
    }

    public static synchronized String getDefaultProviderId(String request) {
        load();
        return defaults.get(request);
    }

    public static synchronized void setDefaultProviderId(String request, String id) {
        load();
        defaults.put(request, id);
    }

    /**
     * The default of the request when it serves the request, else the first provider that does.
     */
    public static String getEffectiveDefaultProviderId(String request) {
        List<String> ids = getProviderIds(request);
        String id = getDefaultProviderId(request);
        // Example: for a request served by A and B, a default of B returns B, a default of C that
        // the request does not list returns A, and with no providers the result is null.
        if (id != null && ids.contains(id)) return id;
        return ids.isEmpty() ? null : ids.get(0);
    }

    /**
     * The provider that answers the request for a chosen id: the id itself when it serves the
     * request, else (also for null or "") the effective default.
     */
    public static String resolveProviderId(String request, String id) {
        if (id != null && getProviderIds(request).contains(id)) return id;
        return getEffectiveDefaultProviderId(request);
    }

    public static String getRequestProviderName(String request, String id) {
        String resolved = resolveProviderId(request, id);
        // Null when no provider serves the request.
        return resolved != null ? getProviderName(resolved) : null;
    }
}
