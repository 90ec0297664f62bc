/*
 * The shared state behind the ambient sound controllers. readLandscapeContext copies season,
 * surface type and night from the landscape view's host into public fields, which the controllers
 * read in their update. One play flag governs the registered loops, one-shot sounds and the timer
 * queue, so pausing stops loops and pending calls together. timerQueue must be assigned before
 * setPlay or dispose is called.
 */
package yo.lib.sound;

import java.util.ArrayList;

import app.landscape.sound.SurfaceTypes;
import app.lib.gl.landscape.core.base.LandscapeView;
import app.lib.gl.landscape.core.context.LandscapeHost2;
import lib.android.media.sound.NakedLoopSound;
import rs.lib.mp.sound.SoundManager;
import rs.lib.mp.time.TimerQueue;

/**
 * What the ambient sound controllers share: the sound manager, the timer queue their calls wait
 * in, the loops they added, the play state and what they read of the landscape context (season,
 * surface type, day or night).
 */
public final class UniversalSoundContext {
    public final SoundManager soundManager;
    public final LandscapeView landscapeView;
    public TimerQueue timerQueue;
    public String seasonId;
    public String surfaceType;
    public boolean isNight;
    private final ArrayList<NakedLoopSound> sounds = new ArrayList<>();
    private boolean play;

    public UniversalSoundContext(SoundManager soundManager, LandscapeView landscapeView) {
        this.soundManager = soundManager;
        this.landscapeView = landscapeView;
    }

    /**
     * Call this before the controllers' update so they decide on fresh values.
     */
    public void readLandscapeContext() {
        LandscapeHost2 context = landscapeView.getContext();
        seasonId = context.getSeasonId();
        surfaceType = SurfaceTypes.surfaceTypeFor(landscapeView);
        isNight = context.isNight();
    }

    /**
     * The loop follows this context's play state and is disposed with it.
     */
    public void add(NakedLoopSound sound) {
        sounds.add(sound);
        // A loop added later takes on the current play state at once.
        sound.setPlay(play);
    }

    /**
     * A one-shot sound; silent while not playing.
     */
    public void playSound(String name, float volume, float pan) {
        if (!play) return;
        soundManager.play(name, volume, pan, 0);
    }

    public void setPlay(boolean play) {
        this.play = play;
        for (NakedLoopSound sound : sounds) {
            sound.setPlay(play);
        }
        timerQueue.setPlay(play);
    }

    public void dispose() {
        for (NakedLoopSound sound : sounds) {
            sound.dispose();
        }
        sounds.clear();
        timerQueue.dispose();
    }
}
