/*
 * Wires the global holders when the app process starts, in the order later code needs.
 */
package app.main;

import android.app.Application;

import app.billing.BillingService;
import app.core.GlobalState;
import app.license.AppState;
import app.license.LicenseManager;
import app.license.ResourceRemoteConfig;
import app.main.core.platform.storage.LandscapeStorage;
import rs.lib.mp.ContextHolder;
import yo.lib.model.repository.Options;

/**
 * The app's start: sets the holders the screens read, then the licence, then starts the
 * repositories.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // First, because code such as DeviceInfo and DefaultPlatformBridge reads the context from
        // ContextHolder.
        ContextHolder.INSTANCE.setContext(this);
        Options options = new Options(this);
        // One Options object is shared by AppState and GlobalState.
        AppState.options = options;
        GlobalState.options = options;
        GlobalState.landscapeStorage = new LandscapeStorage(this);
        AppState.remoteConfig = new ResourceRemoteConfig(this);
        LicenseManager licenseManager = AppState.INSTANCE.getLicenseManager();
        // The billing source must be set before refreshLicense asks for the licence.
        licenseManager.source = new BillingService();
        licenseManager.refreshLicense();
        AppState.initialize();
    }
}
