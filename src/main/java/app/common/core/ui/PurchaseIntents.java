/*
 * Builds the purchase screen's intents; the remove-ads intent is a plain view action on the link
 * that StoreLinks.getReviewUrl returns.
 */
package app.common.core.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.license.StoreLinks;

/**
 * Intents of the purchase flow.
 */
public final class PurchaseIntents {
    /**
     * No instances; the class only holds static factories.
     */
    private PurchaseIntents() {
    }

    /**
     * The remove-ads screen: the full version's store page (the paid package, whatever the
     * licence). The store page takes none of the screen's options (source, trial, discount).
     */
    public static Intent noAdsIntent(Context context, int source, boolean trial, boolean discount) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(StoreLinks.getReviewUrl()));
    }
}
