/*
 * Stand-in for the GL debug status line, which is not rebuilt here: 200 by 20 ui units, sized at
 * the stage's ui scale when it is put on a stage.
 */
package yo.app.ui;

import rs.lib.mp.ui.layout.LayoutContainer;

public class StatusView extends LayoutContainer {
    public StatusView() {
        name = "status";
    }

    @Override
    protected void doStageAdded() {
        super.doStageAdded();
        float scale = getStage().getUiManager().scale;
        setSize(200 * scale, 20 * scale);
    }
}
