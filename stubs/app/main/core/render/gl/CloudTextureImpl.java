/*
 * Stand-in for the renderer's cloud texture, which is not rebuilt here; it keeps the texture it wraps.
 */
package app.main.core.render.gl;

import rs.lib.mp.gl.Texture;
import app.main.core.render.stage.sprite.cloud.CloudTexture;

public class CloudTextureImpl implements CloudTexture {
    private final Texture texture;

    public CloudTextureImpl(Texture texture) {
        this.texture = texture;
    }

    @Override
    public final Texture getTexture() {
        return texture;
    }
}
