package rs.lib.mp;

/**
 * Work handed to a thread controller.
 */
public abstract class MpRunnable implements Runnable {
}
