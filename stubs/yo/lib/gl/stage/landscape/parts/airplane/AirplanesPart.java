/*
 * Stand-in for the landscape engine's airplanes part: it keeps its height and distance ranges.
 */
package yo.lib.gl.stage.landscape.parts.airplane;

import app.main.core.render.stage.part.LandscapePart;
import rs.lib.mp.Range;

public class AirplanesPart extends LandscapePart {
    public Range yRange;
    public Range distanceRange;

    public AirplanesPart() {
        super("airplanes", null);
    }
}
