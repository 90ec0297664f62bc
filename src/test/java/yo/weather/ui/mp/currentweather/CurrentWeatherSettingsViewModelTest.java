/*
 * Tests CurrentWeatherSettingsViewModel directly, without a screen, by logging every callback it
 * fires into events and checking the items it publishes. create() wires each callback to add() and
 * then calls init, with an optional location id in the arguments; a null id opens the home
 * settings. Tests then select a row or click an item, call onBackPressed and answer the
 * DialogRequest that was logged by calling its onAccept, onDecline or onDismiss. Saved state is
 * checked through SettingsStore for the home choice and through location(...) for a location's
 * provider and station.
 */
package yo.weather.ui.mp.currentweather;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.model.settings.weather.SettingsStore;
import app.core.ui.ActivityRequest;
import app.core.ui.DialogRequest;
import app.license.AppState;
import app.license.LicenseType;
import kotlin.Unit;
import yo.weather.server.StandInData;

@RunWith(RobolectricTestRunner.class)
public class CurrentWeatherSettingsViewModelTest extends WeatherSettingsTestBase {
    private CurrentWeatherSettingsViewModel vm;
    /**
     * Every callback appends here in the order it fires, so last() is the most recent event.
     */
    private final List<Object> events = new ArrayList<>();

    private List<ListItem> create(String locationId) {
        // A new view model is made on each call, so a test can call create() several times and
        // check what the earlier one saved.
        vm = new CurrentWeatherSettingsViewModel();
        vm.setOnFinish(() -> add("finish"));
        vm.setOnDialogRequest(this::add);
        // All callbacks are set before init(), so events fired while the list is built are logged
        // too.
        vm.setOnUsePrompt(this::add);
        vm.setOnPrivateDialog(this::add);
        vm.setOnPurchaseRequired(() -> add("purchase"));
        vm.setOnActivityRequest(this::add);
        vm.setOnStationSelected(this::add);
        Bundle args = null;
        if (locationId != null) {
            args = new Bundle();
            args.putString("extra_location_id", locationId);
        }
        vm.init(args);
        return vm.getItems().getValue();
    }

    /**
     * Returns Unit because the callbacks are Kotlin function types that expect a return value.
     */
    private Unit add(Object event) {
        events.add(event);
        return Unit.INSTANCE;
    }

    private Object last() {
        return events.get(events.size() - 1);
    }

    private void selectProvider(String id) {
        List<ListItem> items = vm.getItems().getValue();
        // Marks the row chosen through the base class's pick, then tells the view model with
        // selectItemAt, both at the row index of the given id.
        pick(items, indexOf(items, id));
        vm.selectItemAt(indexOf(items, id));
    }

    private static String stationIds(List<ListItem> items) {
        StringBuilder ids = new StringBuilder();
        // Station ids are joined in list order with single spaces, for example "IISLING2 GRNWCH1
        // EGLC EGLL".
        for (ListItem item : items) if (item instanceof StationItem) ids.append(((StationItem) item).getId()).append(' ');
        return ids.toString().trim();
    }

    @Test
    public void homeListsProvidersWithWeatherThenNearbyStations() {
        List<ListItem> items = create(null);
        assertEquals("Current weather", vm.getTitle().getValue());
        // The layout is: index 0 is the provider header "p", 1 to 6 are six providers each showing
        // a temperature, 7 is the station header "s", 8 to 11 are four stations, and 12 is the
        // add-station row, 13 items in all.
        assertEquals("p", items.get(0).getKey());
        for (int i = 1; i <= 6; i++) {
            assertEquals(ItemType.TYPE_PROVIDER, items.get(i).getType());
            assertTrue(((WeatherItem) items.get(i)).getInfo().title.matches("[+-]\\d+°"));
        }
        // With nothing chosen, the first provider row is the selected one.
        assertTrue(items.get(1).isSelected());
        assertEquals("s", items.get(7).getKey());
        assertEquals("London - Weather stations", items.get(7).getTitle().toString());
        assertEquals("IISLING2 GRNWCH1 EGLC EGLL", stationIds(items));
        // The last station, EGLL, is about 23 km away; the decimal separator may be a dot or a
        // comma depending on the locale.
        assertTrue(((StationItem) items.get(11)).getDistanceText().matches("Distance - 23[.,]\\d km"));
        assertEquals(ItemType.TYPE_ADD_CUSTOM_WEATHER_STATION, items.get(12).getType());
        assertEquals(13, items.size());
    }

