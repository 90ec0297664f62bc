/*
 * A process-wide singleton that creates one AppdataRepository when the class loads, so every
 * caller shares that same instance.
 */
package yo.lib.model.repository;

import yo.lib.model.appdata.AppdataRepository;

/**
 * The app's repositories.
 */
public final class YoRepository {
    public static final YoRepository INSTANCE = new YoRepository();
    private final AppdataRepository appDataRepository = new AppdataRepository();

    private YoRepository() {
    }

    public AppdataRepository getAppDataRepository() {
        return appDataRepository;
    }
}
