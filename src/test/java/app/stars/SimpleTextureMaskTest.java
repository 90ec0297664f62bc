/*
 * Tests how SimpleTextureMask cuts its texture into frames lazily: setSize and setEnabled only
 * mark the validator invalid, and frames appear on validate. A 64x32 texture over a 100x50 mask
 * gives four frames in a 2x2 grid, the last being the clipped remainder at (64,32) sized 36x18,
 * that is 100-64 by 50-32.
 */
package app.stars;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.render.RenderFactory;
import rs.lib.mp.geom.Rectangle;
import rs.lib.mp.gl.Texture;

@RunWith(RobolectricTestRunner.class)
public class SimpleTextureMaskTest {
    @Test
    public void validatesAfterSizeAndEnabledChanges() {
        SimpleTextureMask mask = (SimpleTextureMask) RenderFactory.instance.createTextureMask(new Texture(null, "star.png", 64, 32));
        mask.setSize(100, 50);
        assertFalse(mask.getValidator().isValid());
        assertTrue(mask.getFrames().isEmpty());
        mask.getValidator().validate();
        assertEquals(4, mask.getFrames().size());
        Rectangle last = mask.getFrames().get(3);
        assertEquals(64f, last.x, 0f);
        assertEquals(32f, last.y, 0f);
        assertEquals(36f, last.width, 0f);
        assertEquals(18f, last.height, 0f);

        // The same size and the same enabled state queue nothing.
        mask.setSize(100, 50);
        mask.setEnabled(true);
        assertTrue(mask.getValidator().isValid());

        // Disabling invalidates the mask, and the next validate leaves no frames.
        mask.setEnabled(false);
        assertFalse(mask.getValidator().isValid());
        mask.getValidator().validate();
        assertTrue(mask.getFrames().isEmpty());

        mask.setEnabled(true);
        mask.setFrame(3);
        // A height change keeps the frame; a width change resets it and clears the frames at once.
        mask.setSize(100, 64);
        assertEquals(3, mask.getFrame());
        mask.getValidator().validate();
        assertEquals(4, mask.getFrames().size());
        // At 64x64 one column of two 32-high rows is left, so validate gives two frames.
        mask.setSize(64, 64);
        assertEquals(0, mask.getFrame());
        assertTrue(mask.getFrames().isEmpty());
        mask.getValidator().validate();
        assertEquals(2, mask.getFrames().size());
    }
}
