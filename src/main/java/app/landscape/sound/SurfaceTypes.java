/*
 * Maps the view's current season to a surface name: "winter" gives "snow", and any other season
 * id, including null, gives "ground".
 */
package app.landscape.sound;

import app.lib.gl.landscape.core.base.LandscapeView;

public class SurfaceTypes {

    static public String surfaceTypeFor(LandscapeView landscapeView) {
        String seasonId = landscapeView.getContext().getSeasonId();
        return "winter".equals(seasonId) ? "snow" : "ground";
    }

}
