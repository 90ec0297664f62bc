/*
 * Routes calls to android.util.Log: log and i map to info, debug to debug, warn to warning, and
 * error to error; calls without a tag use "app".
 */
package rs.lib.mp;

import android.util.Log;

/**
 * The app's one log, over Android's. Formatted calls use String.format.
 */
public final class Logger {
    private static final String TAG = "app";

    private Logger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String tag, String format, Object... args) {
        // The arguments must fit the pattern, or String.format throws.
        Log.i(tag, String.format(format, args));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable e) {
        // valueOf turns a null message into "null", and the throwable's stack trace is logged too.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
