/*
 * A mutable triple of offset and scale. The copy constructor takes another transform's three
 * values, so later edits to either one stay separate.
 */
package yo.lib.mp.gl.landscape.model;

/**
 * Where a landscape view is shown: its offset and scale.
 */
public final class LandscapeTransform {
    public float x;
    public float y;
    public float scale;

    public LandscapeTransform(float x, float y, float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public LandscapeTransform(LandscapeTransform other) {
        this(other.x, other.y, other.scale);
    }
}
