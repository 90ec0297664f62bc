/*
 * Stand-in for the display list's layout container: it keeps its size (NaN until set) and clip,
 * and runs doLayout on apply (or validate) after an invalidate, then lays out the layout
 * containers below it.
 */
package rs.lib.mp.ui.layout;

import rs.lib.mp.display.Container;
import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.geom.Rectangle;
import rs.lib.mp.ui.container.ContentContainer;

public class LayoutContainer extends ContentContainer {
    private float width = Float.NaN;
    private float height = Float.NaN;
    private boolean invalid;
    private Rectangle clipRect;
    private float clipY;

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    @Override
    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        invalidate();
    }

    public final void invalidate() {
        invalid = true;
    }

    public final void apply() {
        if (invalid) {
            invalid = false;
            doLayout();
        }
        applyBelow(this);
    }

    public final void validate() {
        apply();
    }

    private static void applyBelow(Container container) {
        for (DisplayObject child : container.getChildren()) {
            if (child instanceof LayoutContainer) {
                ((LayoutContainer) child).apply();
            } else if (child instanceof Container) {
                applyBelow((Container) child);
            }
        }
    }

    public final float getClipY() {
        return clipY;
    }

    public final void setClipY(float clipY) {
        this.clipY = clipY;
    }

    public final void setClipRect(Rectangle clipRect) {
        this.clipRect = clipRect;
    }

    protected void doLayout() {
    }
}
