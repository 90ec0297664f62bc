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
import java.util.HashMap;
import java.util.Map;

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

public final class LocalAdProvider implements AdProvider {
    public static final String ADS_FILE = "ads/native_ads.json";
    private final Context context;
    private final Map<String, Integer> served = new HashMap<>();
    private JSONObject units;

    public LocalAdProvider(Context context) {
        this.context = context.getApplicationContext();
    }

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
     * The ad units of the local set, read once.
     */
    synchronized JSONObject getUnits() {
        if (units == null) {
            try (InputStream in = context.getAssets().open(ADS_FILE)) {
                units = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("units");
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + ADS_FILE, e);
            }
        }
        return units;
    }

    /**
     * The next ad of the unit in turn, skipping personalised ads for a restricted request; null
     * when the unit has none to serve (no fill).
     */
    synchronized JSONObject next(String key, boolean restricted) {
        JSONArray ads = getUnits().optJSONArray(key);
        if (ads == null) return null;
        int start = served.containsKey(key) ? served.get(key) : 0;
        for (int i = 0; i < ads.length(); i++) {
            int index = (start + i) % ads.length();
            JSONObject ad = ads.optJSONObject(index);
            if (restricted && ad.optBoolean("personalized")) continue;
            served.put(key, index + 1);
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
