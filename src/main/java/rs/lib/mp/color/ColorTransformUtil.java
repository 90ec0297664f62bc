/*
 * Builds and combines colour transforms in which each output channel is the input times its
 * multiplier plus its offset.
 */
package rs.lib.mp.color;

/**
 * Colour transforms as float[8]: red, green, blue, alpha multipliers, then their offsets (0..1).
 */
public final class ColorTransformUtil {
    private ColorTransformUtil() {
    }

    /**
     * The identity: multipliers 1, offsets 0.
     */
    public static float[] create() {
        return new float[]{1f, 1f, 1f, 1f, 0f, 0f, 0f, 0f};
    }

    /**
     * Paints every pixel in the rgb colour, keeping its alpha.
     */
    public static float[] fill(int rgb) {
        // Example: 0xff8000 gives offsets 1, 128/255 and 0 with colour multipliers 0, so every
        // pixel becomes that orange, while alpha keeps multiplier 1 and offset 0.
        return new float[]{0f, 0f, 0f, 1f, ((rgb >> 16) & 0xff) / 255f, ((rgb >> 8) & 0xff) / 255f, (rgb & 0xff) / 255f, 0f};
    }

    /**
     * Applies first, then second.
     */
    public static float[] concat(float[] first, float[] second) {
        float[] result = new float[8];
        for (int i = 0; i < 4; i++) {
            result[i] = first[i] * second[i];
            // The first offset also passes through the second multiplier: a first offset of 0.2
            // and a second multiplier of 0.5 with offset 0.4 give 0.2 × 0.5 + 0.4 = 0.5.
            result[i + 4] = first[i + 4] * second[i] + second[i + 4];
        }
        return result;
    }
}
