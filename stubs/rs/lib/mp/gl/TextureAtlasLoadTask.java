/*
 * Stand-in for loading a texture atlas (an atlas over one texture).
 */
package rs.lib.mp.gl;

public class TextureAtlasLoadTask extends SpriteAtlasLoadTask {
    public TextureAtlasLoadTask(Renderer renderer, String path, int filter) {
        super(renderer, path, filter);
    }
}
