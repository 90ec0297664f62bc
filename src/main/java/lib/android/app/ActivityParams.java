/*
 * A private constructor means it is never instantiated.
 */
package lib.android.app;

/**
 * The type parameter of a BaseActivity that takes no parameters of its own.
 */
public final class ActivityParams {
    private ActivityParams() {
    }
}
