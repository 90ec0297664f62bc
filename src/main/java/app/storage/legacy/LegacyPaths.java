/*
 * Builds absolute paths to the landscape folders in external storage for the two known kinds, and
 * refuses any other number.
 */
package app.storage.legacy;

import android.os.Environment;

import java.io.File;

/**
 * The landscape folders of the old app, in the shared external storage, by kind.
 */
public final class LegacyPaths {
    public static final int KIND_MY = 1;
    public static final int KIND_IMPORTED = 4;

    private LegacyPaths() {
    }

    public static String getDirPath(int kind) {
        String name;
        switch (kind) {
            case KIND_MY:
                name = "my";
                break;
            case KIND_IMPORTED:
                name = "imported";
                break;
            default:
                throw new IllegalArgumentException("unknown landscape kind " + kind);
        }
        // Example: KIND_MY gives the external storage directory followed by landscapes/my.
        return new File(new File(Environment.getExternalStorageDirectory(), "landscapes"), name).getAbsolutePath();
    }
}
