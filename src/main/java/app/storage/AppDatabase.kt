/*
 * Gives access to the options database through a driver. The companion creates the private
 * implementation and exposes its schema, which builds the single options table.
 */
package app.storage

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * The options database, as SQLDelight would generate it from one table of named values.
 */
interface AppDatabase : Transacter {
    companion object {
        val Schema: SqlDriver.Schema
            get() = AppDatabaseImpl.Schema

        /**
         * Lets callers write AppDatabase(driver) without seeing the implementation.
         */
        operator fun invoke(driver: SqlDriver): AppDatabase = AppDatabaseImpl(driver)
    }
}

private class AppDatabaseImpl(driver: SqlDriver) : TransacterImpl(driver), AppDatabase {
    object Schema : SqlDriver.Schema {
        override val version: Int
            get() = 1

        override fun create(driver: SqlDriver) {
            // trimMargin strips everything up to each |; the call passes no identifier and 0 bound
            // parameters.
            driver.execute(null, """
                |CREATE TABLE options (
                |  name TEXT NOT NULL PRIMARY KEY,
                |  value TEXT
                |)
                """.trimMargin(), 0)
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
        }
    }
}
