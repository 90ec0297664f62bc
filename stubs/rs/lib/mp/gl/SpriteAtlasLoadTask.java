/*
 * Stand-in for loading a sprite atlas: on run it makes the atlas record for its path and
 * succeeds; dispose releases the atlas.
 */
package rs.lib.mp.gl;

import rs.lib.mp.task.Task;

public class SpriteAtlasLoadTask extends Task {
    public final Renderer renderer;
    public final String path;
    public final int filter;
    private Atlas atlas;

    public SpriteAtlasLoadTask(Renderer renderer, String path, int filter) {
        this.renderer = renderer;
        this.path = path;
        this.filter = filter;
        setName(getClass().getSimpleName() + ", path=" + path);
    }

    public final Atlas getAtlas() {
        return atlas;
    }

    @Override
    protected void doRun() {
        atlas = new Atlas(path);
    }

    @Override
    protected void doDispose() {
        if (atlas != null) atlas.release();
    }
}
