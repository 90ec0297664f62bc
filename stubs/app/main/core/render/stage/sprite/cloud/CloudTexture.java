/*
 * Stand-in for the renderer's cloud texture type; it only hands back its texture.
 */
package app.main.core.render.stage.sprite.cloud;

import rs.lib.mp.gl.Texture;

public interface CloudTexture {
    Texture getTexture();
}
