/*
 * Answers remote-config flags from the app's own bool resources.
 */
package app.license;

import android.content.Context;

/**
 * The app's remote config: each flag is the bool resource of the same name; a flag without one
 * is false.
 */
public final class ResourceRemoteConfig extends RemoteConfig {
    private final Context context;

    public ResourceRemoteConfig(Context context) {
        this.context = context;
    }

    @Override
    public boolean getFlag(String name) {
        int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
        // getIdentifier gives 0 when no bool resource has that name, which reads as false without
        // a lookup.
        return id != 0 && context.getResources().getBoolean(id);
    }
}
