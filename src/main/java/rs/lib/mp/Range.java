/*
 * The bounds are public and mutable; nothing orders or checks them.
 */
package rs.lib.mp;

/**
 * A closed range of floats.
 */
public final class Range {
    public float start;
    public float end;

    public Range(float start, float end) {
        this.start = start;
        this.end = end;
    }
}
