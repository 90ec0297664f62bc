/*
 * Checks LandscapeHost, which always shows a landscape and falls back to its own EmptyLandscape.
 * setUp adds the host to a Stage and gives it an 800x600 size, so the empty landscape is attached
 * at once. OpenLandscapeTask runs synchronously here: it builds the landscape, swaps it in, and
 * fires onLandscapeSwitch with the old and new landscape, which the list records. The tests trace
 * when each landscape is disposed or detached, and how preview mode, play and animation settings
 * pass from the host to its context and landscape.
 */
package yo.lib.gl.stage;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.landscape.scene.GardenLandscape;
import app.lib.gl.landscape.core.base.LandscapeBase;
import app.lib.gl.landscape.core.context.LandscapeHost2;
import app.lib.gl.landscape.core.types.empty.EmptyLandscape;
import rs.lib.mp.ErrorReporter;
import rs.lib.mp.display.Stage;
import rs.lib.mp.event.Event;
import rs.lib.mp.render.base.StageRenderer;
import rs.lib.mp.ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class LandscapeHostTest {
    private Stage stage;
    private LandscapeHost2 context;
    private LandscapeHost host;
    /**
     * Holds every switch event in order, so an index picks out a given open or close.
     */
    private final List<LandscapeChangeEvent> switches = new ArrayList<>();

    @Before
    public void setUp() {
        stage = new Stage(new UiManager(1f));
        context = new LandscapeHost2(new StageRenderer(stage));
        host = new LandscapeHost(context);
        host.onLandscapeSwitch.add(e -> switches.add((LandscapeChangeEvent) e));
        stage.addChild(host);
        host.setSize(800, 600);
        host.apply();
    }

    private OpenLandscapeTask open(String id) {
        OpenLandscapeTask task = new OpenLandscapeTask(host, id);
        task.start();
        return task;
    }

    @Test
    public void opensTheGardenOverTheEmptyLandscapeAndClosesBack() {
        EmptyLandscape empty = host.getEmptyLandscape();
        assertSame(empty, host.getLandscape());
        assertTrue(empty.isAttached());
        assertEquals(800, empty.getView().getWidth());

        List<LandscapeBase> atUpdate = new ArrayList<>();
        // Records which landscape is current each time the stage model changes, which shows the
        // garden is already installed when the one change arrives.
        context.stageModel.getModel().onChange.add(e -> atUpdate.add(host.getLandscape()));
        assertTrue(open("garden").isSuccess());
        LandscapeBase garden = host.getLandscape();
        assertTrue(garden instanceof GardenLandscape);
        assertEquals("garden", garden.getInfo().id);
        assertTrue(garden.isAttached() && garden.isOpened());
        assertSame(empty, switches.get(0).oldLandscape);
        assertSame(garden, switches.get(0).newLandscape);
        // The swapped-out empty landscape is only detached, not disposed, because the host reuses
        // it on close.
        assertFalse(empty.isDisposed() || empty.isAttached());
        assertEquals(List.of(garden), atUpdate);
        // The new view starts 5% larger and animates back to its transform.
        assertEquals(1.05f, garden.getView().getTransform().scale, 1e-6);
        assertEquals(1f, garden.getView().getAnimationTarget().scale, 1e-6);

        // Opening the same id again builds a fresh garden and disposes the old one.
        open("garden");
        assertSame(garden, switches.get(1).oldLandscape);
        assertTrue(garden.isDisposed());
        LandscapeBase second = host.getLandscape();

        host.closeLandscape();
        assertSame(empty, host.getLandscape());
        assertTrue(second.isDisposed() && empty.isAttached());
        assertFalse(empty.isDisposed());

        // One set before the host has a size, so never attached, leaves the display list too.
        LandscapeHost unsized = new LandscapeHost(context);
        EmptyLandscape early = new EmptyLandscape();
        early.init(context);
        unsized.setLandscape(early);
        unsized.closeLandscape();
        assertEquals(List.of(unsized.getEmptyLandscape()), unsized.getChildren());
    }

    @Test
    public void refusesAnIdWithHash() {
        try {
            new OpenLandscapeTask(host, "garden#2");
            fail();
        } catch (IllegalArgumentException e) {
            // The id is stored as an error report parameter before the constructor throws.
            assertEquals("garden#2", ErrorReporter.Companion.getParam("landscapeId"));
        }
    }

    @Test
    public void anUnknownIdFailsAndInstallsANewEmptyLandscape() {
        OpenLandscapeTask task = new OpenLandscapeTask(host, "desert");
        task.isPreview = true;
        task.start();
        assertFalse(task.isSuccess());
        assertTrue(host.getLandscape() instanceof EmptyLandscape);
        // A failed open installs a new EmptyLandscape rather than the host's kept one, and the
        // preview flag is not applied.
        assertNotSame(host.getEmptyLandscape(), host.getLandscape());
        assertFalse(context.previewMode);

        OpenLandscapeTask preview = new OpenLandscapeTask(host, "garden");
        preview.isPreview = true;
        preview.start();
        assertTrue(context.previewMode);
    }

    @Test
    public void playReachesContextAndLandscapeAndDisposeStopsAll() {
        open("garden");
        // With animation disabled, the second open skips the 5% enlarged start, so the scale is
        // already 1.
        context.stageModel.setAnimationDisabled(true);
        open("garden");
        LandscapeBase garden = host.getLandscape();
        assertEquals(1f, garden.getView().getTransform().scale, 1e-6);

        host.setPlay(true);
        // setPlay on the host reaches the context, its timer and the current landscape.
        assertTrue(context.isPlay() && context.timer.isEnabled() && garden.isPlay());
        host.closeLandscape();
        // A landscape installed into a playing host plays at once.
        assertTrue(host.getEmptyLandscape().isPlay());

        host.dispose();
        assertTrue(context.isDisposed() && host.getEmptyLandscape().isDisposed());
        // Disposing the host disposes the context and the kept empty landscape, and stops the
        // timer.
        assertFalse(context.timer.isEnabled());
    }
}
