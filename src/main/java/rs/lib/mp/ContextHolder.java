/*
 * A singleton storing one Context for code that has none of its own; getContext throws until
 * setContext has run.
 */
package rs.lib.mp;

import android.content.Context;

/**
 * The one holder of the application context, set by the Application at its start.
 */
public final class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();
    private Context context;

    private ContextHolder() {
    }

    public Context getContext() {
        if (context == null) throw new IllegalStateException("context is not set");
        return context;
    }

    public void setContext(Context context) {
        // Prefers the application context, which lives as long as the app, so no activity is held;
        // a context without one is stored as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
