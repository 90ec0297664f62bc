package rs.lib.mp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports errors that the app survives: they go to the log with the params set since the last
 * report.
 */
public final class ErrorReporter {
    public static final Companion Companion = new Companion();
    /**
     * The same reporter, for callers that reach it as an object.
     */
    public static final Companion INSTANCE = Companion;

    private ErrorReporter() {
    }

    public static final class Companion {
        private final Map<String, String> params = new LinkedHashMap<>();

        private Companion() {
        }

        public synchronized void setParam(String key, String value) {
            params.put(key, value);
        }

        public synchronized void report(Throwable e) {
            if (!params.isEmpty()) Logger.error("report params: " + params);
            Logger.error(e);
            params.clear();
        }
    }
}
