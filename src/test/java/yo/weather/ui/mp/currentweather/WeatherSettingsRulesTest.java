/*
 * Checks the rules the settings screens depend on: how provider ids resolve per request kind, how
 * distances are formatted for each units setting, which location the settings follow when
 * geolocation is on, and day versus night for a location. Each test works on shared app state from
 * the base class, and the provider test puts the forecast default back in a finally block so later
 * tests see "foreca".
 */
package yo.weather.ui.mp.currentweather;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.license.AppState;
import core.app.model.host.weather.WeatherProviders;
import rs.lib.mp.geo.GeoPoint;
import rs.lib.mp.time.TimeUtil;
import rs.lib.mp.units.UnitsFormatter;
import yo.lib.mp.model.location.LocationManager;
import yo.lib.mp.model.location.geo.GeoLocationInfo;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsRulesTest extends WeatherSettingsTestBase {
    @Test
    public void providersResolvePerRequest() {
        // An explicit current provider is kept, and an empty id falls back to "foreca-nowcasting".
        assertEquals("aeris", WeatherProviders.resolveProviderId("current", "aeris"));
        assertEquals("foreca-nowcasting", WeatherProviders.resolveProviderId("current", ""));
        // "foreca-nowcasting" asked for as a forecast provider resolves to "foreca".
        assertEquals("foreca", WeatherProviders.resolveProviderId("forecast", "foreca-nowcasting"));
        // The default is static state, so it is put back to "foreca" in finally even if an
        // assertion fails.
        WeatherProviders.setDefaultProviderId("forecast", "metar");
        try {
            // "metar" set as the forecast default is not used; the effective default stays
            // "foreca".
            assertEquals("foreca", WeatherProviders.getEffectiveDefaultProviderId("forecast"));
            WeatherProviders.setDefaultProviderId("forecast", "aeris");
            // A null id takes the default set just before it, here "aeris".
            assertEquals("aeris", WeatherProviders.resolveProviderId("forecast", null));
        } finally {
            WeatherProviders.setDefaultProviderId("forecast", "foreca");
        }
    }

    @Test
    public void distancesFollowTheUnitsSetting() {
        // With units on, 850 m stays in metres; without units, 2500 m gives the bare kilometre
        // value "2.5".
        assertEquals("850 m", UnitsFormatter.format("distance", 850f, true, null, 8, null));
        assertEquals("2.5", UnitsFormatter.format("distance", 2500f, false, null));
        AppState.INSTANCE.getOptions().putString(UnitsFormatter.UNITS_KEY, UnitsFormatter.IMPERIAL);
        // Imperial units: 2500 m is about 1.55 miles, shown as "1.6 mi", and 20 m is about 65.6
        // feet, shown as "66 ft".
        assertEquals("1.6 mi", UnitsFormatter.format("distance", 2500f, true, null));
        assertEquals("66 ft", UnitsFormatter.format("distance", 20f, true, null));
        // A station without a distance shows an empty distance text.
        assertEquals("", new StationItem("a", "b", "metar", null).getDistanceText());
    }

    @Test
    public void homeFollowsTheGeoLocationWhenItIsOn() {
        LocationManager manager = AppState.INSTANCE.getLocationRepository();
        manager.setGeoLocationInfo(new GeoLocationInfo(48.85, 2.35, NEW_YORK));
        WeatherSettingsUtil util = new WeatherSettingsUtil();
        // While geolocation is off, the geo info is ignored and the home location, London, is
        // used.
        util.reloadLocation();
        assertEquals(LONDON, util.getLocationInfo().getId());
        manager.setGeoLocationEnabled(true);
        util.reloadLocation();
        // With geolocation on, the current info stays London, but the location info and
        // coordinates follow the geo info's id and point.
        assertEquals(LONDON, util.getCurrentInfo().getId());
        assertEquals(NEW_YORK, util.getLocationInfo().getId());
        assertEquals(new GeoPoint(48.85, 2.35), util.getCoordinates());
        // Loading a location by id uses that location's own position, not the geo point.
        util.loadLocation(NEW_YORK);
        assertEquals(location(NEW_YORK).getEarthPosition(), util.getCoordinates());
        // An unknown id throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> util.loadLocation("nowhere"));
    }

    @Test
    public void stationsAreCurrentOnlyAtNight() {
        WeatherSettingsUtil util = new WeatherSettingsUtil();
        // For London, midday UTC is not night and midnight UTC is.
        assertFalse(util.isNight(TimeUtil.parse("2026-06-21T12:00:00Z"), location(LONDON)));
        assertTrue(util.isNight(TimeUtil.parse("2026-06-21T00:00:00Z"), location(LONDON)));
    }
}
