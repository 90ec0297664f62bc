/*
 * A fluent builder: each setter returns the builder, and build yields the request given to
 * NativeAd.load.
 */
package lib.core.ads;

import android.location.Location;

/**
 * Targeting options of one ad request.
 */
public interface AdRequestBuilder {
    AdRequestBuilder setLocation(Location location);

    /**
     * Asks for ads that are not personalised.
     */
    AdRequestBuilder restrictTargeting();

    AdRequest build();
}
