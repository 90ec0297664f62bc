/*
 * Configures CallSoundController for bird calls: three sounds, delays drawn from 2000..10000 and a
 * fixed volume of 0.3. The calls are on only by day and only when the surface type is exactly
 * "ground".
 */
package yo.lib.sound;

import rs.lib.mp.Range;

/**
 * Songbirds: by day, where the ground is not under snow.
 */
public final class BirdMultiSoundController1 extends CallSoundController {
    public BirdMultiSoundController1(UniversalSoundContext context) {
        super(context, new String[]{"yolib/bird1", "yolib/bird2", "yolib/bird3"}, new Range(2000f, 10000f));
    }

    @Override
    protected boolean isOn() {
        return !context.isNight && "ground".equals(context.surfaceType);
    }

    @Override
    protected float getVolume() {
        return 0.3f;
    }
}
