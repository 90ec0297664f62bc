/*
 * Runs the live wallpaper service through the calls Android makes: create the service and engine,
 * set a surface size, change visibility, destroy. It then checks the screen's display tree, the
 * garden landscape and its sounds. setUp drains the main looper after engine creation so the
 * garden landscape is already open. print writes the display tree to stdout with positions, sizes
 * and hidden flags.
 */
package yo.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.landscape.scene.GardenLandscape;
import rs.lib.mp.display.Container;
import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.display.Stage;
import rs.lib.mp.sound.SoundManager;
import rs.lib.mp.ui.layout.LayoutContainer;
import yo.lib.gl.stage.LandscapeHost;
import yo.lib.model.repository.Options;
import yo.wallpaper.controller.WallpaperController;
import yo.wallpaper.controller.WallpaperScreen;

/**
 * Starts the live wallpaper as Android would (service, engine create, surface, visibility,
 * destroy) and prints what its screen holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class WallpaperTest {
    private Wallpaper.WallpaperEngine engine;

    @Before
    public void setUp() {
        Wallpaper service = Robolectric.buildService(Wallpaper.class).create().get();
        engine = (Wallpaper.WallpaperEngine) service.onCreateEngine();
        engine.onCreate(null);
        // The engine posts its startup work to the main looper, so nothing is loaded until this
        // idle runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The test may already have destroyed the engine, and a second onDestroy is avoided.
        if (!engine.isDestroyed) engine.onDestroy();
        // Options is shared across tests, so a key set here must not carry over.
        Options.getRead().remove("inspector_visible");
    }

    public static void print(DisplayObject object, String indent) {
        String size = object instanceof LayoutContainer
                ? " " + ((LayoutContainer) object).getWidth() + "x" + ((LayoutContainer) object).getHeight() : "";
        System.out.println(indent + (object.name != null ? object.name : object.getClass().getSimpleName())
                + " at " + object.x + "," + object.y + size + (object.isVisible() ? "" : " (hidden)"));
        if (object instanceof Container) {
            for (DisplayObject child : ((Container) object).getChildren()) print(child, indent + "  ");
        }
    }

    @Test
    public void startsTheLandscapeSideAndStopsIt() {
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        WallpaperController controller = engine.getController();
        WallpaperScreen screen = controller.getScreen();
        Stage stage = controller.getStage();
        System.out.println("wallpaper screen:");
        print(screen, "  ");

        assertEquals(1, stage.getChildren().size());
        assertSame(screen, stage.getChildren().get(0));
        assertTrue(controller.getLandscapeController().landscapeHost.getLandscape() instanceof GardenLandscape);
        assertFalse(screen.loadingView.isVisible());
        assertTrue(controller.getLandscapeController().landscapeHost.isPlay());
        assertEquals(1080f, screen.getWidth(), 0f);
        assertEquals(1080f, controller.getLandscapeController().landscapeHost.getWidth(), 0f);
        assertEquals(1080, controller.getLandscapeController().landscapeHost.getLandscape().getView().getWidth());
        // Rotating to 1920x1080 makes the screen height follow the new 1080 px surface height.
        engine.onSurfaceChanged(null, 0, 1920, 1080);
        assertEquals(1080f, screen.getHeight(), 0f);

        // The garden's sounds follow shown and hidden.
        LandscapeHost host = controller.getLandscapeController().landscapeHost;
        SoundManager sounds = host.getLandscape().getView().soundManager;
        // Seventy seconds of looper time lets the garden's sound loop start and its one-shot
        // sounds play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(1, sounds.getLoopCount());
        int calls = sounds.played.size();
        assertTrue(calls > 0);
        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertFalse(host.isPlay());
        assertEquals(0, sounds.getLoopCount());
        // While hidden, the host stops playing, the loop is dropped and no new one-shot sounds are
        // played.
        assertEquals(calls, sounds.played.size());
        engine.onVisibilityChanged(true);
        assertTrue(host.isPlay());
        assertEquals(1, sounds.getLoopCount());

        engine.onDestroy();
        assertEquals(0, sounds.getLoopCount());
        assertTrue(host.getLandscape().isDisposed());
        assertTrue(screen.isDisposed());
        assertTrue(engine.renderer.isDisposed());
        assertTrue(controller.getLandscapeController().landscapeHost.getContext().isDisposed());
        stage.setSize(10, 10);
        // After destroy the screen no longer follows stage resizes, so its height stays at 1080.
        assertEquals(1080f, screen.getHeight(), 0f);
    }
}
