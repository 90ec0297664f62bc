/*
 * Reports the screen density through one shared instance, reading it on each call from the context
 * that ContextHolder holds, which MainApplication sets at start.
 */
package app.core.android;

import rs.lib.mp.ContextHolder;

/**
 * The device's display facts, read from the app context's resources.
 */
public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    public float getDensity() {
        return ContextHolder.INSTANCE.getContext().getResources().getDisplayMetrics().density;
    }
}
