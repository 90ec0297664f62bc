/*
 * Zero-argument function that builds the options AppDatabase, used as the lazy initializer in
 * OptionsDatabase.
 */
package app.options.db;

import app.storage.AppDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OptionsDatabaseInitializer extends Lambda<AppDatabase> implements Function0<AppDatabase> {
    public static final OptionsDatabaseInitializer INSTANCE = new OptionsDatabaseInitializer();

    OptionsDatabaseInitializer() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public final AppDatabase invoke() {
        DatabaseDriverFactory driverFactory = new DatabaseDriverFactory();
        AppDatabase.Companion companion = AppDatabase.Companion;
        // Opens a driver for AppDatabase's own schema on the file named options.db, then wraps it
        // through the companion's invoke.
        return companion.invoke(driverFactory.createDriver(companion.getSchema(), "options.db"));
    }
}
