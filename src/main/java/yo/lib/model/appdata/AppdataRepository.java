/*
 * Stores each app data file's expiry moment in a private SharedPreferences file named
 * appdata_usage. The path is the key, so marking the same path again overwrites the earlier
 * moment.
 */
package yo.lib.model.appdata;

import android.content.Context;
import android.content.SharedPreferences;

import rs.lib.mp.ContextHolder;

/**
 * Downloaded app data files (sound packs, landscapes): when each was last used and for how long
 * it is kept after that.
 */
public final class AppdataRepository {
    /**
     * Thirty days is 30·24·60·60·1000 = 2,592,000,000 ms; the long literal keeps this product from
     * overflowing int.
     */
    public static final long LANDSCAPE_EXPIRATION_AGE_MS = 30L * 24 * 60 * 60 * 1000;

    private SharedPreferences getPrefs() {
        return ContextHolder.INSTANCE.getContext().getSharedPreferences("appdata_usage", Context.MODE_PRIVATE);
    }

    /**
     * Records that the file at path (below the app data folder) is used now and keeps it
     * expirationAge milliseconds more.
     */
    public void markFileUsage(String path, long expirationAge) {
        getPrefs().edit().putLong(path, System.currentTimeMillis() + expirationAge).apply();
    }
}
