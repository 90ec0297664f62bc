/*
 * Holds process-wide shared objects in public static fields: a permission checker, an initialized
 * flag, landscape storage, options, a file provider authority and a map factory. Only
 * platformBridge gets a value when the class loads. Other code must assign the rest before their
 * getters are called. Each getter throws Kotlin's uninitialized-property exception while its field
 * is still null, much like a lateinit property. Because the fields are public, code that reads
 * them directly skips that check.
 */
package app.core;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.Intrinsics;

import base.android.core.map.MapFactory;
import app.main.core.platform.DefaultPlatformBridge;
import app.main.core.platform.storage.LandscapeStorage;
import app.permission.api.PermissionChecker;

public final class GlobalState {
    public static final GlobalState instance = new GlobalState();

    public static PermissionChecker platformBridge;

    public static boolean initialized;

    @SuppressLint("StaticFieldLeak")
    public static LandscapeStorage landscapeStorage;

    public static Options2 options;

    public static String fileProviderAuthority;

    public static MapFactory mapFactory;

    static {
        // The field is typed as PermissionChecker but holds a DefaultPlatformBridge, so other code
        // can swap in another checker.
        platformBridge = new DefaultPlatformBridge();
    }

    private GlobalState() {
    }

    /**
     * Throws until startup code sets fileProviderAuthority. The same read-then-check pattern is
     * used by the three getters below.
     */
    public static String getFileProviderAuthority() {
        String authority = fileProviderAuthority;
        if (fileProviderAuthority == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileProviderAuthority");
        }

        return authority;
    }

    public static LandscapeStorage getLandscapeStorage() {
        LandscapeStorage storage = landscapeStorage;
        if (landscapeStorage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("landscapeStorage");
        }

        return storage;
    }

    public static MapFactory getMapFactory() {
        MapFactory factory = mapFactory;
        if (mapFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapFactory");
        }

        return factory;
    }

    public static Options2 getOptions() {
        Options2 currentOptions = options;
        if (options == null) {
            Intrinsics.throwUninitializedPropertyAccessException("options");
        }

        return currentOptions;
    }
}
