/*
 * Writes each event to the info log under the tag Analytics, appending the params map's text
 * unless it is null.
 */
package rs.lib.mp;

import java.util.Map;

/**
 * Usage events, recorded through the log.
 */
public final class Analytics {
    public static final Analytics instance = new Analytics();

    private Analytics() {
    }

    public void logEvent(String name, Map<String, String> params) {
        Logger.i("Analytics", params == null ? name : name + " " + params);
    }
}
