/*
 * Shows one landscape at a time inside a layout container and swaps it on request. When no other
 * landscape is set, it shows a shared empty landscape, created once from the host's context and
 * disposed only with the host. setLandscape detaches and disposes the old landscape, then sizes,
 * attaches and starts the new one. It plays a short zoom-in when animation is enabled, and only
 * then dispatches onLandscapeSwitch with a LandscapeChangeEvent. Attaching waits until the width
 * is known, so doStageAdded and doLayout both attach a landscape that is still detached.
 */
package yo.lib.gl.stage;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import app.lib.gl.landscape.core.base.LandscapeBase;
import app.lib.gl.landscape.core.base.LandscapeView;
import app.lib.gl.landscape.core.context.LandscapeHost2;
import app.lib.gl.landscape.core.types.empty.EmptyLandscape;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;
import rs.lib.mp.geom.Rectangle;
import rs.lib.mp.ui.layout.LayoutContainer;

import yo.lib.mp.gl.landscape.model.LandscapeTransform;

public final class LandscapeHost extends LayoutContainer {
    private final LandscapeHost2 context;
    public Signal<Event> onLandscapeSwitch;
    private final Lazy emptyLandscapeDelegate;
    private LandscapeBase landscape;

    public LandscapeHost(LandscapeHost2 context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.onLandscapeSwitch = new Signal<>(false, 1, null);
        // The factory reads getContext(), so context must be assigned before the first
        // getEmptyLandscape call below.
        this.emptyLandscapeDelegate = LazyKt.lazy(() -> {
            EmptyLandscape emptyLandscape = new EmptyLandscape();
            emptyLandscape.init(getContext());
            return emptyLandscape;
        });
        this.landscape = getEmptyLandscape();
    }

    /**
     * Shows the empty landscape; the current one is disposed by setLandscape unless it is the
     * empty one.
     */
    public final void closeLandscape() {
        setLandscape(getEmptyLandscape());
    }

    @Override
    protected void doBeforeChildrenDispose() {
        // The shared timer is stopped before the landscape detaches.
        this.context.timer.setEnabled(false);
        this.landscape.detach();
        super.doBeforeChildrenDispose();
    }

    @Override
    protected void doContentPlay(boolean play) {
        // Play state goes to the shared context as well as to the landscape.
        this.context.setPlay(play);
        this.landscape.setPlay(play);
    }

    @Override
    protected void doContentVisible(boolean visible) {
        if (visible) {
            invalidate();
        }
    }

    @Override
    public void doDispose() {
        this.context.dispose();
        // setLandscape never disposes the empty landscape, so it is disposed here.
        getEmptyLandscape().dispose();
        super.doDispose();
    }

    @Override
    protected void doLayout() {
        // Layout is skipped while hidden; a NaN width or height means the size is not known yet,
        // so no viewport is set.
        if (!isContentVisible()) {
            return;
        }
        if (!Float.isNaN(getWidth()) && !Float.isNaN(getHeight())) {
            this.landscape.setViewport((int) getWidth(), (int) getHeight());
        }
        // A landscape left detached for lack of a width is attached here once one is known.
        if (!this.landscape.isAttached() && !Float.isNaN(getWidth())) {
            this.landscape.attach(this.landscape.getInfo());
        }
        setClipRect(new Rectangle(0.0f, 0.0f, getWidth(), getHeight()));
    }

    @Override
    public void doStageAdded() {
        super.doStageAdded();
        addChild(this.landscape);
        // Without a width, attaching is left to doLayout.
        if (!this.landscape.isAttached() && !Float.isNaN(getWidth())) {
            this.landscape.attach(this.landscape.getInfo());
        }
    }

    @Override
    public void doStageRemoved() {
        if (this.landscape.isAttached()) {
            this.landscape.detach();
            removeChild(this.landscape);
        }
    }

    public final LandscapeHost2 getContext() {
        return this.context;
    }

    public final EmptyLandscape getEmptyLandscape() {
        return (EmptyLandscape) this.emptyLandscapeDelegate.getValue();
    }

    public final LandscapeBase getLandscape() {
        return this.landscape;
    }

    public final void setLandscape(LandscapeBase value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Setting the current landscape again does nothing.
        if (Intrinsics.areEqual(value, this.landscape)) {
            return;
        }
        LandscapeBase oldLandscape = this.landscape;
        if (oldLandscape.isAttached()) {
            oldLandscape.detach();
        }
        removeChild(oldLandscape);
        // The empty landscape is reused by closeLandscape, so it is kept alive.
        if (!Intrinsics.areEqual(oldLandscape, getEmptyLandscape())) {
            oldLandscape.dispose();
        }
        if (!Float.isNaN(getWidth()) && !Float.isNaN(getHeight())) {
            value.setViewport((int) getWidth(), (int) getHeight());
        }
        // The event is filled before this.landscape changes, so it still holds the old one.
        LandscapeChangeEvent landscapeChangeEvent = new LandscapeChangeEvent();
        landscapeChangeEvent.oldLandscape = oldLandscape;
        landscapeChangeEvent.newLandscape = value;
        this.landscape = value;
        addChild(value);
        // Attached only when on stage with a known width; otherwise doStageAdded or doLayout
        // attaches it later.
        if (getStage() != null && !Float.isNaN(getWidth())) {
            value.attach(value.getInfo());
        }
        // The new landscape takes over the host's play state.
        value.setPlay(isContentPlay());
        if (isContentVisible()) {
            invalidate();
            apply();
        }
        LandscapeView landscapeView = value.getView();
        boolean animate = !this.context.stageModel.isAnimationDisabled();
        // Zoom-in: the view starts at its current transform scaled by 1.05 and animates back, so
        // scale 1.0 goes from 1.05 to 1.0. This is skipped when animation is disabled or the view
        // has no default transform yet.
        if (animate && landscapeView.isReadyToTransform() && landscapeView.defaultTransform != null) {
            LandscapeTransform transform = landscapeView.getTransform();
            if (transform != null) {
                LandscapeTransform endTransform = new LandscapeTransform(transform);
                LandscapeTransform startTransform = new LandscapeTransform(endTransform);
                startTransform.scale *= 1.05f;
                landscapeView.assignTransform(startTransform);
                landscapeView.animateTransform(endTransform, 0.000625f);
            } else {
                // A view that is ready and has a default transform is expected to return a
                // transform.
                throw new IllegalStateException("Required value was null.");
            }
        }
        // Listeners hear of the switch last, after the landscape is installed, playing and opened.
        value.opened();
        this.onLandscapeSwitch.dispatch(landscapeChangeEvent);
    }
}
