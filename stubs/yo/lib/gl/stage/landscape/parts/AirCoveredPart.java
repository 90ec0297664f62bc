/*
 * Stand-in for the landscape engine's part covered by air (haze): it keeps its near and far
 * distances.
 */
package yo.lib.gl.stage.landscape.parts;

import app.main.core.render.stage.part.LandscapePart;

public class AirCoveredPart extends LandscapePart {
    public final float nearDistance;
    public final float farDistance;

    public AirCoveredPart(String path, float nearDistance, float farDistance) {
        super(path, null);
        this.nearDistance = nearDistance;
        this.farDistance = farDistance;
    }
}
