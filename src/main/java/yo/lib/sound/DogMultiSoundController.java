/*
 * Configures CallSoundController for two dog barks that are always on, with delays drawn from
 * 15000..60000. Volume is read on each call, so night lowers it from 0.2 to 0.1.
 */
package yo.lib.sound;

import rs.lib.mp.Range;

/**
 * Dogs far away: they bark in every season, day and night, more quietly at night.
 */
public final class DogMultiSoundController extends CallSoundController {
    public DogMultiSoundController(UniversalSoundContext context) {
        super(context, new String[]{"yolib/dog_bark1", "yolib/dog_bark2"}, new Range(15000f, 60000f));
    }

    @Override
    protected boolean isOn() {
        return true;
    }

    @Override
    protected float getVolume() {
        return context.isNight ? 0.1f : 0.2f;
    }
}
