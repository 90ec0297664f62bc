/*
 * Builds its view, named empty, as soon as it is initialised, and adds nothing else.
 */
package app.lib.gl.landscape.core.types.empty;

import app.lib.gl.landscape.core.base.LandscapeBase;
import app.lib.gl.landscape.core.base.LandscapeView;

/**
 * The landscape shown while nothing is open: a view with no parts.
 */
public final class EmptyLandscape extends LandscapeBase {
    @Override
    protected void doInit() {
        setView(new LandscapeView(this, "empty"));
    }
}
