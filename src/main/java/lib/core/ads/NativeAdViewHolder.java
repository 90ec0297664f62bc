/*
 * Exposes each asset view of the inflated layout so a caller can fill them from NativeAdData and
 * then pass the same data to setNativeAd; getView is the root.
 */
package lib.core.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of an inflated native ad layout.
 */
public interface NativeAdViewHolder {
    View getView();

    TextView getAdLabelView();

    TextView getHeadlineView();

    TextView getBodyView();

    TextView getCallToActionView();

    ImageView getIconView();

    TextView getAdvertiserView();

    RatingBar getStarRatingView();

    /**
     * Hands the ad shown in the views to the network (click and impression tracking).
     */
    void setNativeAd(NativeAdData data);
}
