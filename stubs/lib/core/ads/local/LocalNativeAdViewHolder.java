/*
 * Stand-in for the ad network SDK's native ad view: see LocalAdProvider. Inflates the plain ad
 * layout native_ad; a click on it opens the ad set by setNativeAd.
 */
package lib.core.ads.local;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.common.core.R;
import lib.core.ads.NativeAdData;
import lib.core.ads.NativeAdViewHolder;

final class LocalNativeAdViewHolder implements NativeAdViewHolder {
    private final View view;

    LocalNativeAdViewHolder(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.native_ad, null, false);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public TextView getAdLabelView() {
        return view.findViewById(R.id.ad_label);
    }

    @Override
    public TextView getHeadlineView() {
        return view.findViewById(R.id.ad_headline);
    }

    @Override
    public TextView getBodyView() {
        return view.findViewById(R.id.ad_body);
    }

    @Override
    public TextView getCallToActionView() {
        return view.findViewById(R.id.ad_call_to_action);
    }

    @Override
    public ImageView getIconView() {
        return view.findViewById(R.id.ad_icon);
    }

    @Override
    public TextView getAdvertiserView() {
        return view.findViewById(R.id.ad_advertiser);
    }

    @Override
    public RatingBar getStarRatingView() {
        return view.findViewById(R.id.ad_stars);
    }

    @Override
    public void setNativeAd(NativeAdData data) {
        View.OnClickListener open = v -> ((LocalNativeAd.Data) data).open();
        view.setOnClickListener(open);
        getCallToActionView().setOnClickListener(open);
    }
}
