/*
 * Checks how WallpaperViewController lays out its overlay, inspector, info view, status view,
 * background, top bar and status-bar panel, driven by boolean and string entries in the shared
 * Options. Every layout goes through engine.onSurfaceChanged on a real wallpaper engine, and the
 * screen rereads the options on each pass. KEYS lists every option these tests may write, so
 * tearDown can remove them and leave Options as it was.
 */
package yo.wallpaper.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rs.lib.mp.display.Stage;
import rs.lib.mp.render.base.StageRenderer;
import rs.lib.mp.ui.UiManager;
import rs.lib.mp.ui.layout.LayoutContainer;
import yo.lib.gl.stage.LandscapeHost;
import yo.lib.model.repository.Options;
import yo.wallpaper.Wallpaper;

/**
 * The screen's layout rules at density 3 (ui scale 3) on a 1080x1920 stage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class WallpaperViewControllerTest {
    private static final String[] KEYS = {"inspector_visible", "debug_status_visible", "wallpaper_background",
            "wallpaper_top_bar", "wallpaper_status_bar_panel", "wallpaper_status_bar_height"};
    private final Options options = Options.getRead();
    private Wallpaper.WallpaperEngine engine;
    private WallpaperViewController screen;
    private LandscapeHost host;

    @Before
    public void setUp() {
        Wallpaper service = Robolectric.buildService(Wallpaper.class).create().get();
        engine = (Wallpaper.WallpaperEngine) service.onCreateEngine();
        engine.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The engine's screen is typed more broadly, and the cast exposes the view controller's
        // parts.
        screen = (WallpaperViewController) engine.getController().getScreen();
        host = screen.landscapeController.landscapeHost;
        // Gives every test a first layout at 1080x1920 before its own checks.
        layout(1080, 1920);
    }

    @After
    public void tearDown() {
        engine.onDestroy();
        for (String key : KEYS) options.remove(key);
    }

    private void layout(int width, int height) {
        engine.onSurfaceChanged(null, 0, width, height);
    }

    @Test
    public void stacksInspectorAndInfoViewAndShowsStatusByThePrefs() {
        LayoutContainer inspector = (LayoutContainer) screen.overlay.getChildren().get(2);
        // Inspector x is 1080 - 30 - 480 = 570 and its y is 270; the info view sits 180 + 7.5
        // below the inspector's top, at 457.5, centred with x = (1080 - 720) / 2 = 180.
        assertEquals(1080 - 30 - 480, inspector.x, 0f);
        assertEquals(270f, inspector.y, 0f);
        assertEquals(270 + 180 + 7.5f, screen.infoView.y, 0f);
        assertEquals((1080 - 720) / 2f, screen.infoView.x, 0f);
        // By default the status view is not added at all.
        assertNull(screen.statusView.parent);

        options.putBoolean("inspector_visible", false);
        options.putBoolean("debug_status_visible", true);
        layout(1080, 1920);
        assertFalse(inspector.isVisible());
        // With the inspector hidden, the info view moves up to the inspector's 270.
        assertEquals(270f, screen.infoView.y, 0f);
        assertSame(screen, screen.statusView.parent);
        // Debug status adds the status view at y 960, half of the 1920 px height.
        assertEquals(960f, screen.statusView.y, 0f);

        options.putBoolean("inspector_visible", true);
        options.putBoolean("debug_status_visible", false);
        layout(1080, 1920);
        assertSame(inspector, screen.overlay.getChildren().get(2));
        assertTrue(inspector.isVisible());
        assertSame(screen, screen.statusView.parent);
        // Turning debug status off hides the status view and keeps it attached.
        assertFalse(screen.statusView.isVisible());
    }

    @Test
    public void drawsTheBackgroundOnlyWithoutTheTopBar() {
        options.putBoolean("wallpaper_background", true);
        layout(1080, 1920);
        assertSame(screen, screen.getBackground().parent);
        assertEquals(246f, screen.getBackground().getHeight(), 0f);
        // The background is 246 px tall and gets the colour transform {0, 0, 0, 1}.
        assertArrayEquals(new float[]{0, 0, 0, 1}, screen.getBackground().getColorTransform(), 0f);
        assertNull(screen.topBarContainer.parent);

        options.putBoolean("wallpaper_top_bar", true);
        layout(1080, 1920);
        layout(1080, 1920);
        assertNull(screen.getBackground().parent);
        assertSame(screen.panel, screen.topBarContainer.parent);
        assertEquals(1, screen.topBarContainer.getChildren().size());
        // Two layouts with the top bar on still leave exactly one child, which shows layout does
        // not add a top bar again on every pass.
        assertEquals(1920f, ((LayoutContainer) screen.topBarContainer.getChildren().get(0)).getHeight(), 0f);

        screen.attached = true;
        layout(1080, 1920);
        // Once the screen is marked attached, the top bar is taken out again.
        assertNull(screen.topBarContainer.parent);
    }

    @Test
    public void insetsTheStatusBarPanelFromTheStoredHeightOrTheDensity() {
        assertNull(screen.bottomBar.parent);
        options.putBoolean("wallpaper_status_bar_panel", true);
        options.putString("wallpaper_status_bar_height", "60");
        layout(1080, 1920);
        assertEquals(60f, host.getContext().getTopInset(), 0f);
        assertEquals(-60f, screen.panel.y, 0f);
        assertSame(screen.panel, screen.bottomBar.parent);
        assertEquals(1920f, screen.bottomBar.y, 0f);
        assertEquals(60f, screen.bottomBar.getHeight(), 0f);
        // A stored height of 60 sets the top inset to 60 and shifts the panel up by 60; the bottom
        // bar sits at y 1920, is 60 tall and clips at 1920 - 60 = 1860.
        assertEquals(1860f, screen.bottomBar.getClipY(), 0f);

        options.remove("wallpaper_status_bar_height");
        layout(1080, 1920);
        // With no stored height, the inset falls back to a density-based 2.
        assertEquals(2f, host.getContext().getTopInset(), 0f);

        screen.attached = true;
        layout(1080, 1920);
        assertEquals(0f, screen.panel.y, 0f);
        // An attached screen puts the panel back at 0 and collapses the bottom bar.
        assertEquals(0f, screen.bottomBar.getHeight(), 0f);

        host.closeLandscape();
        layout(1080, 1920);
        // Once the host is back on its empty landscape, the bottom bar is removed.
        assertNull(screen.bottomBar.parent);
    }

    @Test
    public void zeroSizedStagePlacesOnlyTheOverlay() {
        options.putBoolean("wallpaper_background", true);
        int renders = engine.renderer.getRenderRequestCount();
        layout(0, 1920);
        // At width 0 only the overlay is placed: the info view is centred at (0 - 720) / 2 = -360,
        // while the host keeps its 1080 px width, no background is added and no render is
        // requested.
        assertEquals(-360f, screen.infoView.x, 0f);
        assertEquals(1080f, host.getWidth(), 0f);
        assertNull(screen.getBackground().parent);
        assertEquals(renders, engine.renderer.getRenderRequestCount());
    }

    @Test
    public void detachOfAControllerNeverStartedOrAttachedOnlyDisposesTheRenderer() {
        StageRenderer renderer = new StageRenderer(new Stage(new UiManager(1f)));
        WallpaperController controller = new WallpaperController(engine, renderer);
        // A controller that was never started or attached has nothing to detach except its
        // renderer, which detach still disposes.
        controller.detach();
        assertTrue(renderer.isDisposed());
    }
}
