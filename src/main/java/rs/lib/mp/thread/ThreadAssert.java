/*
 * A static shortcut that calls check on the thread guard RsLib provides.
 */
package rs.lib.mp.thread;

import rs.lib.mp.RsLib;

/**
 * Asserts that the caller runs on the main thread.
 */
public final class ThreadAssert {
    private ThreadAssert() {
    }

    public static void check() {
        RsLib.getThreadGuard().check();
    }
}
