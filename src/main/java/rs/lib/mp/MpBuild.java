/*
 * isDebug is a mutable static; Assert reads it to choose between throwing and logging.
 */
package rs.lib.mp;

/**
 * Build facts. isDebug is true only in a debug build; the release app leaves it false.
 */
public final class MpBuild {
    public static boolean isDebug = false;

    private MpBuild() {
    }
}
