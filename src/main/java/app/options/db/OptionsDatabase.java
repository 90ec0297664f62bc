/*
 * Lazily opens the options database once and returns the same AppDatabase on every call.
 */
package app.options.db;

import app.storage.AppDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class OptionsDatabase {
    public static final OptionsDatabase INSTANCE = new OptionsDatabase();

    private OptionsDatabase() {
    }

    /**
     * Kotlin's default lazy is synchronized, so the first getDatabase() call runs
     * OptionsDatabaseInitializer exactly once even under concurrent first access.
     */
    private static final Lazy<AppDatabase> database = LazyKt.lazy(OptionsDatabaseInitializer.INSTANCE);

    public final AppDatabase getDatabase() {
        return database.getValue();
    }
}
