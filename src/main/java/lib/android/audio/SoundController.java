/*
 * Holds two independent on/off states and a disposed flag, calling the matching subclass hook only
 * on a real change; dispose calls doDispose at most once.
 */
package lib.android.audio;

import rs.lib.mp.sound.SoundManager;

/**
 * A sound controller's life: it runs (its sounds are loaded and wanted) and plays (the landscape
 * plays) separately; doRun and doPlay see each change, doDispose the one dispose.
 */
public abstract class SoundController {
    private final SoundManager soundManager;
    private boolean run;
    private boolean play;
    private boolean disposed;

    public SoundController(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    public final SoundManager getSoundManager() {
        return soundManager;
    }

    public final boolean isRun() {
        return run;
    }

    public final void setRun(boolean run) {
        // Both states start false, so setting false on a new controller calls no hook.
        if (this.run == run) return;
        this.run = run;
        doRun(run);
    }

    public final boolean isPlay() {
        return play;
    }

    public final void setPlay(boolean play) {
        if (this.play == play) return;
        this.play = play;
        // The field is set before the hook runs, so isPlay inside doPlay already reports the new
        // value.
        doPlay(play);
    }

    public final void dispose() {
        if (disposed) return;
        disposed = true;
        doDispose();
    }

    protected void doRun(boolean run) {
    }

    protected void doPlay(boolean play) {
    }

    protected void doDispose() {
    }
}
