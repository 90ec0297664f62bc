/*
 * Adds or removes a display child only when its current parent shows the change is needed, so
 * calling again with the same flag does nothing.
 */
package rs.lib.mp.display;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    /**
     * Adds the child to the parent when on and it is not there yet; removes it when off.
     */
    public static void toggleChild(Container parent, DisplayObject child, boolean on) {
        if (on && child.parent != parent) {
            parent.addChild(child);
        } else if (!on && child.parent == parent) {
            parent.removeChild(child);
        }
    }
}
