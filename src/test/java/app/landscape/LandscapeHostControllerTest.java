/*
 * Tests LandscapeHostController with a LandscapeHost2 at UI scale 2 and an anonymous subclass
 * whose hooks count calls and record which thread applied the settings. setUp writes the display
 * options first, then attaches an empty landscape and sizes the host, so an application is pending
 * until the main looper runs. The tests cover option changes being applied on the host thread
 * until detach, and alarm-clock events forwarded from a newly set landscape. They also cover
 * nested pause and resume counting, and holder offsets reaching the view's parallax only while
 * playing.
 */
package app.landscape;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.render.landscape.core.LandscapeHostEvent;
import app.lib.gl.landscape.core.base.LandscapeView;
import app.lib.gl.landscape.core.context.LandscapeHost2;
import app.lib.gl.landscape.core.types.empty.EmptyLandscape;
import rs.lib.mp.display.Stage;
import rs.lib.mp.render.base.StageRenderer;
import rs.lib.mp.ui.UiManager;
import yo.host.landscape.LandscapeHolder;
import yo.host.ui.alarm.AlarmListActivity;
import yo.lib.model.repository.Options;

@RunWith(RobolectricTestRunner.class)
public class LandscapeHostControllerTest {
    private final LandscapeHost2 context = new LandscapeHost2(new StageRenderer(new Stage(new UiManager(2f))));
    private final LandscapeHolder holder = new LandscapeHolder();
    /**
     * Written by the overridden hooks below and read by the tests.
     */
    private int applied;
    private int ready;
    private Thread appliedOn;
    /**
     * The overrides only record calls, so the assertions can see when, how often and on which
     * thread the controller calls its hooks.
     */
    private final LandscapeHostController controller = new LandscapeHostController(context) {
        @Override
        protected void onSettingsApplied() {
            applied++;
            appliedOn = Thread.currentThread();
        }

        @Override
        protected void onLandscapeReady() {
            ready++;
        }
    };

    private static EmptyLandscape landscape(LandscapeHost2 context) {
        EmptyLandscape landscape = new EmptyLandscape();
        landscape.init(context);
        return landscape;
    }

    /**
     * Runs every pending main-looper message. Option listeners and settings application only take
     * effect after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Options are written before attach so the first application reads them. The offset is
        // stored as a string and read back as 0.25f.
        Options.getRead().putBoolean("wallpaper", true);
        Options.getRead().putBoolean("photo_landscape_magic_parallax", true);
        Options.getRead().putBoolean("magic_parallax_available", true);
        Options.getRead().putString("landscape_x_offset", "0.25");
        controller.setHostModel(holder);
        controller.attach(landscape(context));
        controller.host.setSize(400, 300);
        controller.host.apply();
    }

    @After
    public void tearDown() {
        // detach removes the controller's listeners, so later Options writes, which are global, do
        // not reach a controller left over from an earlier test.
        controller.detach();
    }

    @Test
    public void appliesDisplaySettingsOnTheHostThreadAndFollowsOptions() {
        // The font size is scaled by the UiManager factor, here 2 × MEDIUM_SIZE, and is already
        // set at attach, while applied stays 0 until the looper runs.
        assertEquals(2f * FontStyleLoader.MEDIUM_SIZE, context.mediumFontStyle.size, 0f);
        assertEquals(0, applied);
        idle();
        assertEquals(1, applied);
        // Settings are applied on the thread of the host's thread controller.
        assertSame(controller.host.getThreadController().getThread(), appliedOn);
        assertTrue(context.isWallpaper() && context.isMagicParallax());
        assertEquals(0.25f, context.getXOffset(), 0f);

        // Clearing magic_parallax_available is enough to turn magic parallax off, even though
        // photo_landscape_magic_parallax stays true.
        Options.getRead().putBoolean("magic_parallax_available", false);
        idle();
        assertEquals(2, applied);
        assertFalse(context.isMagicParallax());

        // After detach, option changes are no longer applied: the count stays at 2 and wallpaper
        // keeps its old value.
        controller.detach();
        Options.getRead().putBoolean("wallpaper", false);
        idle();
        assertEquals(2, applied);
        assertTrue(context.isWallpaper());
    }

    @Test
    public void forwardsOpenAlarmClockFromTheSwitchedLandscape() {
        EmptyLandscape next = landscape(context);
        // Switching landscapes calls onLandscapeReady once and listens to the new landscape's host
        // events.
        controller.host.setLandscape(next);
        assertEquals(1, ready);
        // Events other than OPEN_ALARM_CLOCK start no activity.
        next.onHostEvent.dispatch(new LandscapeHostEvent("other"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        next.onHostEvent.dispatch(new LandscapeHostEvent(LandscapeHostEvent.OPEN_ALARM_CLOCK));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmListActivity.class.getName(), intent.getComponent().getClassName());
        // The alarm list is started with exactly NEW_TASK and CLEAR_TOP and no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());

        controller.detach();
        // Detach also stops listening to the landscape's events.
        next.onHostEvent.dispatch(new LandscapeHostEvent(LandscapeHostEvent.OPEN_ALARM_CLOCK));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void countsNestedPauseAndResume() {
        // The assertions fit a counter where resume counts -1 and pause +1 from 0, and the host
        // plays while the sum is at most 0. The sums run -1 and 0 while playing, then 1 and 2
        // stopped, 1 still stopped, and 0 playing again.
        controller.resume();
        assertTrue(controller.host.isPlay());
        controller.pause();
        assertTrue(controller.host.isPlay());
        controller.pause();
        controller.pause();
        assertFalse(controller.host.isPlay());
        controller.resume();
        assertFalse(controller.host.isPlay());
        controller.resume();
        assertTrue(controller.host.isPlay());
    }

    @Test
    public void appliesParallaxOnlyWhilePlaying() {
        // The view is fetched once, so every assertion reads the same object.
        LandscapeView view = controller.host.getLandscape().getView();
        context.setParallaxEnabled(true);
        holder.setOffset(3f, 4f);
        // The host is not playing before resume, so the holder's offset is not passed on and the
        // rotation stays 0.
        idle();
        assertEquals(0f, view.getParallaxRotationX(), 0f);
        controller.resume();
        holder.setOffset(5f, 6f);
        idle();
        assertEquals(5f, view.getParallaxRotationX(), 0f);
        assertEquals(6f, view.getParallaxRotationY(), 0f);
        // While the view runs its own parallax animation, holder offsets are ignored and the
        // rotation keeps 5.
        view.setOwnParallaxAnimation(true);
        holder.setOffset(7f, 8f);
        idle();
        assertEquals(5f, view.getParallaxRotationX(), 0f);
        view.setOwnParallaxAnimation(false);
        // With parallax disabled, the rotation goes back to 0 rather than taking the new offset of
        // 1.
        context.setParallaxEnabled(false);
        holder.setOffset(1f, 1f);
        idle();
        assertEquals(0f, view.getParallaxRotationY(), 0f);
    }
}
