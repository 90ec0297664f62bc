/*
 * Keeps a landscape's lifecycle state as a display container whose only child is its view.
 * Subclasses build the view in doInit and may react to play changes in doPlayChange. init must
 * come first, since getContext and getView throw until a context or a view has been given.
 */
package app.lib.gl.landscape.core.base;

import app.lib.gl.landscape.core.context.LandscapeHost2;
import rs.lib.mp.display.Container;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;
import yo.lib.mp.gl.landscape.model.LandscapeInfo;

/**
 * A landscape's life: init with the host's context (doInit builds the view), attach to and
 * detach from a host, viewport, play (doPlayChange on a change), opened, dispose (doDispose).
 * Host events (e.g. "openAlarmClock") go out through onHostEvent.
 */
public abstract class LandscapeBase extends Container {
    public final Signal<Event> onHostEvent = new Signal<>();
    private LandscapeHost2 context;
    private LandscapeInfo info;
    private LandscapeView view;
    private boolean attached;
    private boolean play;
    private boolean opened;

    /**
     * The context is stored before doInit runs, so doInit can already call getContext.
     */
    public final void init(LandscapeHost2 context) {
        this.context = context;
        doInit();
    }

    public final LandscapeHost2 getContext() {
        if (context == null) throw new IllegalStateException("landscape is not initialized");
        return context;
    }

    public final LandscapeInfo getInfo() {
        return info;
    }

    public final void setInfo(LandscapeInfo info) {
        this.info = info;
    }

    public final LandscapeView getView() {
        if (view == null) throw new IllegalStateException("landscape has no view");
        return view;
    }

    /**
     * The view becomes this landscape's one child.
     */
    public final void setView(LandscapeView view) {
        // The old view is taken off the display list first, so replacing a view never leaves two
        // children.
        if (this.view != null) removeChild(this.view);
        this.view = view;
        addChild(view);
    }

    /**
     * Also replaces any info set through setInfo.
     */
    public final void attach(LandscapeInfo info) {
        this.info = info;
        attached = true;
    }

    public final void detach() {
        attached = false;
    }

    public final boolean isAttached() {
        return attached;
    }

    public final void setViewport(int width, int height) {
        // Throws while no view is set.
        getView().setSize(width, height);
    }

    public final boolean isPlay() {
        return play;
    }

    public final void setPlay(boolean play) {
        // Repeated values are dropped, so doPlayChange sees only real changes.
        if (this.play == play) return;
        this.play = play;
        doPlayChange(play);
    }

    /**
     * Called by the host once the landscape is installed.
     */
    public final void opened() {
        opened = true;
    }

    public final boolean isOpened() {
        return opened;
    }

    protected abstract void doInit();

    protected void doPlayChange(boolean play) {
    }

    @Override
    protected void doDispose() {
        // Disposal only clears the attached flag here; play and opened keep their last values.
        attached = false;
    }
}
