/*
 * Checks AnimationHelper's slide and fade animations on a 200x120 FrameLayout inside a vertical
 * LinearLayout, under Robolectric's paused main looper. Each step starts an animation, checks the
 * state right after the call, then advances the looper clock and checks the final visibility,
 * height and how many times the helper's end signal fired. setUp must lay out the view before the
 * helper is built, because expand and collapse work from the view's measured height.
 */
package n.f.j.j.animation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationHelperTest {
    private View view;
    private AnimationHelper helper;
    /**
     * A one-slot array lets the lambdas increment a shared count; every helper in a test adds to
     * it, so the expected values are running totals.
     */
    private final int[] ends = {0};

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        view = new FrameLayout(activity);
        root.addView(view, new LinearLayout.LayoutParams(200, 120));
        activity.setContentView(root);
        // Until the looper runs, the view has not been laid out and its height is 0; the assertion
        // pins the 120 px that later height checks rely on.
        idle();
        assertEquals(120, view.getHeight());
        helper = new AnimationHelper(view);
        helper.endSignal.add(e -> ends[0]++);
    }

    private static void idle() {
        // Advances the paused looper clock by one second, which is enough for every animation here
        // to finish (fadeOutAndHide's is 500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void collapseHidesWithHeightRestored() {
        helper.collapse();
        assertEquals(View.VISIBLE, view.getVisibility());
        idle();
        assertEquals(View.GONE, view.getVisibility());
        // After the collapse, the layout height is back to the original 120, not left at the
        // shrunken value, so a later expand has its full height to slide in to.
        assertEquals(120, view.getLayoutParams().height);
        assertEquals(1, ends[0]);

        helper.expand();
        assertEquals(View.VISIBLE, view.getVisibility());
        idle();
        assertEquals(2, ends[0]);
    }

    @Test
    public void expandSlidesInAndSkipsAZeroHeightView() {
        helper.setExpandDuration(400);
        helper.expand();
        assertEquals(400, view.getAnimation().getDuration());
        idle();
        assertEquals(1, ends[0]);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(120, view.getHeight());

        // A view not laid out yet has no height: nothing animates and no end is told.
        View fresh = new FrameLayout(view.getContext());
        AnimationHelper freshHelper = new AnimationHelper(fresh);
        freshHelper.endSignal.add(e -> ends[0]++);
        freshHelper.expand();
        // With a height of 0, expand starts no animation at all, and the idle below leaves the
        // count at 1.
        assertNull(fresh.getAnimation());
        idle();
        assertEquals(1, ends[0]);
    }

    @Test
    public void fadeInShowsAndFadeOutKeepsSpace() {
        int[] starts = {0};
        helper.startSignal.add(e -> starts[0]++);
        helper.fadeIn();
        // fadeIn switches the view to INVISIBLE at once and only makes it VISIBLE when the
        // animation finishes.
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertTrue(helper.isAnimating());
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, starts[0]);
        assertEquals(1, ends[0]);

        helper.fadeOut();
        assertEquals(View.VISIBLE, view.getVisibility());
        idle();
        assertEquals(View.INVISIBLE, view.getVisibility());
        // INVISIBLE, unlike GONE, keeps the view's 120 px in the layout.
        assertEquals(120, view.getHeight());
        assertEquals(2, ends[0]);
    }

    @Test
    public void fadeOutAndHideEndsGone() {
        AnimationHelper.fadeOutAndHide(view);
        assertEquals(500, view.getAnimation().getDuration());
        assertEquals(View.VISIBLE, view.getVisibility());
        idle();
        assertEquals(View.GONE, view.getVisibility());
        // The static call does not go through this helper, so its end signal never fires.
        assertEquals(0, ends[0]);
    }
}
