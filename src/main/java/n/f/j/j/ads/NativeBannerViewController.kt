/*
 * Loads native ads and shows them inside host views, each keyed by a string id, falling back to a
 * "Remove ads" panel that opens the purchase screen when no ad is shown. Three maps keyed by the
 * same id hold the bound view, the loader ad and its loaded data, and presence in adDataById alone
 * decides which panel is visible. The flow is bindView, then start and loadAd, then the provider's
 * onAdLoaded callback, then renderAd and inflateAd. A single stopped flag shared by all ids gates
 * late load callbacks, and stop or stopAll tear views back down to the fallback.
 */
package n.f.j.j.ads

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.core.R
import app.license.AppState
import app.license.RemoteConfig
import app.common.core.ui.PurchaseIntents
import rs.lib.mp.Logger
import lib.core.ads.AdListener
import lib.core.ads.AdLoadListener
import lib.core.ads.AdProvider
import lib.core.ads.NativeAd
import lib.core.ads.NativeAdData
import lib.core.ads.NativeAdViewHolder
import rs.lib.mp.locale.Localizer
import yo.lib.mp.model.location.LocationInfos
import yo.lib.mp.model.location.LocationManager

class NativeBannerViewController(private val isPaid: Boolean) {
    /**
     * Each id keys all three maps; a view must be bound here before loadAd, renderAd or stop with
     * cached data runs, or checkNotNull throws.
     */
    private val viewsById = HashMap<String, View>()
    private val adsById = HashMap<String, NativeAd>()
    /**
     * Filled only on a successful load and removed by stop, so an entry here means an ad is
     * currently shown for that id.
     */
    private val adDataById = HashMap<String, NativeAdData>()
    /**
     * One flag for the whole controller, not per id: stopping any id blocks loaded callbacks for
     * every id until start is called again.
     */
    private var stopped = false
    private var debug: Boolean = false
    private var logTag = ""

    /**
     * Listener that will navigate to Remove Ads screen.
     */
    private val noAdsClickListener = View.OnClickListener { view ->
        onNoAdsClick(view)
    }

    /**
     * Builds a loader for the key, adds optional location targeting, starts the request and
     * records the ad so the load callback can read its data back from adsById.
     */
    private fun loadAd(key: String) {
        log("loadAd: $key")
        val isLoading = adsById[key]?.isLoading ?: false
        // A request already in flight for this key is not duplicated; a finished or missing one
        // lets a fresh ad replace the map entry.
        if (isLoading) return
        val view = checkNotNull(viewsById[key])

        val builder = adProvider
            .createLoaderBuilder(view.context, key)
            .setAdListener(object : AdListener {
                override fun onAdFailedToLoad(error: String?) {
                    // A failed load goes through stop, which leaves the "Remove ads" panel showing
                    // and sets the shared stopped flag.
                    stop(key)
                }

                override fun onAdOpened() {
                    log("onAdOpened")
                }

                override fun onAdLoaded() {
                    log("onAdLoaded, key: $key, ads: ${adsById.size}, dataKeys: ${adDataById.keys}, viewKeys: ${viewsById.keys}, stopped=$stopped")
                    if (stopped) return
                    // Read from the map rather than captured, so the callback gets whichever ad
                    // was last stored for this key; it is stored only after load is called.
                    val nativeAd = adsById.get(key)
                    if (nativeAd == null) {
                        log("Missing ad: $key")
                        return
                    }
                    adDataById[key] = nativeAd.getData()
                    renderAd(key)
                }
            })
            .setLoadListener(object : AdLoadListener {
                override fun onAdLoaded(data: NativeAdData?) {
                    log("onAdLoaded: $key, data: $data, stopped: $stopped")
                }
            })
        /**
         * can be used to set targeting options
         */
        val targetingOptions = adProvider.createRequestBuilder()
        // Location is attached only when the remote flag is on and the selected location id
        // resolves to known location info.
        val isLocationEnabled = remoteConfig.getFlag("ad_set_location")
        val info = LocationInfos.get(locationManager.resolveId(locationManager.getSelectedId()))
        if (info != null && isLocationEnabled) {
            val point = info.earthPosition
            val loc = android.location.Location("weatherapp")
            loc.latitude = point.latitude
            loc.longitude = point.longitude
            // Android Location accuracy is in meters, so this reports the position as roughly
            // within 1 km.
            loc.accuracy = 1000f
            targetingOptions.setLocation(loc)
        }

        if (!isPaid) {
            targetingOptions.restrictTargeting()
        }

        val nativeAd = builder.build()
        nativeAd.load(targetingOptions.build())
        adsById[key] = nativeAd
    }

    private val adProvider: AdProvider
        get() = AdProviderLocator.locate()

    private val locationManager: LocationManager
        get() {
            return AppState.INSTANCE.getLocationRepository()
        }
    private val remoteConfig: RemoteConfig
        get() {
            return AppState.INSTANCE.getRemoteConfig()
        }

    private fun log(message: String) {
        if (debug) {
            Logger.debug(className(), message)
        }
    }

    private fun className(): String {
        return "NativeBannerViewController(" + logTag + ")"
    }

    /**
     * Updates an inflated Ad layout with [nativeAd] data.
     */
    private fun bindAdToView(holder: NativeAdViewHolder, nativeAd: NativeAdData) {
        holder.getHeadlineView().text = nativeAd.getHeadline()
        val bodyView = holder.getBodyView()
        val body = checkNotNull(nativeAd.getBody())

        // Longer bodies get smaller text: 100 characters gives 12dp, 60 gives 14dp, and 40 or
        // fewer give 18dp.
        bodyView.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            if (body.length > 80) 12f else if (body.length > 40) 14f else 18f
        )
        bodyView.text = body

