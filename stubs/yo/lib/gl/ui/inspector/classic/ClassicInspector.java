/*
 * Stand-in for the GL weather inspector panel, which is not rebuilt here: 160 ui units wide and
 * three lines of the landscape context's medium font tall, sized when it is put on a stage.
 */
package yo.lib.gl.ui.inspector.classic;

import app.lib.gl.landscape.core.context.LandscapeHost2;
import rs.lib.mp.ui.layout.LayoutContainer;

public class ClassicInspector extends LayoutContainer {
    public static final int LINES = 3;
    private final LandscapeHost2 context;

    public ClassicInspector(LandscapeHost2 context) {
        this.context = context;
        name = "inspector";
    }

    @Override
    protected void doStageAdded() {
        super.doStageAdded();
        float scale = getStage().getUiManager().scale;
        setSize(160 * scale, LINES * context.mediumFontStyle.size * 1.25f);
    }
}
