/*
 * Groups the landscape hills. It adds one StaticObjectPart per entry of
 * HillsConstants.getAllHillsParallax(), using that entry as both the distance and the parallax
 * distance. Each part is marked to show snow in winter.
 */
package app.landscape.scene;

import app.main.core.render.stage.part.LandscapeGroup;

import yo.lib.gl.stage.landscape.parts.StaticObjectPart;

public final class HillsPart extends LandscapeGroup {
    public HillsPart() {
        super("hills", null, 2, null);

        for (int i = 0, n = HillsConstants.getAllHillsParallax().length; i < n; i++) {
            float parallaxDistance = HillsConstants.getAllHillsParallax()[i];
            // Names are 1-based, so three entries give parts "hill1", "hill2" and "hill3".
            StaticObjectPart part = new StaticObjectPart("hill" + (i + 1), parallaxDistance);
            part.setParallaxDistance(parallaxDistance);
            part.snowInWinter = true;
            add(part);
        }
    }
}
