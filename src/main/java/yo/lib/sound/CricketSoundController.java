/*
 * Owns one cricket loop registered with the shared context, which then controls its play state and
 * disposal. update plays the loop only at night in the "summer" season, at a fixed volume of 0.3.
 */
package yo.lib.sound;

import lib.android.media.sound.NakedLoopSound;

/**
 * Crickets: a loop on summer nights.
 */
public final class CricketSoundController {
    private final UniversalSoundContext context;
    private final NakedLoopSound loop;

    public CricketSoundController(UniversalSoundContext context) {
        this.context = context;
        loop = new NakedLoopSound(context.soundManager, "yolib/crickets_loop.ogg");
        loop.setPlaying(false);
        loop.setVolume(0.3f);
        context.add(loop);
    }

    public void update() {
        loop.setPlaying(context.isNight && "summer".equals(context.seasonId));
    }
}
