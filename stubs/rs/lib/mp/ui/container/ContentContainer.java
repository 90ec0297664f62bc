/*
 * Stand-in for the display list's container whose content plays and shows: it keeps the play
 * and visible flags and calls doContentPlay / doContentVisible on a change, and its size (NaN
 * until set), running doLayout on apply (or validate) after an invalidate, then laying out the
 * content containers below it.
 */
package rs.lib.mp.ui.container;

import rs.lib.mp.display.Container;
import rs.lib.mp.display.DisplayObject;

public class ContentContainer extends Container {
    private boolean play;
    private float width = Float.NaN;
    private float height = Float.NaN;
    private boolean invalid;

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
            if (child instanceof ContentContainer) {
                ((ContentContainer) child).apply();
            } else if (child instanceof Container) {
                applyBelow((Container) child);
            }
        }
    }

    protected void doLayout() {
    }

    public final boolean isPlay() {
        return play;
    }

    public final void setPlay(boolean play) {
        if (this.play == play) return;
        this.play = play;
        doContentPlay(play);
    }

    public final boolean isContentPlay() {
        return play;
    }

    public final boolean isContentVisible() {
        return isVisible();
    }

    @Override
    protected void doVisibleChange(boolean visible) {
        doContentVisible(visible);
    }

    protected void doContentPlay(boolean play) {
    }

    protected void doContentVisible(boolean visible) {
    }
}
