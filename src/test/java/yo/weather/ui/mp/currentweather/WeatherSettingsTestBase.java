/*
 * Before each test, loads the English strings, starts the location repository's startup task and
 * selects "#home"; after it, puts back dataAsset, the UNLIMITED license (then refreshes the
 * license manager) and geolocation turned off with no info. The static helpers read what that load
 * produced.
 */
package yo.weather.ui.mp.currentweather;

import org.junit.After;
import org.junit.Before;

import java.util.List;

import app.license.AppState;
import app.license.LicenseType;
import rs.lib.mp.locale.Localizer;
import yo.lib.mp.model.location.Location2;
import yo.lib.mp.model.location.LocationInfos;
import yo.weather.server.StandInData;

/**
 * Loads the locations file afresh (new Location2 objects, settings read from the fresh
 * preferences) and restores the statics the tests change.
 */
public abstract class WeatherSettingsTestBase {
    protected static final String LONDON = "2643743";
    protected static final String NEW_YORK = "5128581";
    /**
     * JUnit creates an instance for each test and reads this before the test body runs, so restore
     * undoes any value the test assigns.
     */
    private final String dataAsset = StandInData.dataAsset;

    @Before
    public void loadLocations() {
        Localizer.load("en");
        AppState.INSTANCE.getLocationRepository().createStartupTask().start();
        AppState.INSTANCE.getLocationRepository().setSelectedId("#home");
    }

    @After
    public void restore() {
        StandInData.dataAsset = dataAsset;
        AppState.licenseType = LicenseType.UNLIMITED;
        AppState.INSTANCE.getLicenseManager().updateLicenseState();
        AppState.INSTANCE.getLocationRepository().setGeoLocationEnabled(false);
        AppState.INSTANCE.getLocationRepository().setGeoLocationInfo(null);
    }

    protected static Location2 location(String id) {
        return LocationInfos.get(id);
    }

    /**
     * Selects the row as the list adapter does before it reports the position.
     */
    protected static void pick(List<? extends ListItem> items, int index) {
        // Clearing every row first leaves exactly one selected: three rows and index 1 end false,
        // true, false.
        for (ListItem item : items) item.setSelected(false);
        items.get(index).setSelected(true);
    }

    protected static int indexOf(List<ListItem> items, String id) {
        for (int i = 0; i < items.size(); i++) {
            // Only WeatherItem rows can match, and the first match wins; the method returns -1
            // when none has the id.
            if (items.get(i) instanceof WeatherItem && id.equals(((WeatherItem) items.get(i)).getId())) return i;
        }
        return -1;
    }
}
