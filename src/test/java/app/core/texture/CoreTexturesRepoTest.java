/*
 * Exercises CoreTexturesRepo's lifecycle against a Renderer over a stage at scale 1. load builds a
 * nine-child CompositeTask, and a second load while one is held throws. dispose2 releases the
 * textures, both atlases and the task only after a successful load, and load then works again. The
 * last test checks that CoreRenderContext becomes the thread's instance and that its dispose
 * releases both the repo's textures and a UI atlas set on it.
 */
package app.core.texture;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.lib.mp.display.Stage;
import rs.lib.mp.gl.Atlas;
import rs.lib.mp.gl.Renderer;
import rs.lib.mp.gl.Texture;
import rs.lib.mp.gl.TextureLoadTask;
import rs.lib.mp.task.CompositeTask;
import rs.lib.mp.ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class CoreTexturesRepoTest {
    private final Renderer renderer = new Renderer(new Stage(new UiManager(1f)));

    @Test
    public void loadsEveryTextureAndReleasesThemOnce() {
        CoreTexturesRepo repo = new CoreTexturesRepo();
        CompositeTask task = repo.load(renderer);
        // start runs synchronously in this setup, so the outcome can be checked on the next line.
        task.start();
        assertTrue(task.isSuccess());
        assertEquals(9, task.getChildren().size());
        assertEquals("landscape/share/aircrafts", repo.getAircraftsTask().getAtlas().path);
        TextureLoadTask[] textures = {repo.getOvercastTextureTask(), repo.getStarTextureTask(), repo.getWaveTextureTask(),
                repo.getRainTextureTask(), repo.getSnowTextureTask(), repo.getRainbowTextureTask()};
        String[] paths = {"landscape/sky/oc1.png", "landscape/sky/star.png", "landscape/share/wave.png",
                "landscape/sky/rain.png", "landscape/sky/snow.png", "landscape/sky/rainbow_gradient.png"};
        // Expected raw filter ints for the six textures, in the same order as the paths array.
        int[] filters = {34, 2, 4, 2, 2, 4};
        for (int i = 0; i < textures.length; i++) {
            assertEquals(paths[i], textures[i].getTexture().path);
            assertEquals(filters[i], textures[i].getTexture().filter);
        }
        // While a load is held, a second load is refused with exactly this message.
        try {
            repo.load(renderer);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("loadTask is not null", e.getMessage());
        }

        // After a successful load, dispose2 disposes each TextureLoadTask and its texture,
        // releases the sky and share atlases and disposes the composite.
        repo.dispose2();
        for (TextureLoadTask t : textures) {
            assertTrue(t.getTexture().isDisposed() && t.isDisposed());
        }
        assertTrue(repo.getSkyAtlasTask().getAtlas().isReleased());
        assertTrue(repo.getLandscapeShareTask().getAtlas().isReleased());
        assertTrue(task.isDisposed());
        // A released repo loads again.
        assertNotSame(task, repo.load(renderer));
    }

    @Test
    public void disposeBeforeSuccessKeepsTheLoad() {
        CoreTexturesRepo repo = new CoreTexturesRepo();
        // dispose2 with nothing loaded does nothing and does not throw.
        repo.dispose2();
        CompositeTask task = repo.load(renderer);
        // Before the task has succeeded, dispose2 leaves everything in place. The atlas task stays
        // alive and the load is still held, so load keeps throwing.
        repo.dispose2();
        assertFalse(repo.getSkyAtlasTask().isDisposed());
        try {
            repo.load(renderer);
            fail();
        } catch (IllegalStateException expected) {
        }
        task.start();
        // Once the task has succeeded, the same call releases the textures.
        repo.dispose2();
        assertTrue(repo.getRainTextureTask().getTexture().isDisposed());
    }

    @Test
    public void renderContextIsTheThreadsAndDisposesRepoAndUiAtlas() {
        CoreRenderContext context = new CoreRenderContext(renderer);
        // Constructing a context registers it as the current thread's instance.
        assertSame(context, CoreRenderContext.getThreadInstance());
        // Without a UI atlas and a load, dispose releases nothing and does not fail.
        new CoreRenderContext(renderer).dispose();

        context = new CoreRenderContext(renderer);
        Atlas atlas = new Atlas("ui");
        // Once set, the UI atlas is released by the context's dispose together with the repo's
        // loaded textures.
        context.setUiAtlas(atlas);
        context.getCoreTexturesRepo().load(renderer).start();
        Texture star = context.getCoreTexturesRepo().getStarTextureTask().getTexture();
        context.dispose();
        assertTrue(atlas.isReleased());
        assertTrue(star.isDisposed());
    }
}
