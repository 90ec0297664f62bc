/*
 * Stand-in for loading a texture file: on run it makes the texture record for its path with the
 * filter set before, and succeeds. Disposing the task does not dispose the texture.
 */
package rs.lib.mp.gl;

import rs.lib.mp.task.Task;

public class TextureLoadTask extends Task {
    public final Renderer renderer;
    public final String path;
    private int filter;
    private Texture texture;

    public TextureLoadTask(Renderer renderer, String path) {
        this.renderer = renderer;
        this.path = path;
        setName("TextureLoadTask, path=" + path);
    }

    public final void setFilter(int filter) {
        this.filter = filter;
    }

    public final Texture getTexture() {
        if (texture == null) throw new IllegalStateException("texture is not loaded, path=" + path);
        return texture;
    }

    @Override
    protected void doRun() {
        texture = new Texture(renderer, path, 0, 0);
        texture.filter = filter;
    }
}
