/*
 * Loads and later releases the shared landscape textures for one renderer. The set is one sky
 * texture atlas, two sprite atlases and six single textures. load builds a single CompositeTask
 * holding every subtask and also keeps each subtask in its own field, so other code can fetch its
 * result through the getters. The repo allows only one load at a time. dispose2 frees everything
 * only after the composite has succeeded, and then clears loadTask so load can be called again.
 * Each getter throws until load has assigned its field.
 */
package app.core.texture;

import kotlin.jvm.internal.Intrinsics;

import rs.lib.mp.gl.Renderer;
import rs.lib.mp.gl.SpriteAtlasFileLoadTask;
import rs.lib.mp.gl.SpriteAtlasLoadTask;
import rs.lib.mp.gl.TextureAtlasLoadTask;
import rs.lib.mp.gl.TextureLoadTask;
import rs.lib.mp.gl.TextureLoader;
import rs.lib.mp.task.CompositeTask;

public final class CoreTexturesRepo {
    public TextureAtlasLoadTask skyAtlasTask;
    public TextureLoadTask overcastTextureTask;
    public TextureLoadTask starTextureTask;
    public TextureLoadTask waveTextureTask;
    public TextureLoadTask rainTextureTask;
    public TextureLoadTask snowTextureTask;
    public SpriteAtlasLoadTask landscapeShareTask;
    public TextureLoadTask rainbowTextureTask;
    public SpriteAtlasLoadTask aircraftsTask;
    /**
     * Non-null from a call to load until a dispose2 that finds the composite successful. It acts
     * as the guard against loading twice.
     */
    private CompositeTask loadTask;

    /**
     * Builds and returns the composite without running it here. A second call before a successful
     * dispose2 throws IllegalStateException, even if the first load failed or is still running.
     */
    public final CompositeTask load(Renderer renderer) {
        Intrinsics.checkNotNullParameter(renderer, "renderer");
        if (this.loadTask != null) {
            throw new IllegalStateException("loadTask is not null");
        } else {
            CompositeTask loadTask = new CompositeTask();
            loadTask.setName("YCoreTextureRepo");
            // Asset paths are joined from a directory and a file stem, for example "landscape/sky"
            // + "/sky" gives "landscape/sky/sky". The trailing number is passed through as-is.
            TextureAtlasLoadTask skyAtlas = new TextureAtlasLoadTask(renderer, "landscape/sky" + "/sky", 4);
            loadTask.add(skyAtlas);
            this.setSkyAtlasTask(skyAtlas);
            SpriteAtlasFileLoadTask landscapeShare = new SpriteAtlasFileLoadTask(renderer, "landscape/share" + "/landscape_share", 4);
            loadTask.add(landscapeShare);
            this.setLandscapeShareTask(landscapeShare);
            SpriteAtlasFileLoadTask aircrafts = new SpriteAtlasFileLoadTask(renderer, "landscape/share" + "/aircrafts", 4);
            loadTask.add(aircrafts);
            this.setAircraftsTask(aircrafts);
            TextureLoader loader = TextureLoader.INSTANCE;
            TextureLoadTask textureTask = loader.createLoadTask(renderer, "landscape/sky" + "/oc1.png");
            // Filter values are passed straight to each task. Overcast uses its own value, star,
            // rain and snow share one, and wave and rainbow share another.
            textureTask.setFilter(34);
            loadTask.add(textureTask);
            this.setOvercastTextureTask(textureTask);
            // The local variable is reused, but each task was already stored through its setter,
            // so reassigning it does not change the saved references.
            textureTask = loader.createLoadTask(renderer, "landscape/sky" + "/star.png");
            textureTask.setFilter(2);
            loadTask.add(textureTask);
            this.setStarTextureTask(textureTask);
            textureTask = loader.createLoadTask(renderer, "landscape/share" + "/wave.png");
            textureTask.setFilter(4);
            loadTask.add(textureTask);
            this.setWaveTextureTask(textureTask);
            textureTask = loader.createLoadTask(renderer, "landscape/sky" + "/rain.png");
            textureTask.setFilter(2);
            loadTask.add(textureTask);
            this.setRainTextureTask(textureTask);
            textureTask = loader.createLoadTask(renderer, "landscape/sky" + "/snow.png");
            textureTask.setFilter(2);
            loadTask.add(textureTask);
            this.setSnowTextureTask(textureTask);
            TextureLoadTask rainbowTask = loader.createLoadTask(renderer, "landscape/sky" + "/rainbow_gradient.png");
            rainbowTask.setFilter(4);
            loadTask.add(rainbowTask);
            this.setRainbowTextureTask(rainbowTask);
            // Assigned only after every subtask is added. A constructor exception above leaves
            // loadTask null, so load can be retried.
            this.loadTask = loadTask;
            return loadTask;
        }
    }

