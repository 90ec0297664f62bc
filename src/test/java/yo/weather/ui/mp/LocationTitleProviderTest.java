/*
 * Checks the four texts that LocationTitleProvider derives for London as its current provider, the
 * home current choice, its station and its forecast provider change. Each step changes one piece
 * of state and reads all four titles again, so each expected array shows which input each title
 * follows.
 */
package yo.weather.ui.mp;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.model.settings.weather.SettingsStore;
import yo.lib.mp.model.location.Location2;
import yo.lib.mp.model.location.StationInfo;
import yo.weather.ui.mp.currentweather.WeatherSettingsTestBase;

@RunWith(RobolectricTestRunner.class)
public class LocationTitleProviderTest extends WeatherSettingsTestBase {
    /**
     * The array order is title, short title, location label and detailed title.
     */
    private static String[] titles(Location2 location) {
        LocationTitleProvider p = new LocationTitleProvider(location);
        return new String[] {p.getTitle().toString(), p.getShortTitle().toString(), p.getLocationLabel().toString(), p.getDetailedTitle().toString()};
    }

    @Test
    public void titlesFollowTheLocationsProvidersAndStation() {
        Location2 london = location(LONDON);
        // With nothing set, three texts read "Default", and only the short title names the
        // provider "Foreca Nowcasting".
        assertArrayEquals(new String[] {"Default", "Foreca Nowcasting", "Default", "Default"}, titles(london));
        london.setProviderId("current", "metar");
        SettingsStore.put("current", "aeris");
        // London's "metar" drives the title, short title and first half of the detailed title, the
        // label follows the home choice "aeris", and the forecast half stays "Default".
        assertArrayEquals(new String[] {"METAR", "METAR", "Aeris Weather", "METAR / Default"}, titles(london));
        london.setProviderId("forecast", "openweathermap");
        london.setStationInfo(new StationInfo("EGLC", "London City", false, "metar"));
        // A station overrides the provider in every title, and the detailed title then pairs the
        // station name with the location's forecast provider.
        assertArrayEquals(new String[] {"London City", "London City", "London City", "London City / OpenWeatherMap"}, titles(london));
        london.setStationInfo(null);
        london.setProviderId("current", "yrno");
        // With "yrno" as London's current provider the title is empty, the short title shows
        // "Foreca Nowcasting", and the detailed title keeps the " / " separator before
        // "OpenWeatherMap".
        assertArrayEquals(new String[] {"", "Foreca Nowcasting", "Aeris Weather", " / OpenWeatherMap"}, titles(london));
    }
}
