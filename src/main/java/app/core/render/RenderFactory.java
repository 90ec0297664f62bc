/*
 * A stateless singleton that wraps one GL Texture in one of five texture abstractions. These are a
 * frame, a wrapper image, a cloud texture, an atlas source and a star mask. Each method rejects a
 * null texture before construction and returns a new object on every call, with no caching. The
 * caller still owns the texture itself.
 */
package app.core.render;

import kotlin.jvm.internal.Intrinsics;

import app.main.core.render.gl.CloudTextureImpl;
import app.main.core.render.stage.sprite.cloud.CloudTexture;
import app.main.core.render.stage.sprite.frame.SimpleTextureFrame;
import app.main.core.render.stage.sprite.frame.TextureFrame;
import app.stars.SimpleTextureMask;
import app.stars.StarSheet;
import app.main.core.render.stage.texture.TextureAtlas;
import app.main.core.render.stage.texture.TextureImage;
import app.main.core.render.stage.texture.TextureSource;
import app.main.core.render.stage.texture.TextureWrapper;

import rs.lib.mp.gl.Texture;

public final class RenderFactory {
    public static final RenderFactory instance = new RenderFactory();

    private RenderFactory() {
    }

    public final TextureFrame createTexture(Texture texture) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        return new SimpleTextureFrame(texture);
    }

    public final TextureWrapper createTextureWrapper(Texture texture) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        return new TextureImage(texture);
    }

    public final CloudTexture createCloudTexture(Texture texture) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        return new CloudTextureImpl(texture);
    }

    public final TextureSource createTextureSource(Texture texture) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        return new TextureAtlas(texture);
    }

    /**
     * The declared return type is StarSheet, but the object built is a SimpleTextureMask, so
     * callers see only the StarSheet view of it.
     */
    public final StarSheet createTextureMask(Texture texture) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        return new SimpleTextureMask(texture);
    }
}