    @Test
    public void stationServerFailureGivesRetryRowUntilRefreshed() {
        // With a data asset that fails to load, the provider temperatures are empty, the station
        // header and stations are absent, and the list ends with an error row that offers Retry.
        StandInData.dataAsset = "missing.json";
        List<ListItem> items = create(null);
        assertEquals("", ((WeatherItem) items.get(1)).getInfo().title);
        ErrorItem error = (ErrorItem) items.get(items.size() - 1);
        assertEquals("Retry", error.getButtonText());
        assertEquals(-1, indexOf(items, "EGLL"));
        for (ListItem item : items) assertNotEquals("s", item.getKey());

        StandInData.dataAsset = "stand_in_weather.json";
        // Restoring the data asset and calling refreshStations replaces the error row with the
        // four stations.
        vm.refreshStations();
        items = vm.getItems().getValue();
        assertEquals("IISLING2 GRNWCH1 EGLC EGLL", stationIds(items));
    }

    @Test
    public void homeForecaChoiceOffersTheForecastToo() {
        create(null);
        selectProvider("foreca");
        // true means the view model handles back itself by raising the forecast offer, so the
        // screen must not finish yet.
        assertTrue(vm.onBackPressed());
        DialogRequest request = (DialogRequest) last();
        assertEquals("Receive Weather Forecast from \"Foreca\" as well?", request.message);
        // Accepting the offer stores "foreca" as both the home forecast and current provider, and
        // then fires finish.
        request.onAccept.invoke();
        assertEquals("foreca", SettingsStore.get("forecast"));
        assertEquals("foreca", SettingsStore.get("current"));
        assertEquals("finish", last());
    }

    @Test
    public void declinedForecastIsNotAskedAgainAndBackSaves() {
        create(null);
        selectProvider("foreca-nowcasting");
        assertTrue(vm.onBackPressed());
        ((DialogRequest) last()).onDecline.invoke();
        // After a decline the offer is not made again, so the second back is not handled here.
        assertFalse(vm.onBackPressed());
        assertEquals("foreca-nowcasting", SettingsStore.get("current"));
        assertNull(SettingsStore.get("forecast"));
        // The view model fires no finish, but the choice is still saved as the home current
        // provider.
        assertFalse(events.contains("finish"));
    }

    @Test
    public void homeAsksWhetherTheLocationKeepsItsOwnProvider() {
        location(LONDON).setProviderId("current", "metar");
        create(null);
        selectProvider("aeris");
        assertTrue(vm.onBackPressed());
        // The use prompt is logged as a plain message string, not a DialogRequest.
        assertEquals("Do you want to use \"Aeris Weather\" for \"London\"?", last());
        // Dismissing keeps London's own "metar" but saves the home choice, and applying then
        // clears London's own provider.
        vm.onDismissAndFinish();
        assertEquals("metar", location(LONDON).getProviderId("current"));
        assertEquals("aeris", SettingsStore.get("current"));
        vm.onApplyAndFinish();
        assertNull(location(LONDON).getProviderId("current"));
        assertEquals("finish", last());
    }

    @Test
    public void extraLocationBackSavesOnTheLocation() {
        create(NEW_YORK);
        // An unchanged choice leaves back unhandled.
        assertFalse(vm.onBackPressed());
        selectProvider("metar");
        // "metar" raises no prompt, so back saves it on New York and finishes, and the home choice
        // stays unset.
        assertTrue(vm.onBackPressed());
        assertEquals("finish", last());
        loadLocations();
        assertEquals("metar", location(NEW_YORK).getProviderId("current"));
        assertNull(SettingsStore.get("current"));

        create(NEW_YORK);
        selectProvider("foreca-nowcasting");
        assertTrue(vm.onBackPressed());
        ((DialogRequest) last()).onDismiss.invoke();
        assertEquals("finish", last());
        assertEquals("foreca-nowcasting", location(NEW_YORK).getProviderId("current"));
        assertNull(SettingsStore.get("current"));

        create(NEW_YORK);
        selectProvider("foreca");
        assertTrue(vm.onBackPressed());
        ((DialogRequest) last()).onAccept.invoke();
        assertEquals("foreca", location(NEW_YORK).getProviderId("forecast"));
        assertEquals("foreca", location(NEW_YORK).getProviderId("current"));
    }

