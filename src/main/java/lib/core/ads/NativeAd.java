/*
 * Built by a NativeAdLoaderBuilder; isLoading and getData let a caller poll the state that the
 * listeners report.
 */
package lib.core.ads;

/**
 * One native ad slot. load answers later, through the loader's listeners.
 */
public interface NativeAd {
    /**
     * True from load until the network has answered.
     */
    boolean isLoading();

    void load(AdRequest request);

    /**
     * The loaded ad, null before the first successful load.
     */
    NativeAdData getData();
}
