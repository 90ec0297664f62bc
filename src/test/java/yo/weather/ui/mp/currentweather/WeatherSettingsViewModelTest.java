/*
 * Drives WeatherSettingsViewModel under Robolectric against the locations the base class loads.
 * The tests check the headers and option row locks after onViewCreated, how those locks follow a
 * location's provider ids and resetToDefaults, and the request code each property click sends.
 * They also check when a provider switch asks for confirmation and whether a screen result is
 * saved. JUnit builds a new instance per test, so each test gets its own view model and event
 * list.
 */
package yo.weather.ui.mp.currentweather;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.ui.DialogRequest;
import app.license.AppState;
import core.app.model.host.weather.WeatherProviders;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsViewModelTest extends WeatherSettingsTestBase {
    private final WeatherSettingsViewModel vm = new WeatherSettingsViewModel();
    private final List<Object> events = new ArrayList<>();

    /**
     * Returns Unit.INSTANCE so that this::add fits the Unit-returning listener type that
     * confirmListener expects.
     */
    private Unit add(Object event) {
        events.add(event);
        return Unit.INSTANCE;
    }

    private boolean[] locks() {
        // The order is water temperature, UV, rain, and the arrays the tests compare use the same
        // positions.
        return new boolean[] {vm.waterTempItems.getValue().locked, vm.uvItems.getValue().locked, vm.rainItems.getValue().locked};
    }

    @Test
    public void viewCreatedBuildsHeadersAndOptionRows() {
        vm.onViewCreated();
        ProviderItem forecast = vm.providerHeaders.getValue();
        assertEquals("Current weather", vm.sectionHeaders.getValue().title);
        assertEquals(1, forecast.clientId);
        assertEquals("Foreca", forecast.providerName);
        assertEquals("London", vm.stationHeaders.getValue().title);
        assertEquals(5, vm.stationHeaders.getValue().clientId);
        assertTrue(vm.fixItems.getValue().locked);
        assertArrayEquals(new boolean[] {false, false, false}, locks());
    }

    @Test
    public void optionRowsLockWhenTheLocationLeavesForeca() {
        AppState.INSTANCE.getLocationRepository().setSelectedId(NEW_YORK);
        vm.onViewCreated();
        assertFalse(vm.fixItems.getValue().locked);
        location(NEW_YORK).setProviderId("current", "metar");
        assertTrue(vm.handleActivityResult(3));
        // Once the current provider id differs, code 3 is handled, and the water temperature and
        // UV rows lock but the rain row does not.
        assertArrayEquals(new boolean[] {true, true, false}, locks());
        location(NEW_YORK).setProviderId("forecast", "aeris");
        WeatherProviders.setDefaultProviderId("forecast", "aeris");
        try {
            vm.refreshOptionItems();
            assertArrayEquals(new boolean[] {true, true, true}, locks());
        } finally {
            // The default provider id is static, so it is set back in finally even when the
            // assertion fails; this keeps later tests on the default.
            WeatherProviders.setDefaultProviderId("forecast", "foreca");
        }
        vm.resetToDefaults();
        assertNull(location(NEW_YORK).getProviderId("current"));
        assertArrayEquals(new boolean[] {false, false, false}, locks());
    }

    @Test
    public void propertyClicksAskForTheirScreens() {
        List<Integer> codes = new ArrayList<>();
        vm.propertyClicks.add(request -> codes.add(request.code));
        for (int type : new int[] {0, 1, 5, 2}) vm.onPropertyClick(type);
        // Types 0, 1, 5 and 2 map to codes 1, 2, 3 and -1, in click order.
        assertEquals(List.of(1, 2, 3, -1), codes);
    }

    @Test
    public void forecaSwitchAsksOnlyWhenTheLocationHasOtherProviders() {
        vm.confirmListener = this::add;
        vm.onViewCreated();
        vm.confirmForecaSwitch();
        assertTrue(events.isEmpty());
        location(LONDON).setProviderId("forecast", "aeris");
        vm.confirmForecaSwitch();
        assertEquals("Do you want to use \"Foreca\" for \"London\"?", ((DialogRequest) events.get(0)).message);
    }

    @Test
    public void screenResultsSaveTheLocation() {
        vm.onViewCreated();
        location(LONDON).setProviderId("current", "metar");
        // Code 9 is not handled, but code 1 is. The reload that follows builds new objects from
        // the saved file, so a provider id that survives it shows the result was saved.
        assertFalse(vm.handleActivityResult(9));
        assertTrue(vm.handleActivityResult(1));
        loadLocations();
        assertEquals("metar", location(LONDON).getProviderId("current"));
    }
}
