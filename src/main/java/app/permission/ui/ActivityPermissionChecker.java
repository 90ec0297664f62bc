/*
 * Answers permission queries for one activity. Each Permission is mapped to its platform string
 * through ContextPermissionChecker's companion and then passed to the platform permission helpers.
 * The activity is held only weakly, so the checker does not keep it alive; every query fetches it
 * again and throws IllegalStateException once it has been collected.
 */
package app.permission.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.permission.api.Permission;
import app.permission.api.PermissionChecker;
import kotlin.jvm.internal.Intrinsics;
import lib.base.platform.permission.ActivityPermissions;
import lib.base.platform.permission.ContextPermissions;

public final class ActivityPermissionChecker implements PermissionChecker {
  private final WeakReference<Activity> activityRef;

  public ActivityPermissionChecker(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.activityRef = new WeakReference<>(activity);
  }

  /**
   * Both queries go through here, and there is no fallback when the activity is gone.
   */
  private final Activity getActivity() {
    Activity activity = this.activityRef.get();
    if (activity != null) {
      return activity;
    }
    throw new IllegalStateException("Required value was null.");
  }

  @Override
  public boolean shouldShowRationale(Permission permission) {
    Intrinsics.checkNotNullParameter(permission, "permission");
    return ActivityPermissions.shouldShowRationale(getActivity(), ContextPermissionChecker.Companion.toPermissionString(permission));
  }

  @Override
  public boolean isGranted(Permission permission) {
    Intrinsics.checkNotNullParameter(permission, "permission");
    return ContextPermissions.isGranted(this.getActivity(), ContextPermissionChecker.Companion.toPermissionString(permission));
  }
}
