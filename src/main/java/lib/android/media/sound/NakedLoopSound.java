/*
 * Keeps one loop's wanted state and applies it on every change: each setter stores its value and
 * calls update. update either stops everything or, when all conditions hold, starts or re-levels
 * the pool stream. It then passes name, volume, pan and channel to the sound manager's setLoop,
 * with this object identifying the loop.
 */
package lib.android.media.sound;

import android.media.SoundPool;

import rs.lib.mp.sound.SoundManager;

/**
 * A looping sound, by file name through the sound manager or by sound id in an Android SoundPool.
 * It sounds while playing (its own wish, on by default), play (the landscape's play state) and run
 * (on by default) are all on, until disposed; volume and pan apply at once.
 */
public final class NakedLoopSound {
    /**
     * Read only by update, so a change takes effect at the next setter call.
     */
    public int channel;
    private final SoundManager soundManager;
    private final SoundPool pool;
    private final int soundId;
    private final String name;
    private boolean playing = true;
    /**
     * Starts false, so a new sound stays silent until setPlay(true).
     */
    private boolean play;
    private boolean run = true;
    private boolean disposed;
    private float volume = 1f;
    private float pan;
    /**
     * 0 means no pool stream is playing; SoundPool.play also returns 0 on failure, so the next
     * update tries again.
     */
    private int streamId;

    public NakedLoopSound(SoundManager soundManager, String name) {
        this.soundManager = soundManager;
        this.pool = null;
        this.soundId = 0;
        this.name = name;
    }

    public NakedLoopSound(SoundManager soundManager, SoundPool pool, int soundId) {
        this.soundManager = soundManager;
        this.pool = pool;
        this.soundId = soundId;
        this.name = "pool:" + soundId;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        update();
    }

    public void setPlay(boolean play) {
        this.play = play;
        update();
    }

    public void setRun(boolean run) {
        this.run = run;
        update();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        update();
    }

    /**
     * -1 left, 0 centre, 1 right.
     */
    public void setPan(float pan) {
        this.pan = pan;
        update();
    }

    public void dispose() {
        disposed = true;
        // After dispose, every setter still calls update, which then only stops the sound.
        update();
    }

    private void update() {
        boolean sounding = playing && play && run && !disposed;
        if (!sounding) {
            if (pool != null && streamId != 0) pool.stop(streamId);
            streamId = 0;
            soundManager.stopLoop(this);
            return;
        }
        if (pool != null) {
            // Pan lowers only the far side: volume 0.8 with pan 0.5 gives left 0.4 and right 0.8.
            float left = volume * Math.min(1f, 1f - pan);
            float right = volume * Math.min(1f, 1f + pan);
            if (streamId == 0) {
                // A loop count of -1 repeats without end, at priority 1 and normal rate.
                streamId = pool.play(soundId, left, right, 1, -1, 1f);
            } else {
                pool.setVolume(streamId, left, right);
            }
        }
        soundManager.setLoop(this, name, volume, pan, channel);
    }
}
