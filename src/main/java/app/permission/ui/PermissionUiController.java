/*
 * Tracks callbacks for permission requests by request code and routes the system's answers back to
 * them. Default callbacks are registered once with registerCallback and kept until reset, while
 * one-shot callbacks are stored by requestPermissionsWithCallback and removed when their result
 * arrives. A request first checks the current grants and answers at once when all are held;
 * otherwise it asks the system through the fragment or activity. The host must then forward its
 * onRequestPermissionsResult here so the matching callback runs.
 */
package app.permission.ui;

import android.annotation.TargetApi;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rs.lib.mp.Logger;
import java.util.Arrays;
import rs.lib.mp.Analytics;

/**
 * Requests permissions through a fragment or an activity
 * and delivers the grant results to the callbacks registered for the request code.
 */
public final class PermissionUiController {
    public static final Companion companion = new Companion(null);
    /**
     * Long-lived callbacks per request code; delivering a result never removes them.
     */
    private final SparseArray<GrantResultCallback> defaultCallbacks = new SparseArray<>();
    /**
     * Pending one-shot callbacks, at most one per code, each removed on delivery.
     */
    private SparseArray<GrantResultCallback> callbacks = new SparseArray<>();
    /**
     * The constructors set only one of fragment and activity, and reset clears both.
     */
    private Fragment fragment;
    private Activity activity;

    public PermissionUiController( Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    public PermissionUiController(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * Throws while a one-shot callback is still pending on the code, so two overlapping requests
     * cannot share a code.
     */
    private final void putCallback(int code, GrantResultCallback callback) {
        if(this.hasCallback(code)) {
            throw new IllegalStateException(Intrinsics.stringPlus("Permission is already being requested on this code, requestCode=", code));
        } else {
            this.callbacks.put(code, callback);
        }
    }

    public final void reset() {
        this.fragment = null;
        this.activity = null;
        this.callbacks.clear();
        this.defaultCallbacks.clear();
    }

    /**
     * Prefers the activity given directly, else the fragment's activity; requireActivity throws
     * when the fragment is detached, and with neither host set, as after reset, this throws
     * IllegalStateException.
     */
    public final Activity getActivity() {
        Activity activity = this.activity;
        if(activity == null) {
            Fragment fragment = this.fragment;
            activity = fragment == null? null:fragment.requireActivity();
            if(activity == null) {
                throw new IllegalStateException("Required value was null.");
            }
        }

        return activity;
    }

    public final boolean hasDefaultCallback(int code) {
        return this.defaultCallbacks.get(code) != null;
    }

    public final boolean hasCallback(int code) {
        return this.callbacks.get(code) != null;
    }

    /**
     * A pending one-shot callback wins over a default one for the same code and is removed before
     * it runs, while a default callback stays registered; with neither present this throws
     * IllegalStateException.
     */
    public final void onRequestPermissionsResult( int code,  String[] permissions,  int[] grantResults) {
        boolean isEmpty = true;
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        Logger.log("PermissionUiController", "onRequestPermissionsResult: code=%d", code);
        if(permissions.length != 0) {
            isEmpty = false;
        }

        // Only the first permission is checked for the analytics event, and grantResults is
        // expected to have an entry for it. A request led by fine location logs allowed or denied.
        if(!isEmpty && Intrinsics.areEqual(Manifest.permission.ACCESS_FINE_LOCATION, permissions[0])) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

            Analytics.instance.logEvent(granted ? "geo_location_access_allowed" : "geo_location_access_denied", null);
        }

        GrantResultCallback defaultCallback = this.defaultCallbacks.get(code);
        GrantResultCallback callback = this.callbacks.get(code);
        if(defaultCallback == null && callback == null) {
            throw new IllegalStateException(Intrinsics.stringPlus("callback not found for code, requestCode=", code));
        } else {
            GrantResultCallback target;
            if(callback != null) {
                this.callbacks.remove(code);
                target = callback;
            } else {
                target = defaultCallback;
            }

            target.onResult(grantResults);
        }
    }

    /**
     * Rejects a code that already has a default or pending callback with IllegalArgumentException,
     * so each code keeps a single owner.
     */
    public final void registerCallback(int requestCode,  GrantResultCallback callback) {
        if(!(this.defaultCallbacks.get(requestCode) == null)) {
            throw new IllegalArgumentException(Intrinsics.stringPlus("Default callback already registered for ", requestCode));
        } else {
            if(this.callbacks.get(requestCode) != null) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("Callback already registered for ", requestCode));
            } else {
                this.defaultCallbacks.put(requestCode, callback);
            }
        }
    }

    /**
     * Needs a default callback for the code; the request then proceeds as if that callback had
     * been passed explicitly.
     */
    public final void requestPermissions(int requestCode,  String[] permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Logger.log("PermissionUiController", "requestPermissions: code=%d, perm=%s", requestCode, Arrays.toString(permissions));
        GrantResultCallback defaultCallback = this.defaultCallbacks.get(requestCode);
        if(defaultCallback == null) {
            throw new IllegalStateException(Intrinsics.stringPlus("No default callback for request code ", requestCode));
        } else {
            this.requestPermissionsWithCallback(requestCode, permissions, defaultCallback);
        }
    }

    /**
     * Before M every permission is reported granted without asking. From M on, each is checked:
     * two permissions with the second denied give granted then denied, allGranted turns false, and
     * the system is asked. An empty array counts as all granted and calls back at once with an
     * empty result.
     */
    @TargetApi(value = Build.VERSION_CODES.M)
    public final void requestPermissionsWithCallback(int requestCode,  String[] permissions,  GrantResultCallback callback) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Logger.log("PermissionUiController", "requestPermissions: code=%d, perm=%s", requestCode, Arrays.toString(permissions));
        int[] results = new int[permissions.length];
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int i = 0;
            for(int last = permissions.length - 1; i <= last; ++i) {
                results[i] = PackageManager.PERMISSION_GRANTED;
            }

            callback.onResult(results);
        } else {
            boolean allGranted = true;
            int i = 0;

            for(int last = permissions.length - 1; i <= last; ++i) {
                results[i] = ContextCompat.checkSelfPermission(this.getActivity(), permissions[i]);
                allGranted = allGranted && results[i] == PackageManager.PERMISSION_GRANTED;
            }

            if(allGranted) {
                callback.onResult(results);
            } else {
                // When the code has a default callback, the passed callback is not stored, so the
                // system's answer reaches the default callback instead.
                if(this.defaultCallbacks.get(requestCode) == null) {
                    this.putCallback(requestCode, callback);
                }

                // The system request is asynchronous, and its answer comes back through
                // onRequestPermissionsResult.
                if(this.fragment != null) {
                    fragment.requestPermissions(permissions, requestCode);
                }

                if(this.activity != null) {
                    activity.requestPermissions(permissions, requestCode);
                }
            }

        }
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
