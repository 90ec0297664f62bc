/*
 * A single callback with no arguments and no result.
 */
package rs.lib.mp;

/**
 * Work that a validator or a listener runs.
 */
public interface Action {
    void run();
}
