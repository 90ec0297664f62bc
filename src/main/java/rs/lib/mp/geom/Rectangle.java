/*
 * A mutable float rectangle given by its x and y origin plus its width and height, all public
 * fields.
 */
package rs.lib.mp.geom;

public final class Rectangle {
    public float x;
    public float y;
    public float width;
    public float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
