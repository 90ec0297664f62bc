/*
 * Fluent setup of an ad's listeners before build makes the NativeAd.
 */
package lib.core.ads;

public interface NativeAdLoaderBuilder {
    NativeAdLoaderBuilder setAdListener(AdListener listener);

    NativeAdLoaderBuilder setLoadListener(AdLoadListener listener);

    NativeAd build();
}
