/*
 * Process-wide static debug flag and store type, the store defaulting to PLAY_STORE.
 */
package app.license;

public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();
    public static boolean debug;
    public static StoreType store = StoreType.PLAY_STORE;

    private AppSettings() {
    }
}
