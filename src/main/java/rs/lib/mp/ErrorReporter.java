/*
 * One shared Companion holds a map of named details. setParam and getParam lock the map, and
 * report takes its text under the same lock before logging the error's message followed by it.
 */
package rs.lib.mp;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Collects named details and writes reported errors, with those details, to the log.
 */
public final class ErrorReporter {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * The same reporter, for callers that reach it as an object.
     */
    public static final Companion INSTANCE = Companion;

    private ErrorReporter() {
    }

    public static final class Companion {
        /**
         * Keeps insertion order, so details print in the order they were first set; setting a key
         * again replaces its value in place.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public void setParam(String key, String value) {
            synchronized (params) {
                params.put(key, value);
            }
        }

        public String getParam(String key) {
            synchronized (params) {
                return params.get(key);
            }
        }

        public void report(Throwable e) {
            String details;
            synchronized (params) {
                details = params.toString();
            }
            // Example: after setParam("screen", "main"), a throwable with message "x" logs "x
            // {screen=main}"; a null message prints as "null".
            Logger.error(e.getMessage() + " " + details);
        }
    }
}
