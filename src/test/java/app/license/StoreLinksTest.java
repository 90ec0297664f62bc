/*
 * Checks how StoreLinks and AppState.getAppName pick app names, ids and store, review and website
 * URLs from three static AppState fields: the licence type, the store and the website-links flag.
 * The single test changes those statics one after another, so each assertion reads the state left
 * by every assignment before it. tearDown puts all three back to the unlimited, PLAY_STORE,
 * no-website state.
 */
package app.license;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class StoreLinksTest {
    /**
     * Runs after every test because the three fields are static and outlive the test instance;
     * without it the FREE licence, the last store and the flag set below would carry into later
     * tests.
     */
    @After
    public void tearDown() {
        AppState.licenseType = LicenseType.UNLIMITED;
        AppState.store = StoreType.PLAY_STORE;
        AppState.useWebsiteLinks = false;
    }

    @Test
    public void linksPerStoreAndLicence() {
        assertEquals(AppState.WEATHER_APP_NAME, AppState.getAppName());
        assertEquals("YOUR_APP_ID", StoreLinks.getAppId());
        assertTrue(StoreLinks.getStoreUrl().contains("id=yo.app&"));
        assertEquals(StoreLinks.getStoreUrl(), StoreLinks.getRateUrl());

        // From here the free licence stays in force for every store checked below, so each store
        // URL names the free package while the review URL keeps the paid one.
        AppState.licenseType = LicenseType.FREE;
        assertEquals(AppState.APP_NAME, AppState.getAppName());
        assertEquals("YOUR_FREE_APP_ID", StoreLinks.getAppId());
        assertTrue(StoreLinks.getStoreUrl().endsWith("id=yo.app.free"));
        assertTrue(StoreLinks.getReviewUrl().contains("id=yo.app&"));

        AppState.store = StoreType.SAMSUNG_APPS;
        assertEquals("samsungapps://ProductDetail/yo.app.free", StoreLinks.getStoreUrl());
        assertEquals("samsungapps://ProductDetail/yo.app", StoreLinks.getReviewUrl());
        AppState.store = StoreType.AMAZON;
        assertTrue(StoreLinks.getStoreUrl().endsWith("p=yo.app.free"));
        assertEquals("http://goo.gl/2M6zJI", StoreLinks.getWebsiteUrl());
        // Turning the flag on changes what getWebsiteUrl returns compared with the check just
        // above, and it stays on for the HUAWEI and XIAOMI checks that follow.
        AppState.useWebsiteLinks = true;
        assertEquals("http://weatherapp.example", StoreLinks.getWebsiteUrl());
        AppState.store = StoreType.HUAWEI;
        assertEquals(StoreLinks.getStoreUrl(), StoreLinks.getWebsiteUrl());
        AppState.store = StoreType.XIAOMI;
        assertTrue(StoreLinks.getStoreUrl().endsWith("id=yo.app.free"));
    }
}