    @Test
    public void stationClicksSelectAndPrivateOnesAskFirst() {
        List<ListItem> items = create(null);
        vm.onItemClick(indexOf(items, "EGLC"));
        assertTrue(items.get(indexOf(items, "EGLC")).isSelected());
        assertFalse(items.get(indexOf(items, "")).isSelected());
        // A public station is chosen at once and saved on London.
        assertEquals("EGLC", location(LONDON).getStationInfo().getCode());

        vm.onItemClick(indexOf(items, "IISLING2"));
        DialogRequest request = (DialogRequest) last();
        assertEquals("Private Weather Stations may not be reliable.\n\n"
            + "Do you really want to receive the weather from \"IISLING2 Islington Garden\"?", request.message);
        // The private station waits for the warning, so EGLC stays chosen until onAccept.
        assertEquals("EGLC", location(LONDON).getStationInfo().getCode());
        request.onAccept.invoke();
        // Accepting moves the selection from EGLC to IISLING2.
        assertFalse(items.get(indexOf(items, "EGLC")).isSelected());
        assertEquals("IISLING2", location(LONDON).getStationInfo().getCode());
    }

    @Test
    public void lockedAerisStationAsksForThePurchase() {
        AppState.licenseType = LicenseType.FREE;
        AppState.INSTANCE.getLicenseManager().updateLicenseState();
        List<ListItem> items = create(null);
        StationItem aeris = (StationItem) items.get(indexOf(items, "GRNWCH1"));
        // On the free license the GRNWCH1 row is disabled, and a click asks for the purchase
        // without selecting it or saving a station.
        assertFalse(aeris.isEnabled());
        vm.onItemClick(indexOf(items, "GRNWCH1"));
        assertEquals("purchase", last());
        assertFalse(aeris.isSelected());
        assertNull(location(LONDON).getStationInfo());
    }

    @Test
    public void extraLocationMapButtonOpensTheMapAndItsResultSelectsTheStation() {
        location(NEW_YORK).setProviderId("current", "metar");
        List<ListItem> items = create(NEW_YORK);
        assertEquals("Current weather - New York", vm.getTitle().getValue());
        assertTrue(items.get(indexOf(items, "metar")).isSelected());
        assertEquals("CPARK1 KLGA KJFK", stationIds(items));
        // The header button asks for the map with request code 11, passing New York's latitude and
        // id.
        vm.onHeaderButtonClick();
        ActivityRequest request = (ActivityRequest) last();
        assertEquals(11, request.code);
        assertEquals(40.7143, request.extras.getDouble(StationListController.ARG_LATITUDE), 1e-9);
        assertEquals(NEW_YORK, request.extras.getString(StationListController.ARG_LOCATION_ID));

        // A station id that is not in the list and a result for another request code (12) are both
        // ignored.
        vm.onActivityResult(11, new Intent().putExtra("station_id", "nowhere"));
        vm.onActivityResult(12, new Intent().putExtra("station_id", "KJFK"));
        assertNull(location(NEW_YORK).getStationInfo());
        vm.onActivityResult(11, new Intent().putExtra("station_id", "KJFK"));
        // A known id under code 11 selects that station and reports its item through
        // onStationSelected.
        assertEquals("KJFK", ((StationItem) last()).getId());
        assertTrue(((StationItem) last()).isSelected());
        // Back saves the station; the locations are reloaded before it is read back.
        assertTrue(vm.onBackPressed());
        loadLocations();
        assertEquals("KJFK", location(NEW_YORK).getStationInfo().getCode());
    }
}
