/*
 * Uptime excludes deep sleep and is not wall-clock time, so use it only to measure intervals.
 */
package rs.lib.mp;

import android.os.SystemClock;

/**
 * The engine's clock: milliseconds since boot, the time the loopers' timers run on.
 */
public final class Clock {
    private Clock() {
    }

    public static long now() {
        return SystemClock.uptimeMillis();
    }
}
