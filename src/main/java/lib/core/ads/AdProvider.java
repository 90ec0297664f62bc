/*
 * Each factory method returns one of this package's interfaces; a request from
 * createRequestBuilder goes to the load of a NativeAd that a loader builder built.
 */
package lib.core.ads;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The app's door to an ad network: makes loaders, requests and the view holders that show a
 * loaded native ad.
 */
public interface AdProvider {
    /**
     * A loader for the ad unit named by key.
     */
    NativeAdLoaderBuilder createLoaderBuilder(Context context, String key);

    AdRequestBuilder createRequestBuilder();

    /**
     * Inflates the network's native ad layout.
     */
    NativeAdViewHolder createViewHolder(LayoutInflater inflater);
}