        holder.getCallToActionView().setText(nativeAd.getCallToAction())

        val icon = nativeAd.icon
        val drawable = icon?.getDrawable()
        val iconView = holder.getIconView()
        // INVISIBLE rather than GONE keeps the icon's space in the layout when the ad has no icon
        // image.
        if (drawable == null) {
            iconView.setVisibility(View.INVISIBLE)
        } else {
            iconView.setImageDrawable(drawable)
            iconView.setVisibility(View.VISIBLE)
        }
        if (nativeAd.getAdvertiser() == null) {
            holder.getAdvertiserView().setVisibility(View.GONE)
        } else {
            holder.getAdvertiserView().setVisibility(View.VISIBLE)
            holder.getAdvertiserView().text = nativeAd.getAdvertiser()
        }
        val starRating = nativeAd.getStarRating()
        // A zero rating is treated like a missing one and hides the stars.
        if (starRating != null && starRating!=0.0) {
            holder.getStarRatingView().rating = starRating.toFloat()
            holder.getStarRatingView().visibility = View.VISIBLE
        } else {
            holder.getStarRatingView().visibility = View.GONE
        }
        holder.setNativeAd(nativeAd)
    }

    /**
     * Inflates a layout with Native Ad contents and adds it to specified view.
     * Also updates the view with [nativeAd] data.
     */
    private fun inflateAd(adFrame: ViewGroup, nativeAd: NativeAdData) {
        val context = adFrame.context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val adViewHolder = adProvider
            .createViewHolder(inflater)
        adViewHolder.getAdLabelView().setText("Ad")

        bindAdToView(adViewHolder, nativeAd)

        // Clearing first keeps a single ad layout in the frame when a recycled view is rendered
        // again.
        adFrame.removeAllViews()
        adFrame.addView(adViewHolder.view)
    }

    /**
     * Inflates the cached data if any, then syncs panel visibility; with no data it only shows the
     * fallback.
     */
    private fun renderAd(key: String) {
        log("renderAd: $key")
        val view = checkNotNull(viewsById[key])
        val adFrame = view.findViewById<ViewGroup>(R.id.ads_container)
        val adData = adDataById[key]
        if (adData != null) {
            inflateAd(adFrame, adData)
        }
        updateVisibility(key)
    }

    /**
     * Clears the shared stopped flag, shows the fallback panel until data arrives, and requests an
     * ad.
     */
    fun start(id: String) {
        log("start: $id")
        stopped = false
        updateVisibility(id)
        loadAd(id)
    }

    /**
     * Makes exactly one of the two containers visible, depending only on whether loaded data
     * exists for the key; unbound keys are ignored.
     */
    private fun updateVisibility(key: String) {
        val adData = adDataById[key]
        val hasAd = adData != null
        val view = viewsById[key]
        if (view == null) return
        log("update: $key")
        val removeAdsContainer = view.findViewById<ViewGroup>(R.id.no_ads_container)
        removeAdsContainer.visibility = if (hasAd) View.GONE else View.VISIBLE
        // Set on every update so the fallback panel always opens the purchase screen when clicked.
        removeAdsContainer.setOnClickListener(noAdsClickListener)
        if (!hasAd) {
            setRemoveAdsLabel(key)
        }
        val adsContainer = view.findViewById<ViewGroup>(R.id.ads_container)
        adsContainer.visibility = if (hasAd) View.VISIBLE else View.GONE
    }

    private fun setRemoveAdsLabel(key: String) {
        val view = viewsById[key]
        val removeAdsContainer = view?.findViewById<View>(R.id.no_ads_container)
        if (removeAdsContainer != null) {
            val removeAdsLabel = removeAdsContainer.findViewById<TextView>(R.id.remove_ads_label)
            if (removeAdsLabel != null) {
                removeAdsLabel.text = Localizer.translate("Remove ads")
            }
        }
    }

    /**
     * Empties the ad frame and releases the loaded data before hiding it, so the view falls back
     * to the "Remove ads" panel.
     */
    fun stop(id: String) {
        log("stop: $id")
        val adData = adDataById[id]
        if (adData != null) {
            val view = checkNotNull(viewsById[id])
            view.findViewById<ViewGroup>(R.id.ads_container).removeAllViews()
            adData.destroy()
            adDataById.remove(id)
        }
        updateVisibility(id)
        // Set after the visibility update, so the flag applies to any callback arriving later, for
        // every id.
        stopped = true
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /**
     * Is used for logging
     */
    fun setLogTag(logTag: String) {
        this.logTag = logTag
    }

    /**
     * A view rebound for an id that already has loaded data is re-rendered from cache with no new
     * request; otherwise a load starts.
     */
    fun bindView(id: String, view: View) {
        log("bindView: $id, $view")
        viewsById[id] = view
        if (!adDataById.containsKey(id)) {
            start(id)
        } else {
            renderAd(id)
        }
    }

    fun stopAll() {
        // Iterates a copy of the keys, so the loop does not read the live map while stopping.
        val keys = ArrayList(viewsById.keys)
        log("stopAll: ${keys.size}")
        for (key in keys) {
            stop(key)
        }
        stopped = true
    }

    /**
     * Stops every bound id first so loaded data is destroyed, then drops all views, ads and data.
     */
    fun dispose() {
        log("dispose")
        stopAll()
        viewsById.clear()
        adsById.clear()
        adDataById.clear()
    }

    private fun onNoAdsClick(noAdsView: View) {
        log("onNoAdsClick")
        val context = noAdsView.context
        // Opens the purchase screen from the clicked view's own context.
        val intent = PurchaseIntents.noAdsIntent(context, 0, false, false)
        context.startActivity(intent)
    }

    companion object
}
