/*
 * Creates, once at class load, a ThreadGuard over the main looper's thread and hands out that one
 * guard.
 */
package rs.lib.mp;

import android.os.Looper;

import rs.lib.mp.thread.ThreadGuard;

/**
 * Library-wide state: the guard of the main thread.
 */
public final class RsLib {
    private static final ThreadGuard threadGuard = new ThreadGuard(Looper.getMainLooper().getThread());

    private RsLib() {
    }

    public static ThreadGuard getThreadGuard() {
        return threadGuard;
    }
}
