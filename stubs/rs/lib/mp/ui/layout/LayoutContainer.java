/*
 * Stand-in for the display list's layout container: a content container (size and layout) that
 * also keeps its clip.
 */
package rs.lib.mp.ui.layout;

import rs.lib.mp.geom.Rectangle;
import rs.lib.mp.ui.container.ContentContainer;

public class LayoutContainer extends ContentContainer {
    private Rectangle clipRect;
    private float clipY;

    public final float getClipY() {
        return clipY;
    }

    public final void setClipY(float clipY) {
        this.clipY = clipY;
    }

    public final void setClipRect(Rectangle clipRect) {
        this.clipRect = clipRect;
    }
}
