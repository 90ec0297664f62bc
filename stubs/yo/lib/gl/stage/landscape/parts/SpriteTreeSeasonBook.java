/*
 * Stand-in for the landscape engine's season book: a group whose parts switch with the season.
 */
package yo.lib.gl.stage.landscape.parts;

import app.main.core.render.stage.part.LandscapeGroup;

public class SpriteTreeSeasonBook extends LandscapeGroup {
    public SpriteTreeSeasonBook(String path) {
        super(path, null);
    }
}
