/*
 * Reports whether the app holds a permission now; any result other than PERMISSION_GRANTED counts
 * as not held.
 */
package lib.base.platform.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class ContextPermissions {
    private ContextPermissions() {
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
