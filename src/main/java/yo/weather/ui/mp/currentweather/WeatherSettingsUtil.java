/*
 * Holds the weather settings of one location and writes provider and station choices back to the
 * location repository from AppState. loadLocation or reloadLocation must run first, because it
 * fills locationInfo and currentInfo, which every getter and handler below reads. Until then,
 * provider lookups return null and the selection handlers change nothing. The handlers edit
 * currentInfo in place; when asked to save, they apply it and then invalidate and apply the
 * location manager. A lazily built GeoHelper serves isNight.
 */
package yo.weather.ui.mp.currentweather;

import base.util.text.StringUtil;
import app.license.AppState;
import core.app.model.host.weather.WeatherProviders;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rs.lib.mp.ErrorReporter;
import rs.lib.mp.Logger;
import rs.lib.mp.geo.GeoHelper;
import rs.lib.mp.geo.GeoPoint;
import yo.lib.mp.model.location.Location2;
import yo.lib.mp.model.location.LocationInfos;
import yo.lib.mp.model.location.LocationManager;
import yo.lib.mp.model.location.StationInfo;
import yo.lib.mp.model.location.geo.GeoLocationInfo;

public final class WeatherSettingsUtil {
    public static final Companion Companion = new Companion(null);
    /**
     * The id passed to the last loadLocation call; getCoordinates compares it with "#home".
     */
    private String locationId;
    private final Lazy<GeoHelper> geoHelperLazy;
    private Location2 locationInfo;
    /**
     * The location whose provider settings are edited, resolved through resolveId; it stays null
     * until a load resolves one.
     */
    private Location2 currentInfo;

    private final LocationManager getLocationModel() {
        return AppState.INSTANCE.getLocationRepository();
    }

    private final GeoHelper getGeoHelper() {
        return geoHelperLazy.getValue();
    }

    /**
     * The edited location is applied first, then the manager is invalidated and applied. With no
     * location loaded, only the manager steps run.
     */
    public final void applyChanges() {
        Location2 location = this.currentInfo;

        if (location != null) {
            location.apply();
        }
        getLocationModel().invalidate();
        getLocationModel().apply();
    }

    public final Location2 getCurrentInfo() {
        return this.currentInfo;
    }

    /**
     * Uses the location's forecast choice, or else the effective default, and then resolves it. An
     * unresolved id yields an empty string rather than null.
     */
    public final String getForecastProviderId() {
        String request = getRequestValue("forecast");
        String providerId = request != null ? request : WeatherProviders.getEffectiveDefaultProviderId("forecast");
        String resolvedId = WeatherProviders.resolveProviderId("forecast", providerId);
        return resolvedId != null ? resolvedId : "";
    }

