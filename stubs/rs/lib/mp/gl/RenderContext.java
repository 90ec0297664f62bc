/*
 * Stand-in for the renderer's context. A context is the current one of the thread it was made
 * on until it is disposed.
 */
package rs.lib.mp.gl;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class RenderContext {
    private static final ThreadLocal<RenderContext> current = new ThreadLocal<>();
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public final Renderer renderer;
    private boolean disposed;

    public RenderContext(Renderer renderer) {
        this.renderer = renderer;
        current.set(this);
    }

    public final boolean isDisposed() {
        return disposed;
    }

    public final void dispose() {
        if (disposed) return;
        disposed = true;
        doDispose();
        if (current.get() == this) current.remove();
    }

    protected void doDispose() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public RenderContext getCurrent() {
            RenderContext context = current.get();
            if (context == null) throw new IllegalStateException("no render context on this thread");
            return context;
        }
    }
}
