/*
 * Exercises PermissionUiController's two kinds of callback for a request code: a default
 * registered once with registerCallback, and a one-shot callback given to
 * requestPermissionsWithCallback that takes the next result for its code and is then dropped. Each
 * callback records its name followed by the first grant result (0 granted, -1 denied) in results,
 * so the order of deliveries is checked as a list of strings. Requests go through an activity or a
 * fragment, whose shadows record the last permission request made.
 */
package app.permission.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUiControllerTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String[] PERMS = {FINE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Field initialisers run for each test instance, so every test gets a fresh resumed activity
     * and an empty results list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    private GrantResultCallback callback(String name) {
        return new GrantResultCallback() {
            @Override
            public void onResult(int[] grantResults) {
                // Only the first grant result is recorded: the default callback given a denial
                // adds "default-1".
                results.add(name + grantResults[0]);
            }
        };
    }

    @Test
    public void grantedAtOnceElseRequestedAndRoutedToDefault() {
        PermissionUiController controller = new PermissionUiController(activity);
        controller.registerCallback(7, callback("default"));
        shadowOf(app).grantPermissions(FINE);
        controller.requestPermissions(7, PERMS);
        // An already granted permission is answered at once through the default callback, with no
        // system request made.
        assertEquals(List.of("default0"), results);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).denyPermissions(FINE);
        controller.requestPermissions(7, PERMS);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        // A plain requestPermissions leaves no one-shot callback for code 7, so both results below
        // go to the default, in the order they arrive.
        assertFalse(controller.hasCallback(7));
        controller.onRequestPermissionsResult(7, PERMS, new int[]{-1});
        controller.onRequestPermissionsResult(7, PERMS, new int[]{0});
        assertEquals(List.of("default0", "default-1", "default0"), results);
    }

    @Test
    public void oneShotCallbackFromFragmentWinsOnceThenDefault() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        PermissionUiController controller = new PermissionUiController(fragment);
        controller.requestPermissionsWithCallback(3, PERMS, callback("once"));
        assertTrue(controller.hasCallback(3));
        // A request made from a fragment reaches the activity with extra bits above the low 16, so
        // only the masked low 16 bits equal the code 3 the fragment used.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode & 0xffff);
        // While a one-shot callback is pending for code 3, a second one throws
        // IllegalStateException and registering a default for the same code throws
        // IllegalArgumentException.
        assertThrows(IllegalStateException.class,
                () -> controller.requestPermissionsWithCallback(3, PERMS, callback("again")));
        assertThrows(IllegalArgumentException.class, () -> controller.registerCallback(3, callback("default")));

        controller.onRequestPermissionsResult(3, PERMS, new int[]{0});
        assertFalse(controller.hasCallback(3));
        // Once the one-shot callback has been used, a default for code 3 can be registered and
        // takes the next result.
        controller.registerCallback(3, callback("default"));
        controller.onRequestPermissionsResult(3, PERMS, new int[]{-1});
        assertEquals(List.of("once0", "default-1"), results);
    }

    @Test
    public void codesWithoutCallbacksAndDuplicateDefaultsThrow() {
        PermissionUiController controller = new PermissionUiController(activity);
        // Requesting, or receiving a result, for a code with no callback of either kind throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> controller.requestPermissions(5, PERMS));
        assertThrows(IllegalStateException.class,
                () -> controller.onRequestPermissionsResult(5, PERMS, new int[]{0}));
        controller.registerCallback(5, callback("default"));
        assertThrows(IllegalArgumentException.class, () -> controller.registerCallback(5, callback("other")));
        // After reset the default for code 5 is gone and getActivity throws IllegalStateException.
        controller.reset();
        assertFalse(controller.hasDefaultCallback(5));
        assertThrows(IllegalStateException.class, controller::getActivity);
    }
}
