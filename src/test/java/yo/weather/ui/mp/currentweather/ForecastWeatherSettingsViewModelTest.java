/*
 * Tests ForecastWeatherSettingsViewModel on its own: restore() wires its state and finish
 * callbacks into events and restores it for the home settings or for one location. titles()
 * renders the provider list with a star on the selected row, so each assertion shows the order and
 * the selection at once. The flows check that a changed choice is confirmed before it is saved,
 * that cancel keeps the stored provider, and that choosing Default clears a location's own
 * provider.
 */
package yo.weather.ui.mp.currentweather;

import static org.junit.Assert.*;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.ui.DialogRequest;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ForecastWeatherSettingsViewModelTest extends WeatherSettingsTestBase {
    /**
     * JUnit makes a new test instance for each test, so each test starts with a fresh view model.
     */
    private final ForecastWeatherSettingsViewModel vm = new ForecastWeatherSettingsViewModel();
    private final List<Object> events = new ArrayList<>();

    private void restore(String locationId) {
        vm.onStateChange = request -> {
            events.add(request);
            return Unit.INSTANCE;
        };
        vm.onFinish = () -> {
            events.add("finish");
            return Unit.INSTANCE;
        };
        Bundle extras = new Bundle();
        extras.putString("extra_location_id", locationId);
        // A null id passes no bundle at all, which opens the home settings rather than a location.
        vm.restore(locationId != null ? extras : null);
    }

    private String titles() {
        StringBuilder s = new StringBuilder();
        // For example "*Default,Foreca,Aeris Weather,OpenWeatherMap," when Default is selected.
        for (WeatherItem item : vm.getItems()) s.append(item.isSelected() ? "*" : "").append(item.getText()).append(',');
        return s.toString();
    }

    @Test
    public void changedChoiceIsConfirmedAndSaved() {
        restore(null);
        assertEquals("Weather forecast", vm.title.getValue());
        assertEquals("*Default,Foreca,Aeris Weather,OpenWeatherMap,", titles());
        // An unchanged choice lets back through.
        assertFalse(vm.consumeBackPress());
        // Position 2 is Aeris Weather in the order above, and choosing it makes back raise the
        // location prompt.
        vm.selectPosition(2);
        assertTrue(vm.consumeBackPress());
        DialogRequest request = (DialogRequest) events.get(0);
        assertEquals("Do you want to use \"Aeris Weather\" for \"London\"?", request.message);
        request.onAccept.invoke();
        assertEquals("finish", events.get(1));
        loadLocations();
        assertEquals("aeris", location(LONDON).getProviderId("forecast"));
    }

    @Test
    public void cancelLeavesTheLocationAndDefaultClearsItsChoice() {
        location(NEW_YORK).setProviderId("forecast", "foreca");
        restore(NEW_YORK);
        assertEquals("Weather forecast - New York", vm.title.getValue());
        assertEquals("Default,*Foreca,Aeris Weather,OpenWeatherMap,", titles());
        vm.selectPosition(3);
        // cancel finishes without saving, so New York keeps "foreca" even though OpenWeatherMap
        // was selected.
        vm.cancel();
        assertEquals("finish", events.get(0));
        assertEquals("foreca", location(NEW_YORK).getProviderId("forecast"));
        vm.selectPosition(0);
        // Choosing Default and confirming removes New York's own forecast provider (null) instead
        // of storing one.
        vm.confirm();
        assertNull(location(NEW_YORK).getProviderId("forecast"));
    }
}
