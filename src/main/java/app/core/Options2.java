/*
 * Defines an abstract key-value options store that also exposes a Bundle of extras, restores from
 * a Bundle and resolves paths to Uris. Subclasses supply the storage behind the boolean and string
 * accessors. Two preference key names live here as constants, and a Kotlin-style companion exposes
 * the storage-folder key.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Options2 {
    public static final OptionsCompanion Companion = new OptionsCompanion((DefaultConstructorMarker)null);
    public static final String movedToStorageKey = "landscape_moved_to_storage";
    /**
     * It is private, so other code reads it through the static getter or through
     * Companion.getStorageFolderKey().
     */
    private static final String storageFolderKey = "storageYoWindowFolder";

    public static final String getStorageFolderKey() {
        return storageFolderKey;
    }

    public abstract boolean getBoolean(String key, boolean defaultValue);

    public abstract Bundle getExtras();

    public abstract Uri resolveUri(String path);

    public abstract void putString(String key, String value);

    public abstract void remove(String key);

    public abstract void putBoolean(String key, boolean value);

    public abstract void restoreBundle(Bundle bundle);

    public static final class OptionsCompanion {
        private OptionsCompanion() {
        }

        public final String getStorageFolderKey() {
            return Options2.getStorageFolderKey();
        }

        /**
         * The marker argument is ignored. This constructor only delegates to the private one so
         * the static Companion field can be built.
         */
        public OptionsCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
