/*
 * Stand-in for the renderer's stage: the root of the display list, with its size, resize signal
 * and the ui manager.
 */
package rs.lib.mp.display;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;
import rs.lib.mp.ui.UiManager;

public class Stage extends Container {
    public final Signal<Event> onResize = new Signal<>();
    public final UiManager uiManager;
    private int width;
    private int height;

    public Stage(UiManager uiManager) {
        this.uiManager = uiManager;
        setStage(this);
    }

    public final UiManager getUiManager() {
        return uiManager;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        onResize.dispatch(new Event("resize"));
    }
}
