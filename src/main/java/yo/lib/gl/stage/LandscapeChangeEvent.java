/*
 * Event carrying the previous and the newly installed landscape, dispatched by
 * LandscapeHost.setLandscape through onLandscapeSwitch.
 */
package yo.lib.gl.stage;

import rs.lib.mp.event.Event;

import app.lib.gl.landscape.core.base.LandscapeBase;

public final class LandscapeChangeEvent extends Event {
    public LandscapeBase newLandscape;
    public LandscapeBase oldLandscape;

    public LandscapeChangeEvent() {
        super("landscape-change");
    }
}
