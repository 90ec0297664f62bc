/*
 * Queues runnables for one looper and drains them either when the looper runs a posted flush or
 * when flush is called directly, as Platform's manager does. Each thread caches one controller in
 * a ThreadLocal, so threads don't share a queue even when they target the same looper.
 */
package rs.lib.mp.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * Runs posted work on one looper's thread, in the order posted. flush runs what is still waiting
 * at once, on the calling thread.
 */
public final class ThreadController {
    private static final ThreadLocal<ThreadController> current = new ThreadLocal<>();
    private final Handler handler;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public ThreadController(Looper looper) {
        this.handler = new Handler(looper);
    }

    /**
     * The controller of the calling thread's looper; a thread without a looper gets the main one.
     */
    public static ThreadController forCurrentThread() {
        ThreadController controller = current.get();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        // The cached controller is replaced whenever the looper the thread now resolves to differs
        // from the one it was built for.
        if (controller == null || controller.handler.getLooper() != looper) {
            controller = new ThreadController(looper);
            current.set(controller);
        }
        return controller;
    }

    public Thread getThread() {
        return handler.getLooper().getThread();
    }

    /**
     * Throws when called from another thread than this controller's.
     */
    public void checkThread() {
        if (Thread.currentThread() != getThread()) {
            throw new IllegalStateException("wrong thread: " + Thread.currentThread().getName() + ", expected " + getThread().getName());
        }
    }

    public void post(Runnable runnable) {
        synchronized (queue) {
            queue.add(runnable);
        }
        // Every post schedules its own flush; when an earlier flush has already drained the queue,
        // the later ones find it empty and return.
        handler.post(this::flush);
    }

    public void flush() {
        while (true) {
            Runnable runnable;
            synchronized (queue) {
                runnable = queue.poll();
            }
            if (runnable == null) return;
            // Runs outside the lock, so a runnable may post more work, which this same loop then
            // picks up.
            runnable.run();
        }
    }
}
