/*
 * Extends RenderContext with a UI atlas and its own CoreTexturesRepo, which is created with the
 * context and released with it. Disposal runs in a fixed order: the repo's textures first, then
 * the UI atlas if one was set, then the base class. Other code reaches the context for the current
 * thread through a static accessor that casts the base current context.
 */
package app.core.texture;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rs.lib.mp.gl.Atlas;
import rs.lib.mp.gl.RenderContext;
import rs.lib.mp.gl.Renderer;

public class CoreRenderContext extends RenderContext {
    public Atlas uiAtlas;
    private final CoreTexturesRepo coreTexturesRepo = new CoreTexturesRepo();
    public static final CoreRenderContextCompanion Companion = new CoreRenderContextCompanion((DefaultConstructorMarker) null);

    public CoreRenderContext(Renderer renderer) {
        super(renderer);
    }


    /**
     * The uiAtlas field is checked directly rather than through getUiAtlas, because that getter
     * would throw when no atlas was ever set.
     */
    @Override
    protected void doDispose() {
        coreTexturesRepo.dispose2();
    if (uiAtlas != null) {
        getUiAtlas().release();
    }
    super.doDispose();
    }

    public final CoreTexturesRepo getCoreTexturesRepo() {
        return coreTexturesRepo;
    }

    public final Atlas getUiAtlas() {
        Atlas atlas = this.uiAtlas;
        if (uiAtlas == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiAtlas");
        }

        return atlas;
    }

    public final void setUiAtlas(Atlas uiAtlas) {
        Intrinsics.checkNotNullParameter(uiAtlas, "<set-?>");
        this.uiAtlas = uiAtlas;
    }

    /**
     * Casts RenderContext's current instance, so a ClassCastException results if the current
     * context is a plain RenderContext or another subclass.
     */
    public static final CoreRenderContext getThreadInstance() {
        return Companion.getCurrent();
    }

    public static final class CoreRenderContextCompanion {
        public final CoreRenderContext getCurrent() {
            return (CoreRenderContext) RenderContext.Companion.getCurrent();
        }

        private CoreRenderContextCompanion() {
        }

        public CoreRenderContextCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
