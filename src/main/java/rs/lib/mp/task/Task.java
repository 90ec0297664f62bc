/*
 * The base of the task system. Boolean flags record the life cycle (init, start, finish, dispose),
 * and each stage is entered at most once; subclasses hook in through the protected do methods.
 * done is the single path to a finish, and cancel and errorFinish also go through it, so listeners
 * see the same state whatever ended the task.
 */
package rs.lib.mp.task;

import rs.lib.mp.event.Signal;

/**
 * A unit of work with a start and a finish. The default doStart runs doRun and finishes at once;
 * a task that works asynchronously overrides doStart and calls done or errorFinish later. Every
 * finish, success, failure or cancel, reaches doFinish, then onFinishCallback, then
 * onFinishSignal, once.
 */
public class Task {
    public interface FinishCallback {
        void onFinish(TaskEvent event);
    }

    public FinishCallback onFinishCallback;
    public final Signal<TaskEvent> onFinishSignal = new Signal<>();
    private String name;
    private boolean cancellable = true;
    private boolean initialized;
    private boolean started;
    private boolean finished;
    private boolean success;
    private boolean cancelled;
    private boolean disposed;
    private RuntimeException error;

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public final boolean isCancellable() {
        return cancellable;
    }

    /**
     * Runs doInit once; start calls it when it has not run yet.
     */
    public final void init() {
        if (initialized) return;
        initialized = true;
        doInit();
    }

    public final void start() {
        // A second start throws, so a task can't be restarted after it finishes.
        if (started) throw new IllegalStateException("Task already started, name=" + name);
        // init runs before started is set, so doInit still sees the task as not started.
        init();
        started = true;
        doStart();
    }

    public final boolean isStarted() {
        return started;
    }

    public final boolean isRunning() {
        return started && !finished;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean isDisposed() {
        return disposed;
    }

    public final RuntimeException getError() {
        return error;
    }

    /**
     * Cancels a cancellable task that has not finished; it then finishes without success.
     */
    public final void cancel() {
        if (!cancellable || finished) return;
        // cancelled is set before doCancel, so a finish triggered from inside doCancel already
        // reports no success; the done below then returns at once, because the task has finished.
        cancelled = true;
        doCancel();
        done();
    }

    /**
     * Finishes the task, successfully unless an error was set or it was cancelled.
     */
    public final void done() {
        if (finished) return;
        // finished is set before any callback runs, so a done or cancel called from doFinish or
        // from a listener returns without sending a second notification.
        finished = true;
        // Example: errorFinish has set error, so success is false; a plain done with no error and
        // no cancel gives true.
        success = error == null && !cancelled;
        TaskEvent event = new TaskEvent(this);
        doFinish(event);
        if (onFinishCallback != null) onFinishCallback.onFinish(event);
        onFinishSignal.dispatch(event);
    }

    public final void errorFinish(RuntimeException e) {
        error = e;
        done();
    }

    public final void dispose() {
        if (disposed) return;
        disposed = true;
        doDispose();
    }

    protected void doInit() {
    }

    protected void doStart() {
        try {
            doRun();
        } catch (RuntimeException e) {
            // Only a RuntimeException becomes a failed finish; other throwables pass out of start.
            errorFinish(e);
            return;
        }
        done();
    }

    protected void doRun() {
    }

    protected void doCancel() {
    }

    protected void doFinish(TaskEvent event) {
    }

    protected void doDispose() {
    }

    @Override
    public String toString() {
        return name != null ? name : getClass().getSimpleName();
    }
}
