/*
 * Stand-in for the renderer's frame over a whole texture, which is not rebuilt here; it keeps the texture it wraps.
 */
package app.main.core.render.stage.sprite.frame;

import rs.lib.mp.gl.Texture;


public class SimpleTextureFrame implements TextureFrame {
    private final Texture texture;

    public SimpleTextureFrame(Texture texture) {
        this.texture = texture;
    }

    @Override
    public final Texture getTexture() {
        return texture;
    }
}
