/*
 * Stand-in for the GL renderer, which is not rebuilt here. It keeps its stage, runs its work
 * through the controller of the thread it was made on (the render thread here), counts render
 * requests and keeps its started and disposed state.
 */
package rs.lib.mp.gl;

import rs.lib.mp.display.Stage;
import rs.lib.mp.thread.ThreadController;

public class Renderer {
    public Stage stage;
    private final ThreadController threadController = ThreadController.forCurrentThread();
    private boolean started;
    private boolean disposed;
    private int renderRequestCount;

    public Renderer(Stage stage) {
        this.stage = stage;
    }

    public final ThreadController getThreadController() {
        return threadController;
    }

    public final void start() {
        started = true;
    }

    public final boolean isStarted() {
        return started;
    }

    public final void requestRender() {
        renderRequestCount++;
    }

    public final int getRenderRequestCount() {
        return renderRequestCount;
    }

    public final boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
        started = false;
    }
}
