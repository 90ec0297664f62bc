/*
 * Stand-in for the GL info line drawn over the landscape, which is not rebuilt here: 240 by 24
 * ui units, sized at the stage's ui scale when it is put on a stage.
 */
package yo.app.ui.info;

import rs.lib.mp.ui.layout.LayoutContainer;

public class InfoView extends LayoutContainer {
    public InfoView() {
        name = "info";
    }

    @Override
    protected void doStageAdded() {
        super.doStageAdded();
        float scale = getStage().getUiManager().scale;
        setSize(240 * scale, 24 * scale);
    }
}
