/*
 * Stand-in for the engine's sound manager (the sound device), which is not rebuilt here. It keeps
 * what was played so it can be read: every one-shot sound in order, and the loops sounding now,
 * each with its name, volume, pan and channel.
 */
package rs.lib.mp.sound;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SoundManager {
    public static final class Sound {
        public final String name;
        public final float volume;
        public final float pan;
        public final int channel;

        Sound(String name, float volume, float pan, int channel) {
            this.name = name;
            this.volume = volume;
            this.pan = pan;
            this.channel = channel;
        }
    }

    public final List<Sound> played = new ArrayList<>();
    private final Map<Object, Sound> loops = new LinkedHashMap<>();

    public void play(String name, float volume, float pan, int channel) {
        played.add(new Sound(name, volume, pan, channel));
    }

    /**
     * Starts or changes the loop that owner plays.
     */
    public void setLoop(Object owner, String name, float volume, float pan, int channel) {
        loops.put(owner, new Sound(name, volume, pan, channel));
    }

    public void stopLoop(Object owner) {
        loops.remove(owner);
    }

    /**
     * The sounding loop of that name, or null.
     */
    public Sound getLoop(String name) {
        for (Sound sound : loops.values()) {
            if (sound.name.equals(name)) return sound;
        }
        return null;
    }

    public int getLoopCount() {
        return loops.size();
    }
}
