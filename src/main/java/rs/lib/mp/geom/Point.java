/*
 * A mutable pair of float coordinates with public fields and no behaviour.
 */
package rs.lib.mp.geom;

public final class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
