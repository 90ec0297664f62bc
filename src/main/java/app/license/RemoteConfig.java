/*
 * Abstract access to named boolean flags from remote configuration; AppState holds the instance in
 * use.
 */
package app.license;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RemoteConfig {
    public abstract boolean getFlag(String name);

    public static final Companion INSTANCE = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
