/*
 * Remembers one thread from construction and compares the current thread with it by identity,
 * throwing an IllegalStateException with both thread names when they differ.
 */
package rs.lib.mp.thread;

/**
 * Asserts that code runs on the thread the guard was made on.
 */
public final class ThreadGuard {
    private final Thread thread;

    public ThreadGuard(Thread thread) {
        this.thread = thread;
    }

    public void check() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("wrong thread: " + Thread.currentThread().getName() + ", expected " + thread.getName());
        }
    }
}
