/*
 * Turns the stored folder uri into DocumentFile access. setStorageUri keeps the permission and
 * saves the uri. getRoot reads the uri back as a file or a document tree, in which the
 * per-location sub-folders are found or made.
 */
package app.main.core.platform.storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

import app.core.GlobalState;
import app.core.Options2;

/**
 * The storage folder the user granted for landscapes. Its uri is kept in the options under
 * Options2's storage-folder key; the landscapes go into one sub-folder per Location.
 */
public final class LandscapeStorage {
    public enum Location {
        /**
         * dirName is the sub-folder's name, e.g. MY uses my.
         */
        MY("my"),
        IMPORTED("imported");

        public final String dirName;

        Location(String dirName) {
            this.dirName = dirName;
        }
    }

    private final Context context;

    public LandscapeStorage(Context context) {
        this.context = context;
    }

    /**
     * The stored folder uri, null until one is set.
     */
    public Uri getStorageUri() {
        Options2 options = GlobalState.getOptions();
        String value = options.getExtras().getString(Options2.getStorageFolderKey());
        return value == null ? null : options.resolveUri(value);
    }

    /**
     * Keeps the access to a picked document tree across restarts, then stores its uri.
     */
    public void setStorageUri(Uri uri) {
        // Only content uris carry grants that can be made persistent; a file uri is just stored.
        if ("content".equals(uri.getScheme())) {
            context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        GlobalState.getOptions().putString(Options2.getStorageFolderKey(), uri.toString());
    }

    public boolean hasPermittedStorage() {
        // Only checks that a uri is stored, not that it still works; isAccessible tests writing.
        return getStorageUri() != null;
    }

    /**
     * True when a folder is stored and can be written now.
     */
    public boolean isAccessible() {
        DocumentFile root = getRoot();
        return root != null && root.canWrite();
    }

    /**
     * The sub-folder for the location, made when missing; null without a usable storage folder.
     */
    public DocumentFile getFolder(Location location) {
        DocumentFile root = getRoot();
        if (root == null) return null;
        DocumentFile folder = root.findFile(location.dirName);
        // createDirectory gives null when the folder cannot be made, so the result can be null
        // even with a root.
        return folder != null ? folder : root.createDirectory(location.dirName);
    }

    private DocumentFile getRoot() {
        Uri uri = getStorageUri();
        if (uri == null) return null;
        // File uris use their path directly; every other uri is read as a document tree.
        if ("file".equals(uri.getScheme())) return DocumentFile.fromFile(new File(uri.getPath()));
        return DocumentFile.fromTreeUri(context, uri);
    }
}
