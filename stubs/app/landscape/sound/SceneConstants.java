/*
 * Not a stand-in: the project's own scene constant, kept here only while src/main/java's
 * app/landscape/sound is still left out of the build (its group in pom.xml's excluded.sources).
 * Move this file to src/main/java/app/landscape/sound/ when that group is taken back.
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
