/*
 * Makes SoundPool instances with the older constructor, reached through one shared Companion
 * object; that constructor is deprecated, hence the suppressed warning.
 */
package lib.android.media.pool;

import android.media.SoundPool;

public final class SoundPoolFactory {
    public static final Companion Companion = new Companion();

    private SoundPoolFactory() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * An Android SoundPool of maxStreams streams of the stream type (3: music) and sample-rate
         * quality (0: default).
         */
        @SuppressWarnings("deprecation")
        public SoundPool create(int maxStreams, int streamType, int srcQuality) {
            // The three arguments pass straight to the framework constructor, so their valid
            // ranges are the framework's.
            return new SoundPool(maxStreams, streamType, srcQuality);
        }
    }
}
