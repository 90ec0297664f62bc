/*
 * Tests the PermissionChecker implementations against Robolectric's shadow grant table: the
 * app-wide GlobalState.platformBridge and the two activity-backed checkers, with
 * Permission.LOCATION read as fine location and Permission.STORAGE as external-storage write. It
 * also pins which location permissions LocationPermissions asks for at given SDK levels by
 * rewriting Build.VERSION.SDK_INT.
 */
package app.permission.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.core.GlobalState;
import app.permission.api.Permission;
import app.permission.api.PermissionChecker;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckersTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Grants and denials set on this shadow are what the checkers read, both for the bridge and
     * for checkers built on an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appCheckerReadsGrantsAndNeedsAnActivityForRationale() {
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).denyPermissions(FINE);
        PermissionChecker checker = GlobalState.platformBridge;
        assertTrue(checker.isGranted(Permission.STORAGE));
        assertFalse(checker.isGranted(Permission.LOCATION));
        // Rationale needs an activity: the bridge answers grants but throws ClassCastException
        // when asked for a rationale.
        assertThrows(ClassCastException.class, () -> checker.shouldShowRationale(Permission.LOCATION));
    }

    @Test
    public void activityCheckersReadGrantsAndRationale() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(app).grantPermissions(FINE);
        shadowOf(app).denyPermissions(WRITE);
        // Only WRITE gets a rationale flag; FINE has none set, so its rationale answer is false.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        // Both checkers wrap the same activity and must give the same four answers.
        for (PermissionChecker checker : new PermissionChecker[]{
                new ActivityPermissionChecker(activity), new ContextPermissionChecker(activity)}) {
            assertTrue(checker.isGranted(Permission.LOCATION));
            assertFalse(checker.isGranted(Permission.STORAGE));
            assertTrue(checker.shouldShowRationale(Permission.STORAGE));
            assertFalse(checker.shouldShowRationale(Permission.LOCATION));
        }
    }

    @Test
    public void locationPermissionsPerSdk() {
        // SDK_INT is a static final field changed by reflection, so the real value is saved here
        // and restored in finally, keeping later tests on the configured SDK even when an
        // assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
            assertArrayEquals(new String[]{FINE}, LocationPermissions.getPermissions());
            // At SDK 29 background location is asked for along with fine location; at 28 and at 35
            // fine location alone is.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
            assertArrayEquals(new String[]{FINE, Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    LocationPermissions.getPermissions());
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
            assertArrayEquals(new String[]{FINE}, LocationPermissions.getPermissions());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
