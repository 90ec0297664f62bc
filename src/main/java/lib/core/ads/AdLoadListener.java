/*
 * Receives the assets of a native ad once one has loaded.
 */
package lib.core.ads;

public interface AdLoadListener {
    void onAdLoaded(NativeAdData data);
}
