/*
 * Stand-in for the renderer's movie clip, which is not rebuilt here: a display object showing
 * one of its frames, with its play flag and colour transform.
 */
package rs.lib.mp.display;

public class MovieClip extends DisplayObject {
    private final SubTexture[] frames;
    private int currentFrame;
    private boolean play;
    public float[] colorTransform;

    public MovieClip(SubTexture[] frames) {
        this.frames = frames;
    }

    public final int getTotalFrames() {
        return frames.length;
    }

    public final void gotoAndStop(int frame) {
        currentFrame = frame;
    }

    public final void setPlay(boolean play) {
        this.play = play;
    }
}
