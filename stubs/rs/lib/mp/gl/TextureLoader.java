/*
 * Stand-in for the renderer's shared texture loader: it makes load tasks.
 */
package rs.lib.mp.gl;

public final class TextureLoader {
    public static final TextureLoader INSTANCE = new TextureLoader();

    private TextureLoader() {
    }

    public TextureLoadTask createLoadTask(Renderer renderer, String path) {
        return new TextureLoadTask(renderer, path);
    }
}
