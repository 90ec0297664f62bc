/*
 * An immutable holder of one landscape id, attached to each landscape that LandscapeLoadTask
 * builds.
 */
package yo.lib.mp.gl.landscape.model;

/**
 * What a landscape is known by: its id in the landscapes list.
 */
public final class LandscapeInfo {
    public final String id;

    public LandscapeInfo(String id) {
        this.id = id;
    }
}
