/*
 * Stand-in for the landscape engine's scene part, which is not rebuilt here. It keeps the
 * settings the scenes give it: path, parent path, distance, parallax distance, snow in winter
 * and a debug season.
 */
package app.main.core.render.stage.part;

public class LandscapePart {
    public final String path;
    public final String parentPath;
    public LandscapeGroup parent;
    private float distance = Float.NaN;
    private float parallaxDistance = Float.NaN;
    public boolean snowInWinter;
    private String debugSeasonId;

    public LandscapePart(String path, String parentPath) {
        this.path = path;
        this.parentPath = parentPath;
    }

    public final float getDistance() {
        return distance;
    }

    public final void setDistance(float distance) {
        this.distance = distance;
    }

    public final float getParallaxDistance() {
        return parallaxDistance;
    }

    public final void setParallaxDistance(float parallaxDistance) {
        this.parallaxDistance = parallaxDistance;
    }

    public final String getDebugSeasonId() {
        return debugSeasonId;
    }

    public final void setDebugSeasonId(String debugSeasonId) {
        this.debugSeasonId = debugSeasonId;
    }
}
