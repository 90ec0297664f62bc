/*
 * Returns, on every call, the same lazily made main-thread controller that getMainThreadController
 * gives.
 */
package rs.lib.mp;

import rs.lib.mp.thread.ThreadController;

/**
 * The engine's system services: its thread controller is the main thread's.
 */
public final class RsSystem {
    private RsSystem() {
    }

    public static ThreadController getThreadController() {
        return MainThreadKt.getMainThreadController();
    }
}
