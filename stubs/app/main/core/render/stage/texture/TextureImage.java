/*
 * Stand-in for the renderer's texture image, which is not rebuilt here; it keeps the texture it wraps.
 */
package app.main.core.render.stage.texture;

import rs.lib.mp.gl.Texture;


public class TextureImage implements TextureWrapper {
    private final Texture texture;

    public TextureImage(Texture texture) {
        this.texture = texture;
    }

    @Override
    public final Texture getTexture() {
        return texture;
    }
}
