/*
 * Starts a view intent for the URI; if no app handles it, startActivity throws
 * ActivityNotFoundException.
 */
package lib.android.ui.util.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkLauncher {
    private LinkLauncher() {
    }

    /**
     * Opens the link in the app that views it.
     */
    public static void open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A context that is not an activity has no task to join, so Android needs a new one.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
