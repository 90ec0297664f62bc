/*
 * Runs as a task. doStart installs a completion listener and queues every file with the pool. The
 * listener ends the task after as many successful completions as there are names, or fails it on
 * the first bad status, and getMap maps each name to the id that load returned.
 */
package lib.android.audio;

import android.media.SoundPool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rs.lib.mp.task.Task;

/**
 * Loads the named files of a folder into the pool and finishes once the pool has loaded them
 * all, with the map name -> sound id. A missing file or a failed load fails the task.
 */
public class SoundPoolLoadTask extends Task {
    private final SoundPool pool;
    private final File dir;
    private final String[] names;
    private final Map<String, Integer> map = new HashMap<>();
    private int loaded;

    public SoundPoolLoadTask(SoundPool pool, File dir, String[] names) {
        this.pool = pool;
        this.dir = dir;
        this.names = names;
    }

    public final SoundPool getPool() {
        return pool;
    }

    public final String[] getNames() {
        return names;
    }

    public final Map<String, Integer> getMap() {
        return map;
    }

    @Override
    protected void doStart() {
        // Set before any load so that no completion is missed; it replaces any listener the pool
        // already had.
        pool.setOnLoadCompleteListener((soundPool, soundId, status) -> {
            if (status != 0) {
                errorFinish(new IllegalStateException("sound load failed, id=" + soundId));
                return;
            }
            loaded++;
            if (loaded == names.length) done();
        });
        for (String name : names) {
            File file = new File(dir, name);
            if (!file.isFile()) {
                errorFinish(new IllegalStateException("sound file missing: " + file));
                return;
            }
            // Each load fires one completion later, and the listener counts it.
            map.put(name, pool.load(file.getPath(), 1));
        }
        // No names means no completions, so the task must end here.
        if (names.length == 0) done();
    }
}
