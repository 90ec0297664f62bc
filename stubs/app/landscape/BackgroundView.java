/*
 * Stand-in for the GL backdrop drawn behind the system bars, which is not rebuilt here: it keeps
 * its size and the colour transform ({r, g, b, a} multipliers) it is asked to draw with.
 */
package app.landscape;

import rs.lib.mp.ui.layout.LayoutContainer;

public class BackgroundView extends LayoutContainer {
    private final float[] requested = {1f, 1f, 1f, 1f};
    private float[] colorTransform;

    public BackgroundView() {
        name = "background";
    }

    /**
     * The transform to edit; applyColorTransform makes it the drawn one.
     */
    public final float[] requestColorTransform() {
        return requested;
    }

    public final void applyColorTransform() {
        colorTransform = requested.clone();
    }

    public final float[] getColorTransform() {
        return colorTransform;
    }
}
