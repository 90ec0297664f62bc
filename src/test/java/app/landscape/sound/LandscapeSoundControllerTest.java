/*
 * Runs a LandscapeSoundController over an empty landscape's view and a DynamicWindModel, both tied
 * to one LandscapeHost2 whose SoundManager records loops and one-off sounds. The tests check which
 * loops and timed calls play by day, at night and in spring, and that stopping play or disposing
 * clears every loop and ignores later host changes. They check which context events make the
 * controller refresh its wind loop. They also check that LandscapeHostController's sound output
 * follows the host's pause, resume and detach.
 */
package app.landscape.sound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.landscape.LandscapeHostController;
import app.lib.gl.landscape.core.context.LandscapeHost2;
import app.lib.gl.landscape.core.types.empty.EmptyLandscape;
import app.main.core.render.stage.host.LandscapeState;
import rs.lib.mp.display.Stage;
import rs.lib.mp.event.ObjectEvent;
import rs.lib.mp.render.base.StageRenderer;
import rs.lib.mp.sound.SoundManager;
import rs.lib.mp.ui.UiManager;
import yo.lib.gl.stage.util.DynamicWindModel;

@RunWith(RobolectricTestRunner.class)
public class LandscapeSoundControllerTest {
    private final LandscapeHost2 context = new LandscapeHost2(new StageRenderer(new Stage(new UiManager(1f))));
    private final SoundManager sounds = context.soundManager;

    /**
     * Returns a controller that is already resumed and playing, so sounds start during the call
     * itself.
     */
    private LandscapeSoundController resumed() {
        EmptyLandscape landscape = new EmptyLandscape();
        landscape.init(context);
        DynamicWindModel wind = new DynamicWindModel();
        wind.setContext(context);
        LandscapeSoundController controller = new LandscapeSoundController(landscape.getView(), wind);
        controller.resume();
        controller.setPlay(true);
        return controller;
    }

    /**
     * True when any recorded sound name starts with prefix. The list keeps every sound played
     * since it was last cleared.
     */
    private boolean played(String prefix) {
        for (SoundManager.Sound sound : sounds.played) {
            if (sound.name.startsWith(prefix)) return true;
        }
        return false;
    }

    @Test
    public void playsTheLoopsAndCallsItsControllersChoose() {
        LandscapeSoundController controller = resumed();
        SoundManager.Sound naked = sounds.getLoop("yolib/naked_loop_2.ogg");
        // By day, with no other conditions, the naked loop is the only loop, at volume 0.04 on
        // channel 5.
        assertEquals(0.04f, naked.volume, 0f);
        assertEquals(5, naked.channel);
        assertEquals(1, sounds.getLoopCount());
        // Eleven seconds of looper time is enough for a daytime bird call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(played("yolib/bird"));

        // Night adds the crickets loop and swaps bird calls for dog barks. played is cleared so
        // that only sounds from the night minute are checked.
        context.setNight(true);
        assertNotNull(sounds.getLoop("yolib/crickets_loop.ogg"));
        sounds.played.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(played("yolib/bird"));
        assertTrue(played("yolib/dog_bark"));

        // Spring drops the crickets and adds frogs at volume 100 / HOUSE_DISTANCE, so the frog
        // volume falls as the house distance grows.
        context.setSeasonId("spring");
        assertNull(sounds.getLoop("yolib/crickets_loop.ogg"));
        assertEquals(100f / SceneConstants.HOUSE_DISTANCE, sounds.getLoop("yolib/frogs_loop.ogg").volume, 0f);

        // setPlay(false) stops every loop. After dispose, host changes such as nightfall start
        // none.
        controller.setPlay(false);
        assertEquals(0, sounds.getLoopCount());
        controller.setPlay(true);
        controller.dispose();
        assertEquals(0, sounds.getLoopCount());
        context.setNight(false);
        assertEquals(0, sounds.getLoopCount());
    }

    @Test
    public void refreshesOnlyOnAFullUpdateALandscapeChangeOrAChangedLocation() {
        resumed();
        // The wind speed is set before any refresh trigger. The missing loop therefore shows that
        // a location event with an unchanged LocationDelta does not refresh.
        context.getWeather().wind.speed.setValue(10f);
        context.setWallpaper(true);
        LandscapeState unchanged = new LandscapeState();
        unchanged.locationDelta = new yo.lib.mp.model.location.delta.LocationDelta(false);
        context.onContextChange.dispatch(new ObjectEvent("location", unchanged));
        assertNull(sounds.getLoop("yolib/wind_loop.ogg"));

        LandscapeState landscapeChanged = new LandscapeState();
        landscapeChanged.landscapeChanged = true;
        // A landscape change refreshes the sounds. Speed 10 gives a wind volume of 0.3, and speed
        // 30 after weatherChanged gives 0.6.
        context.onContextChange.dispatch(new ObjectEvent("landscape", landscapeChanged));
        assertEquals(0.3f, sounds.getLoop("yolib/wind_loop.ogg").volume, 1e-6f);

        context.getWeather().wind.speed.setValue(30f);
        context.weatherChanged();
        assertEquals(0.6f, sounds.getLoop("yolib/wind_loop.ogg").volume, 1e-6f);
        // With a NaN speed the refresh that setSeasonId causes removes the wind loop.
        context.getWeather().wind.speed.setValue(Float.NaN);
        context.setSeasonId("winter");
        assertNull(sounds.getLoop("yolib/wind_loop.ogg"));
    }

    @Test
    public void theHostControllerMakesOneForEachReadyLandscapeAndDropsItOnDetach() {
        LandscapeHostController controller = new LandscapeHostController(context) {
            @Override
            protected void onSettingsApplied() {
            }

            @Override
            protected void onLandscapeReady() {
            }
        };
        EmptyLandscape landscape = new EmptyLandscape();
        landscape.init(context);
        controller.attach(landscape);
        EmptyLandscape next = new EmptyLandscape();
        next.init(context);
        // The next landscape becomes ready, but no loop starts because the controller has not been
        // resumed.
        controller.host.setLandscape(next);
        assertEquals(0, sounds.getLoopCount());
        // Pause followed by resume brings the count back to a playing state, so the ready
        // landscape's naked loop starts.
        controller.pause();
        controller.resume();
        assertNotNull(sounds.getLoop("yolib/naked_loop_2.ogg"));
        controller.pause();
        assertEquals(0, sounds.getLoopCount());
        controller.resume();
        // Detaching while playing removes every loop.
        controller.detach();
        assertEquals(0, sounds.getLoopCount());
    }
}
