/*
 * Shows the wait screen as soon as it is constructed, by adding an empty named container to the
 * stage, and removes it on dispose.
 */
package app.landscape;

import rs.lib.mp.display.Container;
import rs.lib.mp.gl.Renderer;

/**
 * Puts a wait screen on top of the renderer's stage while what it waits for is made; dispose
 * takes it away, once.
 */
public final class WaitScreenController {
    public String title;
    private final Renderer renderer;
    private final Container screen = new Container();

    public WaitScreenController(Renderer renderer) {
        this.renderer = renderer;
        screen.name = "waitScreen";
        renderer.stage.addChild(screen);
    }

    public void dispose() {
        // Once the screen is disposed, further dispose calls return at once.
        if (screen.isDisposed()) return;
        renderer.stage.removeChild(screen);
        screen.dispose();
    }
}
