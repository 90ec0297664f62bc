/*
 * Stand-in for the renderer that draws a stage.
 */
package rs.lib.mp.render.base;

import rs.lib.mp.display.Stage;
import rs.lib.mp.gl.Renderer;

public class StageRenderer extends Renderer {
    public StageRenderer(Stage stage) {
        super(stage);
    }
}
