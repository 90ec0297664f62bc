/*
 * A stateless math helper; for example, wave(pi / 2) is 0.5 and wave(2 pi) is 1 again.
 */
package rs.lib.mp.math;

public final class MathUtil {
    public static final MathUtil INSTANCE = new MathUtil();

    private MathUtil() {
    }

    /**
     * A smooth wave between 0 and 1: 1 at 0, 0 at pi, period 2 pi.
     */
    public final float wave(float x) {
        return (float) ((1 + Math.cos(x)) / 2);
    }
}
