/*
 * Keeps the landscape ids read from a bundled JSON array of objects, each with an "id" string. The
 * list fills only when the shared task runs, so callers see it empty before that, and every run
 * replaces the whole list.
 */
package yo.lib.mp.gl.landscape.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import rs.lib.mp.json.JsonUtil;
import rs.lib.mp.task.Task;

/**
 * The landscapes listed in the asset "landscapes.json". start makes the one load task; each
 * requestLoadTask hands out that task, which reads the list once.
 */
public final class LandscapeRepository {
    public static final String LANDSCAPES_FILE = "landscapes.json";
    private final List<String> ids = new ArrayList<>();
    private Task loadTask;

    public void start() {
        // Repeat calls keep the first task, so every requester waits on that same one.
        if (loadTask != null) return;
        loadTask = new Task() {
            @Override
            protected void doRun() {
                load();
            }
        };
        loadTask.setName("LandscapeRepository load");
    }

    public Task requestLoadTask() {
        start();
        return loadTask;
    }

    /**
     * The ids of the listed landscapes, empty until the load task has run.
     */
    public List<String> getIds() {
        return Collections.unmodifiableList(ids);
    }

    private void load() {
        ids.clear();
        for (JsonElement element : (JsonArray) JsonUtil.parseAsset(LANDSCAPES_FILE)) {
            // Each element must be an object with a primitive "id"; any other shape makes a cast
            // throw, which fails the task.
            ids.add(((JsonPrimitive) ((JsonObject) element).get("id")).getContent());
        }
    }
}
