/*
 * Tracks whether the app is licensed and whether a seven-day trial is running. A license type of
 * UNLIMITED counts as licensed outright; any other type defers to a PurchaseStatus source.
 * refreshLicense subscribes to that source's changes and recomputes, and updateLicenseState
 * dispatches on the changes signal only when the result flips. The trial start is a GMT timestamp
 * saved to and restored from a JSON map under the key "trialStartGmt"; startTrial sets it to now
 * and notifies listeners.
 */
package app.license;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.json.JsonElement;

import rs.lib.mp.RsLib;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.event.Signal;
import rs.lib.mp.json.JsonUtil;
import rs.lib.mp.time.TimeUtil;
import yo.lib.mp.model.location.Location2;
import yo.lib.mp.model.location.LocationInfos;
import yo.lib.mp.model.location.LocationManager;

public final class LicenseManager {
    public PurchaseStatus source;
    public Signal<Object> changes = new Signal<>(false, 1, null);
    private long trialStart;
    private boolean licensed;
    public static final Companion Companion = new Companion(null);

    /**
     * Returns -1 when no trial start is set (NaN), otherwise the day count TimeUtil.daysBetween
     * gives between now and the trial start.
     */
    private final long getTrialDuration() {
        if (TimeUtil.isNaN(this.trialStart)) return -1;
        return TimeUtil.daysBetween(TimeUtil.gmtNow(), this.trialStart);
    }

    public final boolean isDaytime() {
        LocationManager repository = AppState.INSTANCE.getLocationRepository();
        Location2 location = LocationInfos.get(repository.resolveId(repository.getSelectedId()));
        // Tests daylight at the current local time of the selected location, whose id is first
        // resolved by the location repository; 4 is passed straight to isDaylight.
        return location.isDaylight(TimeUtil.localNow(location.getTimeZone()), 4);
    }

    public final int getRemainingDays() {
        boolean isLicensed = this.licensed;
        return -1;
    }

    public final boolean isNotLicensed() {
        return !this.licensed;
    }

    public final boolean isFreeOnStore() {
        return AppState.licenseType == LicenseType.FREE &&
                (AppState.store == StoreType.PLAY_STORE || AppState.store == StoreType.BETA || AppState.store == StoreType.HUAWEI);
    }

    public final boolean isTrialRunning() {
        long trialDuration = getTrialDuration();
        if (trialDuration < 0) return false;
        // The trial covers durations 0 through 7 inclusive: a duration of 7 leaves 0 days and
        // still counts as running, while 8 leaves -1 and does not.
        long remainingDays = 7L - trialDuration;
        return remainingDays >= 0;
    }

    public final boolean isLicensed() {
        return this.licensed;
    }

    public final void restoreTrialStart(JsonElement json) {
        this.trialStart = TimeUtil.parse(JsonUtil.getString(json, "trialStartGmt"));
    }

    public final void startTrial() {
        this.trialStart = TimeUtil.gmtNow();
        Signal.dispatchDefault(this.changes, null, 1, null);
    }

    public final void refreshLicense() {
        // With a null source no listener is added, and updateLicenseState then throws unless the
        // license type is UNLIMITED. Each call adds another listener to the source's signal.
        PurchaseStatus source = this.source;
        Signal<Event> changes = source == null ? null : source.getChanges();
        if (changes != null) {
            changes.add(new EventListener<Event>() {
                @Override
                public void onEvent(Event e) {
                    updateLicenseState();
                }
            });
        }
        updateLicenseState();
    }

    public final void updateLicenseState() {
        boolean licensed = AppState.licenseType == LicenseType.UNLIMITED;
        if (!licensed) {
            PurchaseStatus source = this.source;
            if (source == null) throw new IllegalStateException("Required value was null.".toString());
            licensed = source.isActive();
        }
        // Dispatches only on a real transition; because licensed starts false, an unlicensed first
        // result fires nothing.
        if (this.licensed == licensed) return;
        this.licensed = licensed;
        this.changes.dispatch(null);
    }

    public final void saveTrialStart(Map<String, JsonElement> map) {
        // Must run on the thread the library's thread guard expects.
        RsLib.getThreadGuard().check();
        JsonUtil.putString(map, "trialStartGmt", TimeUtil.format(this.trialStart));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
