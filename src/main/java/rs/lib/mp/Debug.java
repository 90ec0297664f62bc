/*
 * A mutable global flag, false unless some code sets it.
 */
package rs.lib.mp;

/**
 * The developer's debug switch, off in the shipped app.
 */
public final class Debug {
    public static boolean enabled = false;

    private Debug() {
    }
}
