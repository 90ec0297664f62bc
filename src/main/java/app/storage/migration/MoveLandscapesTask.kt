/*
 * Moves landscape files from the two legacy directories into the storage folders, first MY and
 * then IMPORTED. Each copied file is recorded in landscapeFiles under its old file URI and its
 * source is deleted. Once both folders are processed, the moved flag is set so isEligible() turns
 * false. When the task finishes, doFinish() uses the map to rewrite stored URIs to the new
 * document URIs.
 */
package app.storage.migration

import android.Manifest
import android.content.Context
import app.core.GlobalState
import app.core.Options2
import app.main.core.platform.storage.LandscapeStorage
import app.storage.legacy.LegacyPaths
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import lib.base.platform.permission.ContextPermissions
import rs.lib.mp.ContextHolder
import rs.lib.mp.MpBuild
import rs.lib.mp.Logger
import rs.lib.mp.io.StreamUtils
import rs.lib.mp.task.Task
import rs.lib.mp.task.TaskEvent

class MoveLandscapesTask : Task() {
    /**
     * Maps a legacy landscape file uri to its source and target files
     */
    val landscapeFiles = mutableMapOf<String, MoveEntry>()

    private val utils = MigrationUtils()

    override fun doRun() {
        Logger.i("MoveLandscapesToPermittedStorageTask", "doRun")
        // Cleared so a rerun starts with no entries from an earlier run.
        landscapeFiles.clear()
        val landscapeStorage = GlobalState.getLandscapeStorage()
        // If the MY folder is missing, nothing is moved and the flag stays unset.
        val myFolder = landscapeStorage.getFolder(LandscapeStorage.Location.MY) ?: return
        val myDir = LegacyPaths.getDirPath(LegacyPaths.KIND_MY)
        moveFiles(File(myDir), myFolder)
        // If this folder is missing, the MY files are already moved but the flag is not set.
        val importedFolder = landscapeStorage.getFolder(LandscapeStorage.Location.IMPORTED) ?: return
        val importedDir = LegacyPaths.getDirPath(LegacyPaths.KIND_IMPORTED)
        moveFiles(File(importedDir), importedFolder)
        GlobalState.getOptions().putBoolean(Options2.movedToStorageKey, true)
    }

    private fun moveFiles(dir: File, folder: DocumentFile) {
        val files = dir.listFiles() ?: return
        for (file in files) {
            // Only plain files whose name ends with "yla" are moved; subdirectories are skipped.
            if (file.isDirectory) continue
            if (!file.name.endsWith("yla")) continue
            Logger.i("MoveLandscapesToPermittedStorageTask", "doRun: copying ${file.absolutePath}")

            // On a name clash the target gets a name built from the current time in milliseconds
            // plus ".yla", so an existing file is not overwritten.
            val target = if (folder.findFile(file.name) != null) {
                folder.createFile("application/yowindow", "${System.currentTimeMillis()}.yla")
            } else {
                folder.createFile("application/yowindow", file.name)
            }

            // A failed createFile throws IllegalStateException, which the IOException handler
            // below does not catch, so the whole run stops.
            if (target == null) throw IllegalStateException("Required value was null.")
            try {
                val output = appContext.contentResolver.openOutputStream(target.uri)
                    ?: throw IllegalStateException("Required value was null.")
                // Closed here too, so an input that fails to open leaves no open target.
                output.use {
                    val input = FileInputStream(file)
                    StreamUtils.copy(input, output)
                }
                // An entry is recorded only after the copy completes, so doFinish() rewrites only
                // URIs of files that reached their target.
                val fileEntry = MoveEntry(file, target)
                landscapeFiles[fileEntry.getUri()] = fileEntry
            } catch (e: IOException) {
                // Debug builds rethrow; release builds log, keep the source file and record no
                // entry.
                if (MpBuild.isDebug) throw Error(e)
                Logger.error(e)
                continue
            }
            // The source is deleted only after a successful copy.
            file.delete()
        }
    }

    override fun doFinish(event: TaskEvent) {
        // With nothing copied there are no URIs to rewrite.
        if (landscapeFiles.isEmpty()) return

        utils.updateFileUris(
            { value -> landscapeFiles.containsKey(value) },
            { landscapeId ->
                val entry = landscapeFiles[landscapeId] ?: throw IllegalStateException("Required value was null.")
                entry.target.uri.toString()
            }
        )
    }

    private val appContext: Context
        get() = ContextHolder.INSTANCE.getContext()

    /**
     *  entry to map landscape uri to source and target
     */
    class MoveEntry(private val source: File, @JvmField var target: DocumentFile) {
        fun getUri(): String = "file://" + source.absolutePath
    }

    companion object {
        /**
         * Eligible only when permitted storage exists, the move has not been recorded and
         * read-external-storage permission is granted.
         */
        @JvmStatic
        fun isEligible(context: Context) =
            GlobalState.getLandscapeStorage().hasPermittedStorage()
                    && !GlobalState.getOptions().getBoolean(Options2.movedToStorageKey, false)
                    && ContextPermissions.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
