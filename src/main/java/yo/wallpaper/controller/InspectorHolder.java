package yo.wallpaper.controller;

import app.lib.gl.landscape.core.context.LandscapeHost2;
import yo.lib.gl.ui.inspector.classic.ClassicInspector;

/**
 * Keeps the screen's weather inspector, made on first request.
 */
public final class InspectorHolder {
    private final LandscapeHost2 context;
    private ClassicInspector inspector;

    public InspectorHolder(LandscapeHost2 context) {
        this.context = context;
    }

    public ClassicInspector getInspector() {
        return inspector;
    }

    public ClassicInspector createInspector() {
        inspector = new ClassicInspector(context);
        return inspector;
    }
}
