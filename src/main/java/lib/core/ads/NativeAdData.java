/*
 * A read-only view of a loaded ad's text, icon and rating, plus destroy to release it; the nested
 * Image wraps the icon's Drawable.
 */
package lib.core.ads;

import android.graphics.drawable.Drawable;

/**
 * The assets of a loaded native ad. Optional assets are null.
 */
public interface NativeAdData {
    String getHeadline();

    String getBody();

    String getCallToAction();

    Image getIcon();

    String getAdvertiser();

    Double getStarRating();

    /**
     * Frees the ad; it must not be shown afterwards.
     */
    void destroy();

    interface Image {
        Drawable getDrawable();
    }
}
