/*
 * Stand-in for a GL texture: the record of a loaded image (path, size, filter) and its disposal.
 */
package rs.lib.mp.gl;

public class Texture {
    public final Renderer renderer;
    public final String path;
    public int width;
    public int height;
    public int filter;
    private boolean disposed;

    public Texture(Renderer renderer, String path, int width, int height) {
        this.renderer = renderer;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public final boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
