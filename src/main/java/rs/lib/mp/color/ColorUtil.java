/*
 * Writes into the caller's array in place and changes only its first four entries; for example,
 * 0x336699 gives about 0.2, 0.4 and 0.6.
 */
package rs.lib.mp.color;

/**
 * Colour transforms are {red, green, blue, alpha} multipliers, each 0..1.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /**
     * Tints to the rgb colour at the alpha.
     */
    public static void setColorTransform(float[] ct, int color, float alpha) {
        ct[0] = ((color >> 16) & 0xff) / 255f;
        ct[1] = ((color >> 8) & 0xff) / 255f;
        ct[2] = (color & 0xff) / 255f;
        ct[3] = alpha;
    }
}
