/*
 * A mutable single-flag record of whether a location's model changed.
 */
package yo.lib.mp.model.location.delta;

/**
 * What changed in a location's model: changed is set when its weather or moment did.
 */
public final class LocationDelta {
    public boolean changed;

    public LocationDelta(boolean changed) {
        this.changed = changed;
    }
}
