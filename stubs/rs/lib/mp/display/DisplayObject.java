/*
 * Stand-in for the renderer's display list node, which is not rebuilt here. It keeps what the
 * code gives it (name, parent, stage, position, size, visibility, disposal) and calls the hooks.
 */
package rs.lib.mp.display;

import rs.lib.mp.thread.ThreadController;

public class DisplayObject {
    public String name;
    public Container parent;
    private Stage stage;
    public float x;
    public float y;
    private boolean visible = true;
    private boolean disposed;
    private final ThreadController threadController = ThreadController.forCurrentThread();

    public final float getX() {
        return x;
    }

    public final Stage getStage() {
        return stage;
    }

    void setStage(Stage stage) {
        if (this.stage == stage) return;
        if (this.stage != null) {
            this.stage = null;
            doStageRemoved();
        }
        this.stage = stage;
        if (stage != null) doStageAdded();
    }

    /**
     * The controller of the thread this object was made on.
     */
    public final ThreadController getThreadController() {
        return threadController;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    /**
     * A plain display object has no size of its own; the sized kinds (LayoutContainer) keep it.
     */
    public void setSize(float width, float height) {
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        if (this.visible == visible) return;
        this.visible = visible;
        doVisibleChange(visible);
    }

    public final boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        if (disposed) return;
        disposed = true;
        doDispose();
    }

    protected void doStageAdded() {
    }

    protected void doStageRemoved() {
    }

    protected void doVisibleChange(boolean visible) {
    }

    protected void doDispose() {
    }
}
