/*
 * Maps landscape ids to landscape classes for LandscapeLoadTask. build only wraps the id in a new
 * task, and createLandscape returns a fresh instance on every call.
 */
package yo.lib.gl.stage.landscape;

import app.landscape.scene.GardenLandscape;
import app.lib.gl.landscape.core.base.LandscapeBase;
import app.lib.gl.landscape.core.context.LandscapeHost2;

/**
 * Makes the load task for a landscape id, and the landscape class for each listed id.
 */
public final class LandscapeLoadTaskFactory {
    public static final String GARDEN_ID = "garden";

    private LandscapeLoadTaskFactory() {
    }

    public static LandscapeLoadTask build(LandscapeHost2 context, String landscapeId) {
        return new LandscapeLoadTask(context, landscapeId);
    }

    /**
     * Null when no landscape class is made for the id.
     */
    static LandscapeBase createLandscape(String landscapeId) {
        // Only the garden id is mapped; every other id, including null, falls through to null.
        if (GARDEN_ID.equals(landscapeId)) return new GardenLandscape();
        return null;
    }
}
