/*
 * Keeps one offset point and tells listeners through onStageChange only when x or y really
 * changes, so setting the same values again costs no redraw.
 */
package yo.host.landscape;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;
import rs.lib.mp.geom.Point;

/**
 * Holds the landscape's offset on screen (the parallax input); onStageChange is dispatched when
 * it changes.
 */
public final class LandscapeHolder {
    public final Signal<Event> onStageChange = new Signal<>();
    private final Point offset = new Point(0f, 0f);

    /**
     * This returns the held point itself, so writing to it directly changes the offset without any
     * dispatch.
     */
    public Point getOffset() {
        return offset;
    }

    public void setOffset(float x, float y) {
        if (offset.x == x && offset.y == y) return;
        offset.x = x;
        offset.y = y;
        onStageChange.dispatch(new Event("stageChange"));
    }
}
