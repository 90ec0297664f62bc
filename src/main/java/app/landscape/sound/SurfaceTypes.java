package app.landscape.sound;

import app.main.core.render.stage.host.LandscapeHost2;

public class SurfaceTypes {

    /**
     * Only the "winter" season id gives "snow". Any other id, including null, gives "ground".
     */
    static public String surfaceTypeFor(LandscapeHost2 landscapeView) {
        String world = landscapeView.getContext().getSeasonId();
        String surfaceType = "winter".equals(world) ? "snow" : "ground";
        return surfaceType;
    }

}
