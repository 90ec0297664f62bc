/*
 * Backs the app's option store with a private SharedPreferences file that is opened on first
 * access and reused. Reads go straight to that file. Each put, remove or restore writes through an
 * editor with apply and then dispatches onChange, so listeners already see the new in-memory
 * values. The read task only calls getAll, which blocks until the file is loaded, so the load
 * happens when that task runs rather than at the first option read.
 */
package yo.lib.model.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.Map;

import app.core.Options2;
import app.license.AppState;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;
import rs.lib.mp.task.Task;

/**
 * The app's options, kept in the SharedPreferences file "options". Its read task loads that file
 * before the screens use it.
 */
public class Options extends Options2 {
    public static final String FILE_NAME = "options";
    /**
     * Dispatched after any option is put, removed or restored.
     */
    public final Signal<Event> onChange = new Signal<>();
    private final Context context;
    private SharedPreferences prefs;

    public Options(Context context) {
        // Keeping the application context when there is one means holding Options does not hold on
        // to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The app's options as read (AppState's instance).
     */
    public static Options getRead() {
        return AppState.INSTANCE.getOptions();
    }

    public Task createReadTask() {
        Task task = new Task() {
            @Override
            protected void doRun() {
                getPrefs().getAll();
            }
        };
        task.setName("Options read");
        return task;
    }

    private SharedPreferences getPrefs() {
        // The file is opened on first use, so constructing Options touches no file.
        if (prefs == null) prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public String getString(String key) {
        return getPrefs().getString(key, null);
    }

    /**
     * Every option as a Bundle entry.
     */
    @Override
    public Bundle getExtras() {
        Bundle bundle = new Bundle();
        // Booleans keep their type. Every other non-null value is stored through toString, so a
        // stored int 3 comes back as the string "3".
        for (Map.Entry<String, ?> entry : getPrefs().getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) bundle.putBoolean(entry.getKey(), (Boolean) value);
            else if (value != null) bundle.putString(entry.getKey(), value.toString());
        }
        return bundle;
    }

    /**
     * A path with a scheme is parsed as it is; a plain path is a file.
     */
    @Override
    public Uri resolveUri(String path) {
        Uri uri = Uri.parse(path);
        return uri.getScheme() != null ? uri : Uri.fromFile(new File(path));
    }

    @Override
    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
        onChange.dispatch(new Event("change"));
    }

    @Override
    public void remove(String key) {
        getPrefs().edit().remove(key).apply();
        onChange.dispatch(new Event("change"));
    }

    @Override
    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
        onChange.dispatch(new Event("change"));
    }

    /**
     * Replaces the options with the Bundle's boolean and string entries.
     */
    @Override
    public void restoreBundle(Bundle bundle) {
        // An editor applies clear before its puts, so keys missing from the bundle are dropped and
        // only the bundle's entries remain, with non-boolean values turned into strings.
        SharedPreferences.Editor editor = getPrefs().edit().clear();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value != null) editor.putString(key, value.toString());
        }
        editor.apply();
        onChange.dispatch(new Event("change"));
    }
}
