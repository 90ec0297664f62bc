/*
 * Stand-in for the renderer's texture atlas, which is not rebuilt here; it keeps the texture it wraps.
 */
package app.main.core.render.stage.texture;

import rs.lib.mp.gl.Texture;


public class TextureAtlas implements TextureSource {
    private final Texture texture;

    public TextureAtlas(Texture texture) {
        this.texture = texture;
    }

    @Override
    public final Texture getTexture() {
        return texture;
    }
}
