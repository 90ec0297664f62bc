package rs.lib.mp.thread;

import android.os.Looper;

/**
 * Asserts that code runs on the main thread.
 */
public final class ThreadAssert {
    private ThreadAssert() {
    }

    public static void check() {
        new ThreadGuard(Looper.getMainLooper().getThread()).check();
    }
}
