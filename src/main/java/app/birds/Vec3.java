package app.birds;

/**
 * Mutable three-component float vector: add, scale, normalize and the setters change this instance
 * in place, while copy and subtract return new vectors and leave it unchanged.
 */
public final class Vec3 {
    private float x;
    private float y;
    private float z;

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void add(Vec3 vec3) {
        this.x += vec3.x;
        this.y += vec3.y;
        this.z += vec3.z;
    }

    public final Vec3 copy() {
        return new Vec3(this.x, this.y, this.z);
    }

    /**
     * Example: (1,2,3)·(4,5,6) = 4+10+18 = 32.
     */
    public final float dot(Vec3 vec3) {
        return (this.x * vec3.x) + (this.y * vec3.y) + (this.z * vec3.z);
    }

    public final float length() {
        float x = this.x;
        float y = this.y;
        float z = this.z;
        return (float) Math.sqrt((x * x) + (y * y) + (z * z));
    }

    /**
     * Same sum as length() without the square root, so it can compare distances more cheaply.
     */
    public final float lengthSquared() {
        float x = this.x;
        float y = this.y;
        float z = this.z;
        return (x * x) + (y * y) + (z * z);
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final float getZ() {
        return this.z;
    }

    public final void normalize() {
        // A zero-length vector divides by zero here, so all three components become NaN under Java
        // float rules.
        float length = length();
        this.x /= length;
        this.y /= length;
        this.z /= length;
    }

    public final void scale(float factor) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    public final void setZ(float z) {
        this.z = z;
    }

    /**
     * Returns this minus the argument, so a.subtract(b) points from b to a.
     */
    public final Vec3 subtract(Vec3 vec3) {
        return new Vec3(this.x - vec3.x, this.y - vec3.y, this.z - vec3.z);
    }

    public String toString() {
        return "x=" + this.x + ", y=" + this.y + ", z=" + this.z;
    }
}
