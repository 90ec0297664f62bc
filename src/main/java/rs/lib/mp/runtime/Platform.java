/*
 * A process-wide singleton that here only exposes a Manager. Manager.update drains the calling
 * thread's ThreadController queue on the spot and runs each posted runnable in posting order
 * before it returns.
 */
package rs.lib.mp.runtime;

import rs.lib.mp.thread.ThreadController;

/**
 * The running platform. Its manager's update runs the work still posted to the calling thread,
 * so what a layout pass posted is done before the next frame.
 */
public final class Platform {
    private static final Platform instance = new Platform();
    private final Manager manager = new Manager();

    private Platform() {
    }

    public static Platform getInstance() {
        return instance;
    }

    public Manager getManager() {
        return manager;
    }

    public static final class Manager {
        public void update() {
            ThreadController.forCurrentThread().flush();
        }
    }
}
