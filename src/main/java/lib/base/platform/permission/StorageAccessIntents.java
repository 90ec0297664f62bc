/*
 * Only builds the intent; the caller launches it for a result and receives the chosen tree's URI,
 * and the persistable flag lets that grant be kept beyond the session.
 */
package lib.base.platform.permission;

import android.content.Intent;

/**
 * The intent of the system screen where the user picks a storage folder (a document tree) and
 * grants lasting read and write access to it.
 */
public final class StorageAccessIntents {
    private StorageAccessIntents() {
    }

    public static Intent create() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        return intent;
    }
}
