/*
 * Stand-in for the renderer's texture frame type; it only hands back its texture.
 */
package app.main.core.render.stage.sprite.frame;

import rs.lib.mp.gl.Texture;

public interface TextureFrame {
    Texture getTexture();
}
