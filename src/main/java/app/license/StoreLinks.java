/*
 * Picks store, rating, website and review links from AppState.store and AppState.licenseType. Each
 * getter checks specific store types in turn and falls back to the default links when none match,
 * so BETA, APPLAND and XIAOMI always get the same result as PLAY_STORE. getRateUrl simply reuses
 * getStoreUrl.
 */
package app.license;

public final class StoreLinks {
    public static final StoreLinks INSTANCE = new StoreLinks();

    private StoreLinks() {
    }

    public static final String getAppId() {
        if (AppState.isFree()) {
            return "YOUR_FREE_APP_ID";
        }
        return "YOUR_APP_ID";
    }

    public static final String getStoreUrl() {
        // The SAMSUNG_APPS, AMAZON and fallback branches return the full app for UNLIMITED and the
        // free edition otherwise; the HUAWEI branch ignores the license type.
        if (AppState.store == StoreType.SAMSUNG_APPS) {
            return AppState.licenseType == LicenseType.UNLIMITED ? "samsungapps://ProductDetail/yo.app" : "samsungapps://ProductDetail/yo.app.free";
        }
        if (AppState.store == StoreType.AMAZON) {
            return AppState.licenseType == LicenseType.UNLIMITED ? "http://www.amazon.com/gp/mas/dl/android?p=yo.app" : "http://www.amazon.com/gp/mas/dl/android?p=yo.app.free";
        }
        if (AppState.store == StoreType.HUAWEI) {
            return "https://appgallery.huawei.com/#/app/C100106395";
        }
        return AppState.licenseType == LicenseType.UNLIMITED ? "https://play.google.com/store/apps/details?id=yo.app&referrer=utm_source%3Dyowindow_free" : "https://play.google.com/store/apps/details?id=yo.app.free";
    }

    public static final String getRateUrl() {
        return getStoreUrl();
    }

    public static final String getWebsiteUrl() {
        // HUAWEI takes precedence over useWebsiteLinks; for every other store the flag selects the
        // website link, otherwise a short link chosen by whether the store is AMAZON.
        if (AppState.store == StoreType.HUAWEI) {
            return "https://appgallery.huawei.com/#/app/C100106395";
        }
        if (AppState.useWebsiteLinks) {
            return "http://weatherapp.example";
        }
        return AppState.store == StoreType.AMAZON ? "http://goo.gl/2M6zJI" : "https://y5729.app.goo.gl/kCdB";
    }

    public static final String getReviewUrl() {
        // Points at the full app whatever the license type; HUAWEI falls through to the fallback
        // link.
        if (AppState.store == StoreType.SAMSUNG_APPS) {
            return "samsungapps://ProductDetail/yo.app";
        }
        return AppState.store == StoreType.AMAZON ? "http://www.amazon.com/gp/mas/dl/android?p=yo.app" : "https://play.google.com/store/apps/details?id=yo.app&referrer=utm_source%3Dyowindow_free";
    }
}
