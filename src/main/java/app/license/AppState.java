/*
 * Process-wide application state kept in static fields: license type, store, options, remote
 * config, and the landscape and location services. The location and landscape repositories are
 * created eagerly. The fields landscapeManager, options, randomLandscapeController and
 * remoteConfig start null and must be assigned before their getters are called, or the getter
 * throws UninitializedPropertyAccessException. initialize() starts both repositories, and
 * StartupTaskList bundles their startup loading into one non-cancellable composite task.
 */
package app.license;

import kotlin.jvm.internal.Intrinsics;

import rs.lib.mp.task.CompositeTask;
import yo.lib.mp.gl.landscape.model.LandscapeRepository;
import yo.lib.model.repository.Options;
import yo.lib.mp.model.location.LocationManager;

public final class AppState {
    public static final AppState INSTANCE = new AppState();
    public static final String APP_NAME = "YoWindow";
    public static final String WEATHER_APP_NAME = "YoWindowWeather";
    public static final String LANDSCAPE_FOLDER = "landscape";
    private static final LocationManager locationRepository = new LocationManager();
    private static final LicenseManager licenseManager = new LicenseManager();

    /**
     * Repository for landscapes.
     */
    public static final LandscapeRepository landscapeRepository = new LandscapeRepository();

    public static LandscapeManager landscapeManager;

    private static final StartupTaskList startupTasks = new StartupTaskList();

    public static RandomLandscapeController randomLandscapeController;

    /**
     * Defaults to UNLIMITED, which makes getAppName() return WEATHER_APP_NAME and makes
     * LicenseManager treat the app as licensed without consulting a purchase source.
     */
    public static LicenseType licenseType = LicenseType.UNLIMITED;
    /**
     * Read by StoreLinks to pick URLs and by LicenseManager.isFreeOnStore().
     */
    public static StoreType store = StoreType.PLAY_STORE;
    public static boolean trialMode;
    public static Options options;
    public static boolean useWebsiteLinks;
    public static RemoteConfig remoteConfig;

    private AppState() {
    }

    public static final String getAppName() {
        // UNLIMITED maps to WEATHER_APP_NAME, FREE to APP_NAME.
        return licenseType == LicenseType.UNLIMITED ? WEATHER_APP_NAME : APP_NAME;
    }

    public static final boolean isFree() {
        return licenseType == LicenseType.FREE;
    }

    public static final void initialize() {
        locationRepository.start();
        landscapeRepository.start();
    }

    public final LandscapeManager getLandscapeManager() {
        // Copies the static field into a local so the null check and the return see the same
        // value; an unassigned field throws rather than returning null, and the same pattern
        // guards options, randomLandscapeController and remoteConfig.
        LandscapeManager landscapeManager = AppState.landscapeManager;
        if (landscapeManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("landscapeManager");
            throw null;
        }
        return landscapeManager;
    }

    public final LicenseManager getLicenseManager() {
        return licenseManager;
    }

    public final StartupTaskList getStartupTasks() {
        return startupTasks;
    }

    public final LocationManager getLocationRepository() {
        return locationRepository;
    }

    public final Options getOptions() {
        Options options = AppState.options;
        if (options == null) {
            Intrinsics.throwUninitializedPropertyAccessException("options");
            throw null;
        }
        return options;
    }

    public final RandomLandscapeController getRandomLandscapeController() {
        RandomLandscapeController randomLandscapeController = AppState.randomLandscapeController;
        if (randomLandscapeController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("randomLandscapeControler");
            throw null;
        }
        return randomLandscapeController;
    }

    public final RemoteConfig getRemoteConfig() {
        RemoteConfig remoteConfig = AppState.remoteConfig;
        if (remoteConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
            throw null;
        }
        return remoteConfig;
    }

    /**
     * All startup tasks: location and landscape loading.
     */
    public static final class StartupTaskList extends CompositeTask {
        @Override
        protected void doInit() {
            // Disables cancellation for this composite, then adds the location startup task and
            // the landscape load request as its children.
            setCancellable(false);
            add(INSTANCE.getLocationRepository().createStartupTask());
            add(landscapeRepository.requestLoadTask());
        }
    }
}
