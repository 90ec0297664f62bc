package yo.lib.mp.gl.landscape.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import rs.lib.mp.ContextHolder;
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
        String text;
        try (InputStream in = ContextHolder.INSTANCE.getContext().getAssets().open(LANDSCAPES_FILE)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + LANDSCAPES_FILE, e);
        }
        ids.clear();
        for (JsonElement element : (JsonArray) Json.Default.parseToJsonElement(text)) {
            ids.add(((JsonPrimitive) ((JsonObject) element).get("id")).getContent());
        }
    }
}
