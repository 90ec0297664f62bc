/*
 * Keeps one static phrase table for the whole process; load fills it and get, translate and format
 * read it. The table is locked both while it is filled and during lookups, so a lookup from
 * another thread sees either the old table or the new one, complete. load usually runs through the
 * task from createLoadTask, and until that task finishes every phrase comes back untranslated.
 */
package rs.lib.mp.locale;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import rs.lib.mp.ContextHolder;
import rs.lib.mp.task.Task;

/**
 * Translates English phrases through the table of the device language, read from the asset
 * "locale/&lt;language&gt;.json" (English when there is no table for the language). A phrase
 * missing from the table stays as it is.
 */
public final class Localizer {
    public static final Localizer INSTANCE = new Localizer();
    private static final Map<String, String> table = new HashMap<>();
    private static String language;

    private Localizer() {
    }

    public Task createLoadTask() {
        Task task = new Task() {
            @Override
            protected void doRun() {
                // Any exception from load, such as a missing English table, becomes this task's
                // error through Task's default doStart.
                load(Locale.getDefault().getLanguage());
            }
        };
        task.setName("Localizer load");
        return task;
    }

    /**
     * Reads the table of the language, or the English one when the language has none.
     */
    public static void load(String lang) {
        String text = readAsset("locale/" + lang + ".json");
        if (text == null) {
            lang = "en";
            text = readAsset("locale/en.json");
        }
        // Reached only when the English asset can't be opened either.
        if (text == null) throw new IllegalStateException("no locale table");
        // The root must be a JSON object and every value a primitive; otherwise the casts throw.
        JsonObject json = (JsonObject) Json.Default.parseToJsonElement(text);
        synchronized (table) {
            table.clear();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                table.put(entry.getKey(), ((JsonPrimitive) entry.getValue()).getContent());
            }
        }
        language = lang;
    }

    /**
     * The language whose table was loaded, null before the load.
     */
    public static String getLanguage() {
        return language;
    }

    public static String get(String phrase) {
        synchronized (table) {
            String text = table.get(phrase);
            return text != null ? text : phrase;
        }
    }

    public static String translate(String phrase) {
        return get(phrase);
    }

    /**
     * Translates the phrase, then puts each argument in place of {0}, {1}, ...
     */
    public static String format(String phrase, Object... args) {
        String text = get(phrase);
        for (int i = 0; i < args.length; i++) {
            // Placeholders are replaced in order, so text put in for {0} that itself contains {1}
            // is replaced again in the next step. Example: with no table entry, format("{0} of
            // {1}", 3, 5) gives "3 of 5".
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }

    private static String readAsset(String path) {
        try (InputStream in = ContextHolder.INSTANCE.getContext().getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