    /**
     * Does nothing if load was never called or the composite has not reported success. In that
     * case loadTask stays set, and load keeps throwing. For single-texture tasks the loaded
     * texture is disposed before its task. The atlas tasks only have the task disposed.
     */
    public final void dispose2() {
        CompositeTask task = this.loadTask;
        if (task != null && task.isSuccess()) {
            this.getSkyAtlasTask().dispose();
            this.getOvercastTextureTask().getTexture().dispose();
            this.getOvercastTextureTask().dispose();
            this.getStarTextureTask().getTexture().dispose();
            this.getStarTextureTask().dispose();
            this.getWaveTextureTask().getTexture().dispose();
            this.getWaveTextureTask().dispose();
            this.getRainTextureTask().getTexture().dispose();
            this.getRainTextureTask().dispose();
            this.getSnowTextureTask().getTexture().dispose();
            this.getSnowTextureTask().dispose();
            this.getLandscapeShareTask().dispose();
            this.getAircraftsTask().dispose();
            this.getRainbowTextureTask().getTexture().dispose();
            this.getRainbowTextureTask().dispose();
            CompositeTask currentTask = this.loadTask;
            if (currentTask != null) {
                currentTask.dispose();
            }

            // Clearing the field lets a later load start a fresh composite. The per-texture fields
            // still point at the disposed tasks until load replaces them.
            this.loadTask = null;
        }

    }

    /**
     * Like every getter below, this throws Kotlin's uninitialized-property exception if load has
     * never been called.
     */
    public final SpriteAtlasLoadTask getAircraftsTask() {
        SpriteAtlasLoadTask task = this.aircraftsTask;
        if (this.aircraftsTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aircraftsTask");
        }

        return task;
    }

    public final SpriteAtlasLoadTask getLandscapeShareTask() {
        SpriteAtlasLoadTask task = this.landscapeShareTask;
        if (this.landscapeShareTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("landscapeShareTask");
        }

        return task;
    }

    public final TextureLoadTask getOvercastTextureTask() {
        TextureLoadTask task = this.overcastTextureTask;
        if (this.overcastTextureTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overcastTextureTask");
        }

        return task;
    }

    public final TextureLoadTask getRainTextureTask() {
        TextureLoadTask task = this.rainTextureTask;
        if (this.rainTextureTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rainTextureTask");
        }

        return task;
    }

    public final TextureLoadTask getRainbowTextureTask() {
        TextureLoadTask task = this.rainbowTextureTask;
        if (this.rainbowTextureTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rainbowTextureTask");
        }

        return task;
    }

    public final TextureAtlasLoadTask getSkyAtlasTask() {
        TextureAtlasLoadTask task = this.skyAtlasTask;
        if (this.skyAtlasTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skyAtlasTask");
        }

        return task;
    }

    public final TextureLoadTask getSnowTextureTask() {
        TextureLoadTask task = this.snowTextureTask;
        if (this.snowTextureTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("snowTextureTask");
        }

        return task;
    }

    public final TextureLoadTask getStarTextureTask() {
        TextureLoadTask task = this.starTextureTask;
        if (this.starTextureTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("starTextureTask");
        }

        return task;
    }

    public final TextureLoadTask getWaveTextureTask() {
        TextureLoadTask task = this.waveTextureTask;
        if (this.waveTextureTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("waveTextureTask");
        }

        return task;
    }

    /**
     * Each setter rejects null, so a field, once set by load, cannot be cleared through it.
     */
    public final void setAircraftsTask(SpriteAtlasLoadTask task) {
        Intrinsics.checkNotNullParameter(task, "<set-?>");
        this.aircraftsTask = task;
    }

    public final void setLandscapeShareTask(SpriteAtlasLoadTask task) {
        Intrinsics.checkNotNullParameter(task, "<set-?>");
        this.landscapeShareTask = task;
    }

    public final void setOvercastTextureTask(TextureLoadTask task) {
        Intrinsics.checkNotNullParameter(task, "<set-?>");
        this.overcastTextureTask = task;
    }

    public final void setRainTextureTask(TextureLoadTask task) {
        Intrinsics.checkNotNullParameter(task, "<set-?>");
        this.rainTextureTask = task;
    }

    public final void setRainbowTextureTask(TextureLoadTask task) {
        Intrinsics.checkNotNullParameter(task, "<set-?>");
        this.rainbowTextureTask = task;
    }

    public final void setSkyAtlasTask(TextureAtlasLoadTask task) {
        Intrinsics.checkNotNullParameter(task, "<set-?>");
        this.skyAtlasTask = task;
    }

    public final void setSnowTextureTask(TextureLoadTask task) {
        Intrinsics.checkNotNullParameter(task, "<set-?>");
        this.snowTextureTask = task;
    }

    public final void setStarTextureTask(TextureLoadTask task) {
        Intrinsics.checkNotNullParameter(task, "<set-?>");
        this.starTextureTask = task;
    }

    public final void setWaveTextureTask(TextureLoadTask task) {
        Intrinsics.checkNotNullParameter(task, "<set-?>");
        this.waveTextureTask = task;
    }
}
