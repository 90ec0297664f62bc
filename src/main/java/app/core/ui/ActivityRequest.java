/*
 * Holds what is needed to open a screen, with an extra Kotlin-style constructor for callers that
 * leave out extras or action.
 */
package app.core.ui;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A request to open a screen: its request code, the extras for it and an optional intent action.
 */
public final class ActivityRequest {
    public final int code;
    public final Bundle extras;
    public final String action;

    public ActivityRequest(int code, Bundle extras, String action) {
        this.code = code;
        this.extras = extras;
        this.action = action;
    }

    /**
     * Kotlin's default-arguments constructor: bit 1 of the mask means "extras takes its default"
     * (null), bit 2 the same for action.
     */
    public ActivityRequest(int code, Bundle extras, String action, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 gives null extras and a null action, and mask 4 gives only a null
        // action. code has no bit and is always taken as passed.
        this(code, (mask & 2) != 0 ? null : extras, (mask & 4) != 0 ? null : action);
    }
}
