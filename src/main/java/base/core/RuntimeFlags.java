/*
 * Holds a single global switch as a mutable static field that any code may read or set; it starts
 * off false.
 */
package base.core;

/**
 * Switches read at run time. useLandscapeScreen makes the wallpaper show the bare landscape
 * screen instead of the full one.
 */
public final class RuntimeFlags {
    public static boolean useLandscapeScreen = false;

    private RuntimeFlags() {
    }
}
