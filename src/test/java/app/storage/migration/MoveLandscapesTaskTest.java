/*
 * Tests MoveLandscapesTask, which moves .yla landscape files from the legacy directories that
 * LegacyPaths gives for 1 and 4 into the my and imported subfolders of the chosen storage folder,
 * and rewrites option values that pointed at the moved files. isEligible turns true once both a
 * storage folder and the read-storage permission are in place, and is false again after a move.
 * Other files stay put, a name clash in the target gets a numeric name instead of overwriting, and
 * a source that cannot be read is skipped in release but throws in a debug build.
 */
package app.storage.migration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import app.core.GlobalState;
import app.core.Options2;
import app.storage.legacy.LegacyPaths;
import rs.lib.mp.MpBuild;

@RunWith(RobolectricTestRunner.class)
public class MoveLandscapesTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Options2 options = GlobalState.getOptions();
    private File storage;
    private File myLegacy;
    private File importedLegacy;

    @Before
    public void setUp() throws IOException {
        myLegacy = new File(LegacyPaths.getDirPath(1));
        importedLegacy = new File(LegacyPaths.getDirPath(4));
        assertTrue(myLegacy.mkdirs() && importedLegacy.mkdirs());
        storage = tmp.newFolder("storage");
    }

    @After
    public void tearDown() throws IOException {
        MpBuild.isDebug = false;
        for (File dir : new File[]{myLegacy, importedLegacy}) {
            // Files.delete removes a symbolic link itself, so the broken link one test leaves
            // behind is cleared too.
            for (File file : dir.listFiles()) Files.delete(file.toPath());
        }
    }

    private static File write(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        // Files.writeString creates or truncates the file, writes UTF-8 text and returns the path.
        return Files.writeString(new File(dir, name).toPath(), text).toFile();
    }

    @Test
    public void movesLegacyLandscapesAndRewritesStoredUris() throws IOException {
        File mine = write(myLegacy, "a.yla", "mine");
        File notes = write(myLegacy, "notes.txt", "text");
        File imported = write(importedLegacy, "b.yla", "imported");
        assertFalse(MoveLandscapesTask.isEligible(app));
        GlobalState.getLandscapeStorage().setStorageUri(Uri.fromFile(storage));
        // A b.yla already in the imported target makes the moved copy take another name rather
        // than overwrite this one.
        File clash = write(new File(storage, "imported"), "b.yla", "old");
        // Two options point at legacy files by file URI and must be rewritten; the third points
        // elsewhere and must come out unchanged.
        options.putString("home_landscape", "file://" + mine.getAbsolutePath());
        options.putString("other_landscape", "file://" + imported.getAbsolutePath());
        options.putString("unrelated", "file:///elsewhere/c.yla");
        assertFalse(MoveLandscapesTask.isEligible(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(MoveLandscapesTask.isEligible(app));

        MoveLandscapesTask task = new MoveLandscapesTask();
        task.start();
        assertTrue(task.isSuccess());
        assertFalse(mine.exists() || imported.exists());
        assertTrue(notes.exists());
        File movedMine = new File(storage, "my/a.yla");
        assertEquals("mine", Files.readString(movedMine.toPath()));
        assertEquals("old", Files.readString(clash.toPath()));
        // Lists the imported folder without the clashing file, which leaves just the moved copy.
        File[] importedFiles = new File(storage, "imported").listFiles((dir, name) -> !name.equals("b.yla"));
        assertEquals(1, importedFiles.length);
        // The renamed copy gets a name of digits only with the .yla extension.
        assertTrue(importedFiles[0].getName().matches("\\d+\\.yla"));
        assertEquals("imported", Files.readString(importedFiles[0].toPath()));

        Bundle stored = options.getExtras();
        assertEquals(Uri.fromFile(movedMine).toString(), stored.getString("home_landscape"));
        assertEquals(Uri.fromFile(importedFiles[0]).toString(), stored.getString("other_landscape"));
        assertEquals("file:///elsewhere/c.yla", stored.getString("unrelated"));
        // A successful move sets movedToStorageKey, and after it the task is no longer eligible.
        assertTrue(options.getBoolean(Options2.movedToStorageKey, false));
        assertFalse(MoveLandscapesTask.isEligible(app));
    }

    @Test
    public void withoutStorageFolderNothingMovesAndFlagStaysOff() throws IOException {
        File mine = write(myLegacy, "a.yla", "mine");
        // start completes before it returns, so the checks can follow it directly.
        new MoveLandscapesTask().start();
        assertTrue(mine.exists());
        assertFalse(options.getBoolean(Options2.movedToStorageKey, false));
    }

    @Test
    public void unreadableSourceIsKeptInReleaseAndStopsADebugBuild() throws IOException {
        GlobalState.getLandscapeStorage().setStorageUri(Uri.fromFile(storage));
        // A link to a missing file gives a .yla entry whose content cannot be read.
        Path broken = Files.createSymbolicLink(new File(myLegacy, "broken.yla").toPath(),
                new File(tmp.getRoot(), "missing").toPath());
        File good = write(myLegacy, "good.yla", "good");
        MoveLandscapesTask task = new MoveLandscapesTask();
        task.start();
        // In release the unreadable link stays in place, the readable file still moves, and the
        // run counts as a success with the flag set.
        assertTrue(task.isSuccess());
        assertTrue(Files.isSymbolicLink(broken));
        assertFalse(good.exists());
        assertTrue(options.getBoolean(Options2.movedToStorageKey, false));

        MpBuild.isDebug = true;
        // With MpBuild.isDebug on, the same unreadable source ends the run with an Error whose
        // cause is the IOException; tearDown turns the flag off again.
        Error error = assertThrows(Error.class, () -> new MoveLandscapesTask().start());
        assertTrue(error.getCause() instanceof IOException);
    }
}
