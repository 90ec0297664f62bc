/*
 * Random helpers built on Kotlin's default Random.
 */
package rs.lib.mp.random;

import kotlin.random.Random;
import rs.lib.mp.Range;

public final class RandomUtil {
    private RandomUtil() {
    }

    public static <T> T pickRandom(T[] items) {
        // An empty array throws, since nextInt needs a bound above zero.
        return items[Random.Default.nextInt(items.length)];
    }

    /**
     * The point of the range at the fraction random (0..1).
     */
    public static float randomInRange(Range range, float random) {
        // Example: the range 2..6 with random 0.25 gives 2 + 4 × 0.25 = 3.
        return range.start + (range.end - range.start) * random;
    }

    /**
     * Kotlin's default-arguments form: bit 1 of the mask means "random takes its default" (a new
     * random fraction).
     */
    public static float randomInRange(Range range, float random, int mask, Object marker) {
        // Example: mask 2 ignores the passed fraction and draws a new one; mask 0 uses the passed
        // fraction.
        return randomInRange(range, (mask & 2) != 0 ? Random.Default.nextFloat() : random);
    }
}
