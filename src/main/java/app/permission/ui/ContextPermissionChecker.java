/*
 * Answers permission queries against a stored Context, and its companion maps Permission values to
 * Android manifest permission strings for both this class and ActivityPermissionChecker. Grant
 * checks work with any context. The rationale check casts the context to Activity, so it needs an
 * activity-backed checker or it throws ClassCastException.
 */
package app.permission.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import app.permission.api.Permission;
import app.permission.api.PermissionChecker;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import lib.base.platform.permission.ActivityPermissions;
import lib.base.platform.permission.ContextPermissions;

public final class ContextPermissionChecker implements PermissionChecker {
  /**
   * A stateless holder for the mapping, shared by both checkers.
   */
  public static final Companion Companion = new Companion(null);
  private final Context context;

  public ContextPermissionChecker(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
  }

  @Override
  public boolean shouldShowRationale(Permission permission) {
    Intrinsics.checkNotNullParameter(permission, "permission");
    return ActivityPermissions.shouldShowRationale((Activity) this.context, Companion.toPermissionString(permission));
  }

  @Override
  public boolean isGranted(Permission permission) {
    Intrinsics.checkNotNullParameter(permission, "permission");
    return ContextPermissions.isGranted(this.context, Companion.toPermissionString(permission));
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * STORAGE maps to write external storage and LOCATION to fine location; any other value throws
     * NoWhenBranchMatchedException, so a new Permission constant needs a case here.
     */
    public final String toPermissionString(Permission permission) {
      Intrinsics.checkNotNullParameter(permission, "<this>");
      String permissionString;
      switch (permission) {
        case STORAGE:
          permissionString = Manifest.permission.WRITE_EXTERNAL_STORAGE;
          break;
        case LOCATION:
          permissionString = Manifest.permission.ACCESS_FINE_LOCATION;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      return permissionString;
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
