/*
 * The event that every Task finish dispatches; its type is always FINISH and its task reference
 * can't change.
 */
package rs.lib.mp.task;

import rs.lib.mp.event.Event;

/**
 * Carries the task that finished.
 */
public class TaskEvent extends Event {
    public static final String FINISH = "finish";
    private final Task task;

    public TaskEvent(Task task) {
        super(FINISH);
        this.task = task;
    }

    public final Task getTask() {
        return task;
    }
}
