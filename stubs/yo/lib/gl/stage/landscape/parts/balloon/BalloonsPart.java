/*
 * Stand-in for the landscape engine's balloons part: it keeps its ground level.
 */
package yo.lib.gl.stage.landscape.parts.balloon;

import app.main.core.render.stage.part.LandscapePart;

public class BalloonsPart extends LandscapePart {
    private float groundLevel;

    public BalloonsPart(String path, String parentPath) {
        super(path, parentPath);
    }

    public final float getGroundLevel() {
        return groundLevel;
    }

    public final void setGroundLevel(float groundLevel) {
        this.groundLevel = groundLevel;
    }
}
