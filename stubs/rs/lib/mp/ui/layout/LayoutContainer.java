/*
 * Stand-in for the display list's layout container: it keeps its size (NaN until set) and clip,
 * and runs doLayout on apply after an invalidate.
 */
package rs.lib.mp.ui.layout;

import rs.lib.mp.geom.Rectangle;
import rs.lib.mp.ui.container.ContentContainer;

public class LayoutContainer extends ContentContainer {
    private float width = Float.NaN;
    private float height = Float.NaN;
    private boolean invalid;
    private Rectangle clipRect;

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        invalidate();
    }

    public final void invalidate() {
        invalid = true;
    }

    public final void apply() {
        if (!invalid) return;
        invalid = false;
        doLayout();
    }

    public final void setClipRect(Rectangle clipRect) {
        this.clipRect = clipRect;
    }

    protected void doLayout() {
    }
}
