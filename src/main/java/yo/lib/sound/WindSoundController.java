/*
 * Ties a wind loop's volume to DynamicWindModel's speed, which is read on each update.
 */
package yo.lib.sound;

import lib.android.media.sound.NakedLoopSound;
import yo.lib.gl.stage.util.DynamicWindModel;

/**
 * The wind's loop: silent in calm air, louder with the wind's speed up to 20 m/s.
 */
public final class WindSoundController {
    public static final float MAX_SPEED = 20f;
    private final DynamicWindModel windModel;
    private final NakedLoopSound loop;

    public WindSoundController(UniversalSoundContext context, DynamicWindModel windModel) {
        this.windModel = windModel;
        loop = new NakedLoopSound(context.soundManager, "yolib/wind_loop.ogg");
        loop.setPlaying(false);
        context.add(loop);
    }

    public void update() {
        // Volume tops out at 0.6: 10 m/s gives 0.3, 20 m/s or more gives 0.6, and 0 gives 0, which
        // stops the loop.
        float volume = Math.min(windModel.getSpeed() / MAX_SPEED, 1f) * 0.6f;
        loop.setVolume(volume);
        loop.setPlaying(volume > 0);
    }

    public void dispose() {
        loop.dispose();
    }
}
