/*
 * Stand-in for the landscape engine's foreground flowers part: it keeps its assets folder and
 * vertical shift.
 */
package yo.lib.gl.stage.landscape.parts;

import app.main.core.render.stage.part.LandscapePart;

public class FlowerForegroundPart extends LandscapePart {
    public float vectorVerticalShift;
    public String assetsDir;

    public FlowerForegroundPart(String path) {
        super(path, null);
    }
}
