/*
 * Wraps one task so that several waiters can share it: start starts it only once, and onFinish
 * either answers immediately or subscribes to its finish signal.
 */
package rs.lib.mp;

import rs.lib.mp.task.Task;

/**
 * Holds a task that a screen waits for: start it once, then act when it has finished.
 */
public final class TaskHandle {
    private final Task task;

    public TaskHandle(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    public void start() {
        if (!task.isStarted()) task.start();
    }

    public boolean isFinished() {
        return task.isFinished();
    }

    /**
     * Calls back at once when the task has finished, else when it finishes.
     */
    public void onFinish(Task.FinishCallback callback) {
        if (task.isFinished()) {
            // A task that has already finished fires no signal again, so the callback gets a fresh
            // event for it here.
            callback.onFinish(new rs.lib.mp.task.TaskEvent(task));
            return;
        }
        task.onFinishSignal.add(event -> callback.onFinish(event));
    }
}
