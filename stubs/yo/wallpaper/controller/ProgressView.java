/*
 * Stand-in for the GL progress spinner, which is not rebuilt here: a square of 48 ui units,
 * sized at the stage's ui scale when it is put on a stage.
 */
package yo.wallpaper.controller;

import rs.lib.mp.ui.layout.LayoutContainer;

public class ProgressView extends LayoutContainer {
    public static final float SIZE = 48f;

    public ProgressView() {
        name = "progress";
    }

    @Override
    protected void doStageAdded() {
        super.doStageAdded();
        float scale = getStage().getUiManager().scale;
        setSize(SIZE * scale, SIZE * scale);
    }
}
