/*
 * Picks the location permissions to request by API level: fine location alone from R upward and
 * below Q, and fine plus background location on Q only.
 */
package app.permission.ui;

import android.Manifest;
import android.os.Build;

public class LocationPermissions {
    public static String[] getPermissions() {
        String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.R) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        else if (sdkVersion >= Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION };
        }

        return permissions;
    }
}
