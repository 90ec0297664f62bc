/*
 * Asks whether a permission is granted and whether to explain it first.
 */
package app.permission.api;

public interface PermissionChecker {
    boolean shouldShowRationale(Permission permission);

    boolean isGranted(Permission permission);
}
