/*
 * Stand-in for the engine's sound pool factory: makes a stand-in SoundPool over the manager.
 */
package rs.lib.mp.sound;

public final class SoundPoolFactory {
    public static final Companion Companion = new Companion();

    private SoundPoolFactory() {
    }

    public static final class Companion {
        private Companion() {
        }

        public SoundPool create(SoundManager manager) {
            return new SoundPool(manager);
        }
    }
}
