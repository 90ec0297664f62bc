/*
 * Base display object for a texture-backed star sheet with a frame index, a pixel size, and
 * enabled and playing flags. Changes that affect drawing call invalidate(), which marks the
 * Validator; the validator later runs doValidate() through validationTask, so subclasses redraw in
 * one deferred pass. A width change resets the frame to 0 and calls onSizeChanged() before
 * invalidating.
 */
package app.stars;

import rs.lib.mp.Action;
import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.gl.Texture;
import rs.lib.mp.validation.Validator;

public abstract class StarSheet extends DisplayObject {
    private final Texture texture;
    private int frame;
    private int width;
    private int height;
    private boolean enabled = true;
    private boolean playing;

    /**
     * Defaults to 1 and has no setter in this class.
     */
    private float density = 1;

    private Validator validator;
    /**
     * Field initializers run before the constructor body, so this task exists when the validator
     * is created with it.
     */
    private final Action validationTask = new Action() {
        @Override
        public void run() {
            doValidate();
        }
    };

    public StarSheet(Texture texture) {
        this.texture = texture;
        validator = new Validator(this.validationTask, "StarSheet");
    }

    /**
     * Zeroes the frame before onSizeChanged() so the subclass sees the restarted state.
     */
    private void reset() {
        this.frame = 0;
        onSizeChanged();
        invalidate();
    }

    protected final int getFrame() {
        return frame;
    }

    public final Texture getTexture() {
        return this.texture;
    }

    protected final Validator getValidator() {
        return this.validator;
    }

    protected final void setFrame(int frame) {
        this.frame = frame;
    }

    public final float getDensity() {
        return density;
    }

    protected final int getHeight() {
        return height;
    }

    protected final int getWidth() {
        return width;
    }

    protected final void invalidate() {
        validator.invalidate();
    }

    protected abstract void onSizeChanged();

    /**
     * Called by the validator after the sheet was invalidated.
     */
    public abstract void doValidate();

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        // Invalidates only on a real change.
        if (enabled == value) return;
        enabled = value;
        invalidate();
    }

    public final void setPlay(boolean value) {
        // Stores the flag only; unlike setEnabled, it does not invalidate.
        playing = value;
    }

    public final void setSize(int width, int height) {
        // An unchanged size returns early. A new width resets the frame and calls onSizeChanged(),
        // while a height-only change just stores the height and invalidates, so going from 100x50
        // to 100x80 keeps the current frame.
        if (this.width == width && this.height == height) return;
        if (this.width != width) {
            this.width = width;
            reset();
        }
        this.height = height;
        invalidate();
    }
}
