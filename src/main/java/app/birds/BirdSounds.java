/*
 * Schedules and plays a bird's call for one Bird, picking crow or seagull samples by the bird's
 * type. reset() chooses the delay range and starts the countdown, update() subtracts scaled
 * elapsed time each frame, and when it reaches zero playSound() plays through the nest's sound
 * pool and restarts the countdown.
 */
package app.birds;

import rs.lib.mp.Engine;
import rs.lib.mp.Range;
import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.random.RandomUtil;

public final class BirdSounds {
    public static final Companion Companion = new Companion();
    private static final String[] SEAGULL_SOUNDS = {"seagull1", "seagull2"};
    private static final Range crowDelayRange = new Range(0.0f, 600000.0f);
    private static final Range seagullDelayRange = new Range(0.0f, 48000.0f);
    private final Bird bird;
    /**
     * Set by reset() from the bird's type; the crow range has a much longer upper bound than the
     * seagull range.
     */
    private Range delayRange;
    /**
     * NaN until reset() is called, which keeps update() silent for a bird that has not been
     * started.
     */
    private float timeLeft;

    public BirdSounds(Bird bird) {
        this.bird = bird;
        this.delayRange = crowDelayRange;
        this.timeLeft = Float.NaN;
    }

    private final void playSound() {
        float loudness;
        String name = "crow1";
        if ("seagull".equals(this.bird.type)) {
            name = RandomUtil.pickRandom(SEAGULL_SOUNDS);
            loudness = 2.0f;
        } else {
            loudness = 0.8f;
        }
        BirdsNest nest = this.bird.getNest();
        Vec3 position = this.bird.getPosition();
        DisplayObject view = this.bird.getDisplayObject();
        // Volume grows with the bird's z inside the nest area, pan goes from -1 (left) to 1 (right)
        float volume = ((position.getZ() - 0.0f) * 0.8f / (nest.areaHeight - 0.0f) + 0.2f) * loudness;
        float pan = view.getX() / nest.getWidth() * 2 - 1;
        nest.getSounds().play("yolib/" + name, volume, pan, 0);
        // Starting a new random delay here is what makes the bird call repeatedly rather than
        // once.
        resetTimer();
    }

    private final void resetTimer() {
        // The cast to long drops any fractional part of the random delay before it is stored back
        // as a float.
        this.timeLeft = (long) RandomUtil.randomInRange(this.delayRange, 0.0f, 2, null);
    }

    public final void reset() {
        this.delayRange = crowDelayRange;
        if ("seagull".equals(this.bird.type)) {
            this.delayRange = seagullDelayRange;
        }
        resetTimer();
    }

    public final void update(long time) {
        if (Float.isNaN(this.timeLeft)) {
            return;
        }
        // Dividing by Engine.timeScale keeps the countdown in step with the engine's time scale.
        float left = this.timeLeft - (time / Engine.timeScale);
        this.timeLeft = left;
        if (left > 0.0f) {
            return;
        }
        playSound();
    }

    public final void release() {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
