/*
 * Stand-in for the ad network SDK, which is not rebuilt here. Serves native ads from the small
 * local set in the asset "ads/native_ads.json" (ads listed per ad unit key) and answers each
 * load asynchronously on the main looper, as the network would.
 */
package lib.core.ads.local;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.core.ads.AdListener;
import lib.core.ads.AdLoadListener;
import lib.core.ads.AdProvider;
import lib.core.ads.AdRequest;
import lib.core.ads.AdRequestBuilder;
import lib.core.ads.NativeAd;
import lib.core.ads.NativeAdLoaderBuilder;
import lib.core.ads.NativeAdViewHolder;
import rs.lib.mp.ContextHolder;

public final class LocalAdProvider implements AdProvider {
    public static final String ADS_FILE = "ads/native_ads.json";

    @Override
    public NativeAdLoaderBuilder createLoaderBuilder(Context context, String key) {
        return new LoaderBuilder(key);
    }

    @Override
    public AdRequestBuilder createRequestBuilder() {
        return new RequestBuilder();
    }

    @Override
    public NativeAdViewHolder createViewHolder(LayoutInflater inflater) {
        return new LocalNativeAdViewHolder(inflater);
    }

    /**
     * The first ad of the unit that the request may have (a restricted request skips
     * personalised ads), read from the local set; null when there is none (no fill).
     */
    JSONObject find(String key, boolean restricted) {
        JSONArray ads;
        try (InputStream in = ContextHolder.INSTANCE.getContext().getAssets().open(ADS_FILE)) {
            ads = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("units").optJSONArray(key);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + ADS_FILE, e);
        }
        if (ads == null) return null;
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (restricted && ad.optBoolean("personalized")) continue;
            return ad;
        }
        return null;
    }

    private final class LoaderBuilder implements NativeAdLoaderBuilder {
        private final String key;
        private AdListener adListener;
        private AdLoadListener loadListener;

        LoaderBuilder(String key) {
            this.key = key;
        }

        @Override
        public NativeAdLoaderBuilder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        @Override
        public NativeAdLoaderBuilder setLoadListener(AdLoadListener listener) {
            loadListener = listener;
            return this;
        }

        @Override
        public NativeAd build() {
            return new LocalNativeAd(LocalAdProvider.this, key, adListener, loadListener);
        }
    }

    static final class Request implements AdRequest {
        final Location location;
        final boolean restricted;

        Request(Location location, boolean restricted) {
            this.location = location;
            this.restricted = restricted;
        }
    }

    private static final class RequestBuilder implements AdRequestBuilder {
        private Location location;
        private boolean restricted;

        @Override
        public AdRequestBuilder setLocation(Location location) {
            this.location = location;
            return this;
        }

        @Override
        public AdRequestBuilder restrictTargeting() {
            restricted = true;
            return this;
        }

        @Override
        public AdRequest build() {
            return new Request(location, restricted);
        }
    }
}
