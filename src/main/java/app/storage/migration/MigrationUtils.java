/*
 * Rewrites matching string values across all stored options and saves the result once.
 */
package app.storage.migration;

import android.os.Bundle;

import java.util.ArrayList;

import app.core.GlobalState;
import app.core.Options2;
import kotlin.jvm.functions.Function1;

public final class MigrationUtils {
    /**
     * Rewrites each stored option value that the filter accepts (a landscape uri) to what
     * transform gives for it.
     */
    public void updateFileUris(Function1<String, Boolean> filter, Function1<String, String> transform) {
        Options2 options = GlobalState.getOptions();
        Bundle extras = options.getExtras();
        boolean changed = false;
        // The keys are copied first, so writing into the bundle inside the loop does not touch the
        // set being walked.
        for (String key : new ArrayList<>(extras.keySet())) {
            Object value = extras.get(key);
            // Values that are not strings are never passed to filter.
            if (value instanceof String && filter.invoke((String) value)) {
                extras.putString(key, transform.invoke((String) value));
                changed = true;
            }
        }
        // Nothing is written back when no value matched.
        if (changed) options.restoreBundle(extras);
    }
}
