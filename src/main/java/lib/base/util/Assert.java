/*
 * notNull returns quietly for a value; for null it throws IllegalStateException when
 * MpBuild.isDebug is set, else writes the message to the error log.
 */
package lib.base.util;

import rs.lib.mp.Logger;
import rs.lib.mp.MpBuild;

/**
 * Assertions that stop a debug build and only log in a release build.
 */
public final class Assert {
    private Assert() {
    }

    public static void notNull(Object value, String message) {
        if (value != null) return;
        if (MpBuild.isDebug) throw new IllegalStateException(message);
        Logger.error(message);
    }
}
