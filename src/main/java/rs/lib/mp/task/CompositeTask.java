/*
 * Chains child tasks through their finish signals. startNext subscribes to the current child and
 * starts it; the child's finish moves current forward and calls startNext again. current is the
 * index of the child being waited for and only grows, and the composite finishes itself once
 * current passes the last child.
 */
package rs.lib.mp.task;

import java.util.ArrayList;
import java.util.List;

import rs.lib.mp.event.EventListener;

/**
 * Runs its children one after another, in the order they were added. A child that another
 * composite already started or finished is waited for, not started again. The composite fails
 * with the first child that fails, and is cancelled when a child is cancelled.
 */
public class CompositeTask extends Task {
    private final List<Task> children = new ArrayList<>();
    private int current;
    private final EventListener<TaskEvent> childFinish = event -> onChildFinish(event.getTask());

    public final void add(Task task) {
        children.add(task);
        // Starts the new child only when no earlier child is pending, that is, when current
        // already points at it.
        if (isRunning() && current == children.size() - 1) startNext();
    }

    public final List<Task> getChildren() {
        return children;
    }

    @Override
    protected void doStart() {
        startNext();
    }

    @Override
    protected void doCancel() {
        if (current < children.size()) children.get(current).cancel();
    }

    private void startNext() {
        while (!isFinished() && current < children.size()) {
            Task child = children.get(current);
            if (!child.isFinished()) {
                // The listener is added before start because a synchronous child finishes inside
                // start; each such child then nests one more startNext call.
                child.onFinishSignal.add(childFinish);
                if (!child.isStarted()) child.start();
                return;
            }
            if (!checkChild(child)) return;
            current++;
        }
        if (!isFinished()) done();
    }

    private void onChildFinish(Task child) {
        child.onFinishSignal.remove(childFinish);
        // Ignores a finish that arrives after the composite ended, or one from a child that is no
        // longer the current one.
        if (isFinished() || current >= children.size() || children.get(current) != child) return;
        if (!checkChild(child)) return;
        current++;
        startNext();
    }

    /**
     * False when the finished child ended this composite.
     */
    private boolean checkChild(Task child) {
        if (child.isSuccess()) return true;
        if (child.isCancelled()) {
            cancel();
            // cancel does nothing on a composite that is not cancellable, so here the error finish
            // ends it instead.
            if (!isFinished()) errorFinish(new IllegalStateException("child cancelled: " + child));
        } else {
            RuntimeException e = child.getError();
            errorFinish(e != null ? e : new IllegalStateException("child failed: " + child));
        }
        return false;
    }
}
