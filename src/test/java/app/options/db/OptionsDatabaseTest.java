/*
 * Checks that OptionsDatabase hands out one shared AppDatabase and that its first use creates
 * options.db on disk with an options table at the schema's version. An empty read transaction
 * makes the database open, and the file is then reopened read-only through the plain SQLite API to
 * inspect it apart from the app's own code.
 */
package app.options.db;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.storage.AppDatabase;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class OptionsDatabaseTest {
    @Test
    public void opensOptionsDbWithItsSchema() {
        AppDatabase database = OptionsDatabase.INSTANCE.getDatabase();
        assertSame(database, OptionsDatabase.INSTANCE.getDatabase());
        // The Kotlin lambda has to return Unit.INSTANCE; the transaction does no work and serves
        // to open the database so the file exists for the checks below.
        database.transaction(false, transaction -> Unit.INSTANCE);

        File file = RuntimeEnvironment.getApplication().getDatabasePath("options.db");
        assertTrue(file.exists());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = ?",
                     new String[]{"table", "options"})) {
            assertTrue(cursor.moveToFirst());
            // moveToFirst succeeds only if a table named options exists, and the user version
            // stored in the file must equal the schema version.
            assertEquals(AppDatabase.Companion.getSchema().getVersion(), db.getVersion());
        }
    }
}
