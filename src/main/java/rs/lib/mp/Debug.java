package rs.lib.mp;

/**
 * Debug-build switches: enabled turns on the checks meant for development only.
 */
public final class Debug {
    public static boolean enabled = false;

    private Debug() {
    }
}
