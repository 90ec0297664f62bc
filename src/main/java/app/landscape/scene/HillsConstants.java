/*
 * Hands out the garden hills' parallax distances as one fixed array.
 */
package app.landscape.scene;

/**
 * The garden hills' parallax distances, farthest first: hill1 is the farthest.
 */
public final class HillsConstants {
    private static final float[] ALL_HILLS_PARALLAX = {2000f, 1400f, 1000f, 700f};

    private HillsConstants() {
    }

    public static float[] getAllHillsParallax() {
        // Returns the shared array itself, not a copy.
        return ALL_HILLS_PARALLAX;
    }
}
