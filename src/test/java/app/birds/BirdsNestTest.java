/*
 * Drives a BirdsNest built from two frames and a SoundManager under Robolectric, advancing the
 * main looper in 25 ms steps so the nest's timers fire. The tests check that birds spawn over
 * time, move, and are recycled within a maximum count, and that a lowered limit removes birds.
 * They also check the seagull call's name, pan and volume, that dispose stops later calls, that
 * apply fills up to the limit at once, and that a NaN size disposes the nest. JUnit creates a new
 * test instance per test, so each test gets a fresh nest and manager.
 */
package app.birds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.display.SubTexture;
import rs.lib.mp.sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class BirdsNestTest {
    private final SoundManager manager = new SoundManager();
    private final BirdsNest nest = new BirdsNest(new SubTexture[]{new SubTexture("up"), new SubTexture("down")}, manager);

    /**
     * One tick is 25 ms of looper time, so 41 ticks cover 1025 ms and 2400 ticks cover 60 s.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }

    @Test
    public void crowsSpawnOverTicksMoveAndAreRecycled() {
        nest.setMaxBirds(2);
        // A short lifetime makes one bird finish its trip and be reused within the 200 ticks
        // checked below.
        nest.birdLifetime = 40;
        nest.init(400, 300);
        nest.setPlay(true);
        // No bird exists right after setPlay. The first one only appears once looper time passes,
        // so the count is checked both before and after the 41 ticks.
        assertEquals(0, nest.getChildren().size());
        for (int i = 0; i < 41; i++) tick();
        assertEquals(1, nest.getChildren().size());
        DisplayObject first = nest.getChildren().get(0);
        assertEquals("bird_01", first.name);
        assertTrue(first.getX() < nest.startX);
        // The result is OR-ed over every tick because a reused bird sits at startX only until its
        // next move, and a single check after the loop could miss that moment.
        boolean recycled = false;
        for (int i = 0; i < 200; i++) {
            tick();
            recycled |= first.getX() == nest.startX;
        }
        assertTrue(recycled);
        // By now the second bird that setMaxBirds(2) allows has also spawned.
        assertEquals(2, nest.getChildren().size());

        // Over the lowered limit, the next recycled bird is removed, not reused.
        nest.setMaxBirds(1);
        for (int i = 0; i < 45; i++) tick();
        assertEquals(1, nest.getChildren().size());
        nest.dispose();
        // The reference taken earlier reads as disposed, so dispose reaches every child bird.
        assertTrue(first.isDisposed());
    }

    @Test
    public void seagullCallsAtTheVolumeAndPanOfItsPlaceAndDisposeStopsTheTimer() {
        nest.setBirdType("seagull");
        nest.setMaxBirds(1);
        nest.init(400, 300);
        nest.setPlay(true);
        // The loop stops at the first played sound, so the list holds exactly one call when it is
        // checked. It stops in any case after 60 s.
        for (int i = 0; i < 2400 && manager.played.isEmpty(); i++) tick();
        assertEquals(1, manager.played.size());
        SoundManager.Sound sound = manager.played.get(0);
        assertTrue(sound.name.equals("yolib/seagull1") || sound.name.equals("yolib/seagull2"));
        // Pan maps the bird's x across the 400-wide nest: x / 400 * 2 - 1. For example, x = 100
        // gives -0.5, the left edge gives -1 and the right edge gives 1.
        assertEquals(nest.getChildren().get(0).getX() / 400 * 2 - 1, sound.pan, 1e-5f);
        assertTrue(sound.volume >= 0.4f && sound.volume <= 2f);
        assertEquals(0, sound.channel);

        nest.dispose();
        assertEquals(0, nest.getChildren().size());
        // Another minute of looper time adds no sound, which shows that dispose cancelled the call
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, manager.played.size());
    }

    @Test
    public void layoutRefillsToTheLimitAndPauseHoldsSpawning() {
        nest.setMaxBirds(3);
        nest.init(400, 300);
        // apply fills the nest up to the limit at once, without any ticks. Names do not follow the
        // child index: the third child here is bird_21.
        nest.apply();
        assertEquals(3, nest.getChildren().size());
        assertEquals("bird_21", nest.getChildren().get(2).name);
        nest.setMaxBirds(5);
        // The nest was never set playing, so the raised limit spawns nothing even after 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, nest.getChildren().size());
    }

    @Test
    public void aNaNSizeDisposesTheNest() {
        // A NaN width disposes the nest inside init instead of laying it out.
        nest.init(Float.NaN, 300);
        assertTrue(nest.isDisposed());
    }
}
