/*
 * Drives a repeating random sound. When isOn becomes true, a call is queued after a delay drawn
 * from delayRange. Each call plays a random name at a random pan in -1..1 and queues the next one,
 * until isOn turns false and the pending call is removed.
 */
package yo.lib.sound;

import kotlin.random.Random;
import rs.lib.mp.Range;
import rs.lib.mp.random.RandomUtil;

/**
 * Plays one of its sounds at a random pan after random delays (in the context's timer queue)
 * while isOn says so; update reads it again.
 */
public abstract class CallSoundController {
    protected final UniversalSoundContext context;
    private final String[] names;
    private final Range delayRange;
    /**
     * A single Runnable instance is used, so remove finds the same object that add queued.
     */
    private final Runnable call = this::call;
    private boolean on;

    protected CallSoundController(UniversalSoundContext context, String[] names, Range delayRange) {
        this.context = context;
        this.names = names;
        this.delayRange = delayRange;
    }

    protected abstract boolean isOn();

    protected abstract float getVolume();

    public final void update() {
        boolean on = isOn();
        // Only changes of state act, so repeated updates while on never start a second chain of
        // calls.
        if (this.on == on) return;
        this.on = on;
        if (on) {
            schedule();
        } else {
            context.timerQueue.remove(call);
        }
    }

    private void schedule() {
        context.timerQueue.add((long) RandomUtil.randomInRange(delayRange, 0f, 2, null), call);
    }

    private void call() {
        context.playSound(RandomUtil.pickRandom(names), getVolume(), Random.Default.nextFloat() * 2 - 1);
        schedule();
    }
}