    /**
     * Returns null when no location is loaded; otherwise returns whatever the location stores for
     * that request.
     */
    public final String getRequestValue(String requestId) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Location2 info = currentInfo;
        String providerId;
        if (info == null) {
            providerId = null;
        }
        else {
            providerId = info.getProviderId(requestId);
        }
        return providerId;
    }

    public final Location2 getLocationInfo() {
        return this.locationInfo;
    }

    /**
     * The device geolocation is used only when geolocation is enabled and the loaded id is
     * "#home". Otherwise this returns the loaded location's position, or (0, 0) when none is
     * loaded.
     */
    public final GeoPoint getCoordinates() {
        Location2 currentInfo = this.currentInfo;
        double latitude = 0.0;
        double longitude;
        if (!getLocationModel().isGeoLocationEnabled() || !StringUtil.equal(locationId, "#home")) {
            if (currentInfo != null) {
                longitude = currentInfo.getEarthPosition().getLongitude();
                latitude = currentInfo.getEarthPosition().getLatitude();
            }
            else {
                longitude = 0.0;
                latitude = 0;
            }
        }
        else {
            GeoLocationInfo home = getLocationModel().getGeoLocationInfo();
            latitude = home.getLatitude();
            longitude = home.getLongitude();
        }
        return new GeoPoint(latitude, longitude);
    }

    public final void reloadLocation() {
        loadLocation(getLocationModel().getSelectedId());
    }

    /**
     * currentInfo is replaced only when the id resolves, so a failed resolve keeps the previous
     * location. locationInfo is required: an unresolved info id throws IllegalStateException,
     * after locationId has already been updated.
     */
    public final void loadLocation(String locationId) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        this.locationId = locationId;
        String currentId = getLocationModel().resolveId(locationId);
        if (currentId != null) {
            this.currentInfo = LocationInfos.get(currentId);
        }
        String locationInfoId = getLocationModel().resolveInfoId(locationId);
        if (locationInfoId == null) {
            throw new IllegalStateException("Required value was null.");
        }
        this.locationInfo = LocationInfos.get(locationInfoId);
    }

    public final boolean isNight(long timestamp, Location2 locationInfo) {
        Intrinsics.checkNotNullParameter(locationInfo, "locationInfo");
        // The shared GeoHelper's time is set on each call, so calls affect each other's state; the
        // result is true while the sun is below the horizon.
        getGeoHelper().setTime(timestamp);
        return getGeoHelper().compute(locationInfo.getEarthPosition()).value < 0.0d;
    }

    /**
     * Sets the current provider and optionally drops the chosen station. With save, it applies the
     * location and then the manager; without a loaded location, only the manager steps can run.
     */
    public final void onCurrentProviderSelected(String providerId, boolean resetStation, boolean save) {
        Logger.i("WeatherSettingsUtil", "onCurrentProviderSelected: " + providerId + ", apply=" + save);
        Location2 currentInfo = this.currentInfo;
        if (currentInfo != null) {
            currentInfo.setProviderId("current", providerId);
            if (resetStation) {
                currentInfo.setStationInfo(null);
            }
            if (save) {
                currentInfo.apply();
            }
        }
        if (save) {
            getLocationModel().invalidate();
            getLocationModel().apply();
        }
    }

    public final void onForecastProviderSelected(String providerId, boolean save) {
        Logger.i("WeatherSettingsUtil", "onForecastProviderSelected: " + providerId + ", apply=" + save);
        String value = providerId;
        // An empty id is reported as an error and stored as null, which clears the forecast choice
        // just as clearSelection does.
        if (Intrinsics.areEqual("", value)) {
            ErrorReporter.INSTANCE.report(new IllegalStateException("WeatherSettingsController.onForecastProviderSelected(), providerId is empty string"));
            value = null;
        }
        Location2 currentInfo = this.currentInfo;
        if (currentInfo != null) {
            currentInfo.setProviderId("forecast", value);
            if (save) {
                currentInfo.apply();
            }
        }
        if (save) {
            getLocationModel().invalidate();
            getLocationModel().apply();
        }
    }

    /**
     * Stores the provider and station together. With save, only the location itself is applied;
     * the location manager is left untouched.
     */
    public final void onStationSelected(String providerId, StationInfo stationInfo, boolean save) {
        Logger.i("WeatherSettingsUtil", "onStationSelected: providerId=" + providerId + ", st=" + stationInfo + ", apply=" + save);
        Location2 currentInfo = this.currentInfo;
        if (currentInfo != null) {
            currentInfo.setProviderId("current", providerId);
            currentInfo.setStationInfo(stationInfo);
            if (save) {
                currentInfo.apply();
            }
        }
    }

    /**
     * Sets the provider for the request to null; for "current" the station is dropped as well.
     * Nothing is applied here.
     */
    public final void clearSelection(String request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Location2 info = currentInfo;
        if (info != null) {
            info.setProviderId(request, null);
            if (Intrinsics.areEqual("current", request)) {
                info.setStationInfo(null);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


	public WeatherSettingsUtil() {
		geoHelperLazy = LazyKt.lazy(GeoHelperFactory.INSTANCE);
    }
}
