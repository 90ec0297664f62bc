/*
 * Answers permission questions by handing each one to a ContextPermissionChecker built for that
 * call.
 */
package app.main.core.platform;

import app.permission.api.Permission;
import app.permission.api.PermissionChecker;
import app.permission.ui.ContextPermissionChecker;
import rs.lib.mp.ContextHolder;

/**
 * The program's own permission checker, over the application context held by ContextHolder at
 * the time of each call.
 */
public final class DefaultPlatformBridge implements PermissionChecker {
    private PermissionChecker checker() {
        // A new checker is built per call, so it always uses the context ContextHolder holds now;
        // that context must already be set, as MainApplication does at start.
        return new ContextPermissionChecker(ContextHolder.INSTANCE.getContext());
    }

    @Override
    public boolean shouldShowRationale(Permission permission) {
        return checker().shouldShowRationale(permission);
    }

    @Override
    public boolean isGranted(Permission permission) {
        return checker().isGranted(permission);
    }
}
