/*
 * Holds the garden's scene distances used by the sound code.
 */
package app.landscape.sound;

public final class SceneConstants {
    /**
     * The distance of the garden's house, fences and pond.
     */
    public static final float HOUSE_DISTANCE = 600f;

    private SceneConstants() {
    }
}
