/*
 * Stand-in for the engine's sound pool, which is not rebuilt here: it plays named sounds through
 * its sound manager until disposed.
 */
package rs.lib.mp.sound;

public class SoundPool {
    private final SoundManager manager;
    private boolean disposed;

    public SoundPool(SoundManager manager) {
        this.manager = manager;
    }

    public void play(String name, float volume, float pan, int channel) {
        if (disposed) return;
        manager.play(name, volume, pan, channel);
    }

    public void dispose() {
        disposed = true;
    }
}
