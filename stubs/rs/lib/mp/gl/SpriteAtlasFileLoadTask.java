/*
 * Stand-in for loading a sprite atlas from its file pair.
 */
package rs.lib.mp.gl;

public class SpriteAtlasFileLoadTask extends SpriteAtlasLoadTask {
    public SpriteAtlasFileLoadTask(Renderer renderer, String path, int filter) {
        super(renderer, path, filter);
    }
}
