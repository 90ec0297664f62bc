/*
 * Scope flags for a context change; a new instance has all and landscapeChanged false and no
 * location delta.
 */
package app.main.core.render.stage.host;

import yo.lib.mp.model.location.delta.LocationDelta;

/**
 * What a landscape context change touches: everything (all), the landscape itself, or the
 * location's model (locationDelta, null when the location did not change).
 */
public final class LandscapeState {
    public boolean all;
    public boolean landscapeChanged;
    public LocationDelta locationDelta;
}
