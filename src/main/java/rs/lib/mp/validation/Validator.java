/*
 * Starts valid, so validate does nothing until the first invalidate.
 */
package rs.lib.mp.validation;

import rs.lib.mp.Action;

/**
 * Runs its action once after any number of invalidate calls, when validate is called.
 */
public final class Validator {
    private final Action action;
    private final String name;
    private boolean valid = true;

    public Validator(Action action, String name) {
        this.action = action;
        this.name = name;
    }

    public void invalidate() {
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }

    public void validate() {
        if (valid) return;
        // Marked valid before the action runs, so an invalidate from inside the action stays
        // pending for the next validate instead of being lost.
        valid = true;
        action.run();
    }

    public String getName() {
        return name;
    }
}
