/*
 * Stand-in for the renderer's texture source type; it only hands back its texture.
 */
package app.main.core.render.stage.texture;

import rs.lib.mp.gl.Texture;

public interface TextureSource {
    Texture getTexture();
}
