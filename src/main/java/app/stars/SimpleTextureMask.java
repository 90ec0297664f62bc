/*
 * Cuts a star sheet's area into texture-sized frames, clearing them when the size changes and
 * rebuilding them in doValidate.
 */
package app.stars;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rs.lib.mp.geom.Rectangle;
import rs.lib.mp.gl.Texture;

/**
 * A star sheet that covers its width and height with frames of its texture, row by row; the
 * last frame of a row or column is cut to the sheet. A disabled or empty sheet has no frames.
 */
public final class SimpleTextureMask extends StarSheet {
    private final List<Rectangle> frames = new ArrayList<>();

    public SimpleTextureMask(Texture texture) {
        super(texture);
    }

    public List<Rectangle> getFrames() {
        // A read-only view of the live list, so it follows later rebuilds.
        return Collections.unmodifiableList(frames);
    }

    @Override
    protected void onSizeChanged() {
        frames.clear();
    }

    @Override
    public void doValidate() {
        frames.clear();
        int frameWidth = getTexture().width;
        int frameHeight = getTexture().height;
        if (!isEnabled() || frameWidth <= 0 || frameHeight <= 0) return;
        for (int y = 0; y < getHeight(); y += frameHeight) {
            for (int x = 0; x < getWidth(); x += frameWidth) {
                // Example: a 100 by 50 sheet with a 32 by 32 texture gives columns at 0, 32, 64
                // and 96, the last one 4 wide, and rows at 0 and 32, the last one 18 high: 8
                // frames in all.
                frames.add(new Rectangle(x, y, Math.min(frameWidth, getWidth() - x), Math.min(frameHeight, getHeight() - y)));
            }
        }
    }
}
