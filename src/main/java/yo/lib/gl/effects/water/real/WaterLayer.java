/*
 * Maps a wind speed onto a 0..1 roughness scale through a static companion; the outer class only
 * carries that companion.
 */
package yo.lib.gl.effects.water.real;

/**
 * The water's surface layer; its companion turns the wind into the sea's roughness.
 */
public final class WaterLayer {
    public static final Companion Companion = new Companion();

    private WaterLayer() {
    }

    public static final class Companion {
        /**
         * The wind speed (m/s) at which the sea is at its roughest.
         */
        public static final float MAX_WIND_SPEED = 10f;

        private Companion() {
        }

        /**
         * Wind speed to 0..1: 0 calm, 1 at MAX_WIND_SPEED and above.
         */
        public final float normalizeWindSpeed(float speed) {
            // For example, 4 m/s gives 0.4, 15 m/s clamps to 1, and a negative speed clamps to 0.
            return Math.max(0f, Math.min(speed / MAX_WIND_SPEED, 1f));
        }
    }
}
