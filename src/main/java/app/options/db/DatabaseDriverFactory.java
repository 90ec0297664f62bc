/*
 * Creates an SQLDelight Android SQLite driver for a given schema and database name, using the
 * application context held by ContextHolder.
 */
package app.options.db;

import com.squareup.sqldelight.android.AndroidSqliteDriver;
import com.squareup.sqldelight.db.SqlDriver;

import rs.lib.mp.ContextHolder;

public final class DatabaseDriverFactory {
    public final SqlDriver createDriver(SqlDriver.Schema schema, String dbName) {
        // ContextHolder must already hold a context when this is called.
        return new AndroidSqliteDriver(schema, ContextHolder.INSTANCE.getContext(), dbName);
    }
}
