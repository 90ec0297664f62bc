/*
 * Owns the frog loop: it is made silent and registered with the sound context at construction,
 * then switched on or off by each update.
 */
package app.landscape.sound;

import lib.android.media.sound.NakedLoopSound;
import yo.lib.sound.UniversalSoundContext;

/**
 * The garden's own sounds: frogs in the pond on spring nights, quieter the farther the pond
 * (SceneConstants.HOUSE_DISTANCE).
 */
public final class MiscSoundController {
    private final UniversalSoundContext context;
    private final NakedLoopSound frogs;

    public MiscSoundController(UniversalSoundContext context) {
        this.context = context;
        frogs = new NakedLoopSound(context.soundManager, "yolib/frogs_loop.ogg");
        frogs.setPlaying(false);
        // Example: 100 / 600 gives a volume of about 0.167.
        frogs.setVolume(100f / SceneConstants.HOUSE_DISTANCE);
        context.add(frogs);
    }

    public void update() {
        // Playing is set only here, so update must run after the night or season changes before
        // the change takes effect.
        frogs.setPlaying(context.isNight && "spring".equals(context.seasonId));
    }
}
