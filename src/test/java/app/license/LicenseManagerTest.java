/*
 * Checks LicenseManager against the global AppState. The licence follows a BillingService source's
 * purchase flag, and listeners hear only real changes. UNLIMITED needs no source while FREE throws
 * without one. The trial runs seven days and survives a save and restore through a JSON map, and
 * free-on-store depends on AppState.store. tearDown restores licenseType because the tests change
 * that shared static.
 */
package app.license;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.BillingService;
import rs.lib.mp.time.TimeUtil;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {
    @After
    public void tearDown() {
        AppState.licenseType = LicenseType.UNLIMITED;
    }

    @Test
    public void licenceFollowsTheBillingSource() {
        // The Application set the app's manager up with the billing stand-in.
        LicenseManager app = AppState.INSTANCE.getLicenseManager();
        // The application's manager uses billing as its source and starts out licensed.
        assertTrue(app.source instanceof BillingService);
        assertTrue(app.isLicensed());

        // Under FREE, a fresh manager with an unpurchased source is not licensed, and
        // refreshLicense alone sends no change event.
        AppState.licenseType = LicenseType.FREE;
        LicenseManager manager = new LicenseManager();
        BillingService billing = new BillingService();
        manager.source = billing;
        int[] changes = {0};
        // A one-element array lets the lambda increment a counter it cannot reassign.
        manager.changes.add(e -> changes[0]++);
        manager.refreshLicense();
        assertFalse(manager.isLicensed());
        assertEquals(0, changes[0]);

        billing.setPurchasedForTest(true);
        assertTrue(manager.isLicensed());
        assertEquals(1, changes[0]);
        // Setting the same purchase state again sends nothing. Only the flip back to false counts,
        // which makes 2.
        billing.setPurchasedForTest(true);
        assertEquals(1, changes[0]);
        billing.setPurchasedForTest(false);
        assertTrue(manager.isNotLicensed());
        assertEquals(2, changes[0]);
    }

    @Test
    public void unlimitedNeedsNoSourceAndFreeDoes() {
        LicenseManager manager = new LicenseManager();
        // Under UNLIMITED the manager is licensed with no source set.
        manager.updateLicenseState();
        assertTrue(manager.isLicensed());
        AppState.licenseType = LicenseType.FREE;
        // Under FREE, updating without a source throws.
        assertThrows(IllegalStateException.class, manager::updateLicenseState);
    }

    @Test
    public void trialRunsSevenDays() {
        LicenseManager manager = new LicenseManager();
        assertFalse(manager.isTrialRunning());
        // A start exactly seven days ago still runs and one eight days ago does not, so the limit
        // lies between these two ages.
        manager.restoreTrialStart(trialStart(TimeUtil.gmtNow() - 7 * TimeUtil.DAY_MS));
        assertTrue(manager.isTrialRunning());
        manager.restoreTrialStart(trialStart(TimeUtil.gmtNow() - 8 * TimeUtil.DAY_MS));
        assertFalse(manager.isTrialRunning());

        // startTrial takes the current time. Saving writes it into the map, and a new manager
        // restored from that map sees a running trial.
        manager.startTrial();
        Map<String, JsonElement> saved = new HashMap<>();
        manager.saveTrialStart(saved);
        LicenseManager restored = new LicenseManager();
        restored.restoreTrialStart(new JsonObject(saved));
        assertTrue(restored.isTrialRunning());
        // Restoring from an empty object clears the earlier start, so the trial no longer runs.
        restored.restoreTrialStart(new JsonObject(new HashMap<>()));
        assertFalse(restored.isTrialRunning());
    }

    @Test
    public void freeOnStore() {
        AppState.licenseType = LicenseType.FREE;
        LicenseManager manager = AppState.INSTANCE.getLicenseManager();
        // The store is put back in finally, so a failed assertion cannot leave another store for
        // later tests.
        StoreType old = AppState.store;
        try {
            AppState.store = StoreType.HUAWEI;
            assertTrue(manager.isFreeOnStore());
            AppState.store = StoreType.AMAZON;
            assertFalse(manager.isFreeOnStore());
        } finally {
            AppState.store = old;
        }
    }

    private static JsonElement trialStart(long time) {
        Map<String, JsonElement> map = new HashMap<>();
        // Builds a restore payload with the start under trialStartGmt, formatted by
        // TimeUtil.format.
        rs.lib.mp.json.JsonUtil.putString(map, "trialStartGmt", TimeUtil.format(time));
        return new JsonObject(map);
    }
}
