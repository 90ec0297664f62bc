/*
 * Stand-in for the ad network SDK's native ad: see LocalAdProvider.
 */
package lib.core.ads.local;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import lib.core.ads.AdListener;
import lib.core.ads.AdLoadListener;
import lib.core.ads.AdRequest;
import lib.core.ads.NativeAd;
import lib.core.ads.NativeAdData;

final class LocalNativeAd implements NativeAd {
    private final LocalAdProvider provider;
    private final String key;
    private final AdListener adListener;
    private final AdLoadListener loadListener;
    private boolean loading;
    private NativeAdData data;

    LocalNativeAd(LocalAdProvider provider, String key, AdListener adListener, AdLoadListener loadListener) {
        this.provider = provider;
        this.key = key;
        this.adListener = adListener;
        this.loadListener = loadListener;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Answers on a later turn of the main looper: the load listener, then onAdLoaded, or
     * onAdFailedToLoad when the unit has nothing to serve.
     */
    @Override
    public void load(AdRequest request) {
        loading = true;
        boolean restricted = ((LocalAdProvider.Request) request).restricted;
        new Handler(Looper.getMainLooper()).post(() -> answer(restricted));
    }

    private void answer(boolean restricted) {
        loading = false;
        JSONObject ad = provider.find(key, restricted);
        if (ad == null) {
            if (adListener != null) adListener.onAdFailedToLoad("No fill for " + key);
            return;
        }
        data = new Data(ad, adListener);
        if (loadListener != null) loadListener.onAdLoaded(data);
        if (adListener != null) adListener.onAdLoaded();
    }

    @Override
    public NativeAdData getData() {
        return data;
    }

    /**
     * One ad of the local set. The icon is a plain colour square, when the ad names a colour.
     */
    static final class Data implements NativeAdData {
        private final JSONObject ad;
        private final AdListener listener;
        private boolean destroyed;

        Data(JSONObject ad, AdListener listener) {
            this.ad = ad;
            this.listener = listener;
        }

        private String text(String name) {
            return ad.isNull(name) ? null : ad.optString(name);
        }

        @Override
        public String getHeadline() {
            return text("headline");
        }

        @Override
        public String getBody() {
            return text("body");
        }

        @Override
        public String getCallToAction() {
            return text("callToAction");
        }

        @Override
        public Image getIcon() {
            String color = text("iconColor");
            if (color == null) return null;
            return () -> new ColorDrawable(Color.parseColor(color));
        }

        @Override
        public String getAdvertiser() {
            return text("advertiser");
        }

        @Override
        public Double getStarRating() {
            return ad.isNull("starRating") ? null : ad.optDouble("starRating");
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        /**
         * A click on the shown ad: the network opens it and tells the listener.
         */
        void open() {
            if (!destroyed && listener != null) listener.onAdOpened();
        }
    }
}
