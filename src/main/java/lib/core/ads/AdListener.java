/*
 * Callbacks about an ad's load result and its opening.
 */
package lib.core.ads;

public interface AdListener {
    void onAdFailedToLoad(String error);

    void onAdOpened();

    void onAdLoaded();
}
