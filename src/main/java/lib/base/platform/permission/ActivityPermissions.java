/*
 * Asks AndroidX whether the app should explain its need for a permission before requesting it
 * again.
 */
package lib.base.platform.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class ActivityPermissions {
    private ActivityPermissions() {
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
