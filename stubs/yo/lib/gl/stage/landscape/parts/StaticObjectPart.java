/*
 * Stand-in for the landscape engine's part that shows one static picture at a distance.
 */
package yo.lib.gl.stage.landscape.parts;

import app.main.core.render.stage.part.LandscapeGroup;

public class StaticObjectPart extends LandscapeGroup {
    public StaticObjectPart(String path, float distance) {
        super(path, null);
        setDistance(distance);
    }
}
