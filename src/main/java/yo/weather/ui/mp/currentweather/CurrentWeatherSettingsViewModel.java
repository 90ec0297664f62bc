/*
 * Backs a settings screen that shows current-weather providers and, unless the arguments forbid
 * it, nearby weather stations in one observable list, and decides what to save when the user
 * leaves. init loads either the home location or the location named by the extra_location_id
 * argument. It then publishes the provider rows from ProviderListController and lets
 * StationListController's load status rebuild the station rows. Row selections update the
 * WeatherSettingsUtil model and the providerChanged flag. onBackPressed and the dialog callbacks
 * then choose between a forecast prompt, a use-for-this-location prompt, a write to SettingsStore,
 * or applying the choice to the extra location. The view is reached only through the nullable
 * function fields, which onCleared drops while disposing the observables and controllers.
 */
package yo.weather.ui.mp.currentweather;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.license.AppState;
import app.license.LicenseManager;
import app.core.model.settings.weather.SettingsStore;
import app.core.ui.ActivityRequest;
import app.core.ui.DialogRequest;
import core.app.model.host.weather.WeatherProviders;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import rs.lib.mp.Debug;
import rs.lib.mp.Logger;
import rs.lib.mp.event.ObservableValue;
import rs.lib.mp.geo.GeoPoint;
import rs.lib.mp.locale.Localizer;
import rs.lib.mp.thread.ThreadAssert;
import rs.lib.mp.time.TimeUtil;
import yo.lib.mp.model.location.Location2;
import yo.lib.mp.model.location.StationInfo;

/**
 * init must run first: onCleared, refreshStations, removeStation and onActivityResult use the
 * controllers it creates without checking them for null.
 */
public final class CurrentWeatherSettingsViewModel extends ViewModel {
	public static final Companion Companion = new Companion(null);
	/**
	 * Set by init to the localized "Current weather", followed by " - " and the location name when
	 * an extra location is loaded.
	 */
	private final ObservableValue<String> title = new ObservableValue<>("");

	/**
	 * Holds every row: headers, provider rows, station rows, loading, error and add-station rows.
	 * Selection lives on the rows themselves, so getSelectedProviderId and hasStationSelected find
	 * it by scanning this list.
	 */
	private final ObservableValue<List<ListItem>> items = new ObservableValue<>(CollectionsKt.emptyList());
	private ProviderListController providerListController;
	private StationListController stationListController;
	private final WeatherSettingsUtil model = new WeatherSettingsUtil();
	private Bundle arguments;
	/**
	 * Licence state cached at init and by refreshIfUnitsChanged, compared by hasUnitsChanged.
	 */
	private boolean lastUnitSetting;
	/**
	 * Set by selectProvider and cleared by applyStationSelection; onBackPressed saves or prompts
	 * only when it is set or a station row is selected.
	 */
	private boolean providerChanged;
	/**
	 * Set only when the forecast prompt is accepted for the home location, so that
	 * saveSelection(true) also clears the location's "forecast" choice.
	 */
	private boolean forecastSelected;
	/**
	 * True when init received an extra location id; choices then go to that location through the
	 * model instead of SettingsStore.
	 */
	private boolean hasExtraLocation;
	/**
	 * Set when the forecast prompt is declined, so shouldPromptForecast returns false for the rest
	 * of this view model's life.
	 */
	private boolean forecastHandled;
	/**
	 * View callbacks: each is null-checked before use and cleared in onCleared, so an event with
	 * no callback set is dropped.
	 */
	private Function1<? super ListItem, Unit> onProviderSelected;
	private Function0<Unit> onFinish;
	private Function1<? super ActivityRequest, Unit> onActivityRequest;
	private Function1<? super ListItem, Unit> onStationSelected;
	private Function1<? super DialogRequest, Unit> onDialogRequest;
	private Function1<? super String, Unit> onUsePrompt;
	private Function1<? super DialogRequest, Unit> onPrivateDialog;
	private Function1<? super String, Unit> onLinkOpen;
	private Function0<Unit> onPurchaseRequired;

	private final boolean isStationSettingsAllowed() {
		Bundle args = this.arguments;
		// Station settings stay on when there are no arguments or the flag is absent.
		return args != null ? args.getBoolean("allow_station_settings", true) : true;
	}

	private final LicenseManager getSettings() {
		return AppState.INSTANCE.getLicenseManager();
	}

	/**
	 * With no provider row selected, it names the default "current" provider; an unknown id yields
	 * "".
	 */
	private final String getCurrentProviderName() {
		String providerId = getSelectedProviderId();
		String name = WeatherProviders.getProviderName(providerId == null ? WeatherProviders.getDefaultProviderId("current") : providerId);
		return name == null ? "" : name;
	}

	/**
	 * Only the first selected provider row counts. An empty id is mapped to null, so a selected
	 * empty-id row and no selection give the same result. The cast assumes provider rows are
	 * WeatherItem instances.
	 */
	private final String getSelectedProviderId() {
		ListItem selectedItem = null;
		for (ListItem listItem : this.items.getValue()) {
			if (listItem.isSelected() && listItem.getType() == ItemType.TYPE_PROVIDER) {
				selectedItem = listItem;
				break;
			}
		}
		if (selectedItem == null) {
			return null;
		}
		WeatherItem weatherItem = (WeatherItem) selectedItem;
		String id = weatherItem.getId();
		if (Objects.equals(id, "")) {
			return null;
		}
		return id;
	}

	/**
	 * Example: nothing handled yet, "foreca-nowcasting" selected, stored "forecast" null → true;
	 * with stored "forecast" already "foreca" → false. For an extra location, the model's request
	 * value stands in for the stored setting.
	 */
	private final boolean shouldPromptForecast() {
		if (this.forecastHandled) {
			return false;
		}
		boolean shouldPrompt = false;
		String providerId = getSelectedProviderId();
		boolean isForeca = Objects.equals("foreca", providerId) || Objects.equals("foreca-nowcasting", providerId);
		if (this.hasExtraLocation) {
			shouldPrompt = isForeca && !Objects.equals("foreca", this.model.getRequestValue("forecast"));
		} else {
			shouldPrompt = isForeca && !Objects.equals("foreca", SettingsStore.get("forecast"));
		}
		return shouldPrompt;
	}

	/**
	 * Static forwarders let the dialog and controller lambdas reach the private handlers.
	 */
	public static final void forwardForecastAccepted(CurrentWeatherSettingsViewModel viewModel) {
		viewModel.onForecastAccepted();
	}

	public static final void forwardForecastHandled(CurrentWeatherSettingsViewModel viewModel) {
		viewModel.markForecastHandled();
	}

	/**
	 * Accept runs onForecastAccepted and dismiss runs finishIfNeeded. Decline only sets
	 * forecastHandled, so the screen stays open and the next back press skips this prompt.
	 */
	private final void showForecastPrompt() {
		String providerName = WeatherProviders.getProviderName("foreca");
		String message = Localizer.format("Receive Weather Forecast from \"{0}\" as well?", providerName);
		DialogRequest request = new DialogRequest();
		request.message = message;
		request.onAccept = () -> {
			forwardForecastAccepted(this);
			return Unit.INSTANCE;
		};
		request.onDismiss = () -> {
			forwardFinish(this);
			return Unit.INSTANCE;
		};
		request.onDecline = () -> {
			forwardForecastHandled(this);
			return Unit.INSTANCE;
		};
		Function1<DialogRequest, Unit> listener = getOnDialogRequest();
		if (listener != null) {
			listener.invoke(request);
		}
	}

	/**
	 * Returns true when nothing is left to ask. If the model holds a "current" request value, the
	 * use-for-location prompt is shown and false is returned; otherwise the selection is stored
	 * without clearing anything.
	 */
	private final boolean promptForProviderIfNeeded() {
		String locationProvider = this.model.getRequestValue("current");
		boolean shouldShow = locationProvider != null;
		if (shouldShow) {
			showUseLocationPrompt();
		} else {
			saveSelection(false);
		}
		return !shouldShow;
	}

	/**
	 * accepted means the user agreed to use the provider for the location. The location's own
	 * "current" choice is then cleared, plus its "forecast" choice after an accepted forecast
	 * prompt. The selected id, or null, is always written under "current".
	 */
	private final void saveSelection(boolean accepted) {
		String providerId = getSelectedProviderId();
		if (accepted) {
			this.model.clearSelection("current");
			if (this.forecastSelected) {
				this.model.clearSelection("forecast");
			}
		}
		SettingsStore.put("current", providerId);
	}

	/**
	 * Reached when the forecast prompt is dismissed. It finishes at once for an extra location, or
	 * only when promptForProviderIfNeeded had nothing to ask.
	 */
	private final void finishIfNeeded() {
		boolean done;
		// An extra location keeps its choice on the location, as on back press.
		if (this.hasExtraLocation) {
			applyProviderSettings();
			done = true;
		} else {
			done = promptForProviderIfNeeded();
		}
		if (done) {
			Function0<Unit> listener = this.onFinish;
			if (listener != null) {
				listener.invoke();
			}
		}
	}

	private final void showUseLocationPrompt() {
		String providerName = getCurrentProviderName();
		Location2 location = this.model.getCurrentInfo();
		// A missing location or name falls back to "" in the message.
		String locationName = location != null ? location.getName() : null;
		if (locationName == null) {
			locationName = "";
		}
		String message = Localizer.format("Do you want to use \"{0}\" for \"{1}\"?", providerName, locationName);
		Function1<? super String, Unit> listener = this.onUsePrompt;
		if (listener != null) {
			listener.invoke(message);
		}
	}

	private final void applyProviderSettings() {
		String providerId = getSelectedProviderId();
		// The location's station is cleared only when no station row is selected.
		boolean resetStation = !hasStationSelected();
		// Writes the selected provider id, possibly null, to the loaded location through the
		// model.
		this.model.onCurrentProviderSelected(providerId, resetStation, true);
	}

	/**
	 * Compares the current isLicensed result with the value cached at init or at the last refresh.
	 */
	private final boolean hasUnitsChanged() {
		boolean current = getSettings().isLicensed();
		return this.lastUnitSetting != current;
	}

	/**
	 * Coordinates are always put. The location id, and ARG_IS_CURRENT taken from model.isNight at
	 * the current time, are added only when location info exists.
	 */
	private final Bundle createStationArguments() {
		Bundle args = new Bundle();
		GeoPoint p = this.model.getCoordinates();
		args.putDouble(StationListController.ARG_LATITUDE, p.getLatitude());
		args.putDouble(StationListController.ARG_LONGITUDE, p.getLongitude());
		Location2 location = this.model.getCurrentInfo();
		if (location != null) {
			args.putString(StationListController.ARG_LOCATION_ID, location.getId());
			args.putBoolean(StationListController.ARG_IS_CURRENT, this.model.isNight(TimeUtil.now(), location));
		}
		return args;
	}

	/**
	 * The "s" key lets ErrorFilter and ProgressFilter find and remove this header. It throws when
	 * no location is loaded.
	 */
	private final ListItem createStationsHeader() {
		Location2 location = this.model.getCurrentInfo();
		if (location == null) {
			throw new IllegalStateException("Required value was null.");
		}
		String title = location.getName() + " - " + Localizer.get("Weather stations");
		HeaderItem header = new HeaderItem(title, "s");
		header.setExpanded(true);
		header.setSubtitle(Localizer.get("Map"));
		return header;
	}

	public final ObservableValue<String> getTitle() {
		return this.title;
	}

	public final void setOnFinish(Function0<Unit> onFinish) {
		this.onFinish = onFinish;
	}

	public final void setOnProviderSelected(Function1<? super ListItem, Unit> onProviderSelected) {
		this.onProviderSelected = onProviderSelected;
	}

	public final void setOnActivityRequest(Function1<? super ActivityRequest, Unit> onActivityRequest) {
		this.onActivityRequest = onActivityRequest;
	}

	public final void setOnStationSelected(Function1<? super ListItem, Unit> onStationSelected) {
		this.onStationSelected = onStationSelected;
	}

	public final void setOnDialogRequest(Function1<? super DialogRequest, Unit> onDialogRequest) {
		this.onDialogRequest = onDialogRequest;
	}

	public final void setOnUsePrompt(Function1<? super String, Unit> onUsePrompt) {
		this.onUsePrompt = onUsePrompt;
	}

	public final void setOnPrivateDialog(Function1<? super DialogRequest, Unit> onPrivateDialog) {
		this.onPrivateDialog = onPrivateDialog;
	}

	public final void setOnLinkOpen(Function1<? super String, Unit> onLinkOpen) {
		this.onLinkOpen = onLinkOpen;
	}

	public final void setOnPurchaseRequired(Function0<Unit> onPurchaseRequired) {
		this.onPurchaseRequired = onPurchaseRequired;
	}

	public final Function1<ListItem, Unit> getOnProviderSelected() {
		return (Function1<ListItem, Unit>) this.onProviderSelected;
	}

	public final Function1<DialogRequest, Unit> getOnDialogRequest() {
		return (Function1<DialogRequest, Unit>) this.onDialogRequest;
	}

	public final Function1<DialogRequest, Unit> getOnPrivateDialog() {
		return (Function1<DialogRequest, Unit>) this.onPrivateDialog;
	}

	public final void onActivityResult(int requestCode, Intent data) {
		// Result of the station map opened from the header button
		if (requestCode != 11) {
			return;
		}
		if (data == null) {
			return;
		}
		// The returned id is matched against the controller's stations; a missing extra or an
		// unknown id leaves the selection unchanged.
		String stationId = data.getStringExtra("station_id");
		List<StationItem> items = this.stationListController.getStations();
		Iterator<StationItem> it = items.iterator();
		StationItem station = null;
		while (it.hasNext()) {
			StationItem item = it.next();
			if (Objects.equals(item.getId(), stationId)) {
				station = item;
				break;
			}
		}
		if (station == null) {
			return;
		}
		// The selection is applied first, so the view is told only after the rows and model
		// reflect the station.
		applyStationSelection(station);
		Function1<? super ListItem, Unit> listener = this.onStationSelected;
		if (listener != null) {
			listener.invoke(station);
		}
	}

	/**
	 * Returns true when it has taken over, by prompting or finishing through onFinish, and false
	 * for default back handling. Example: home location, provider changed, no station, no prompt
	 * needed, no request value → saveSelection(false) stores the choice and false is returned.
	 */
	public final boolean onBackPressed() {
		Logger.i("CurrentWeatherSettingsViewModel", "onBackPressed: providerChanged=" + this.providerChanged + ", stationSelected=" + hasStationSelected());
		boolean stationSelected = hasStationSelected();
		if (this.hasExtraLocation) {
			if (stationSelected || this.providerChanged) {
				// The forecast prompt is offered only for a provider change, never while a station
				// row is selected.
				if (!stationSelected) {
					if (shouldPromptForecast()) {
						showForecastPrompt();
						return true;
					}
				}
				applyProviderSettings();
				Function0<Unit> listener = this.onFinish;
				if (listener != null) {
					listener.invoke();
				}
				return true;
			}
		} else {
			if (this.providerChanged && !stationSelected) {
				if (shouldPromptForecast()) {
					showForecastPrompt();
					return true;
				}
				if (!promptForProviderIfNeeded()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Request code 11 is what onActivityResult waits for; nothing is sent when no location is
	 * loaded.
	 */
	public final void onHeaderButtonClick() {
		Logger.i("CurrentWeatherSettingsViewModel", "onHeaderButtonClick");
		GeoPoint p = this.model.getCoordinates();
		Location2 location = this.model.getCurrentInfo();
		if (location == null) {
			return;
		}
		Bundle args = StationMapArguments.Companion.create(p.getLatitude(), p.getLongitude(), location.getId());
		ActivityRequest request = new ActivityRequest(11, args, null, 4, null);
		Function1<? super ActivityRequest, Unit> listener = this.onActivityRequest;
		if (listener != null) {
			listener.invoke(request);
		}
	}

	public final ObservableValue<List<ListItem>> getItems() {
		return this.items;
	}

	/**
	 * Only station rows may be clicked; anything else throws. Flagged stations without a licence
	 * go to onPurchaseRequired. Private stations need the confirmation dialog, whose accept
	 * applies the selection. Others are applied at once.
	 */
	public final void onItemClick(int index) {
		Logger.i("CurrentWeatherSettingsViewModel", "onItemClick: " + index);
		ListItem listItem = this.items.getValue().get(index);
		if (!(listItem instanceof StationItem)) {
			throw new IllegalStateException("Check failed.");
		}
		StationItem stationItem = (StationItem) listItem;
		if (stationItem.isAeris() && !getSettings().isLicensed()) {
			Function0<Unit> listener = this.onPurchaseRequired;
			if (listener != null) {
				listener.invoke();
			}
			return;
		}
		boolean privateStation = false;
		StationInfo station = stationItem.getStation();
		if (station != null) {
			privateStation = station.isPrivate();
		}
		if (privateStation && station != null) {
			DialogRequest request = new DialogRequest();
			request.message = Companion.buildConfirmationMessage(station);
			request.onAccept = () -> {
				forwardStationSelection(this, stationItem);
				return Unit.INSTANCE;
			};
			Function1<DialogRequest, Unit> listener2 = getOnPrivateDialog();
			if (listener2 != null) {
				listener2.invoke(request);
			}
			return;
		}
		applyStationSelection(stationItem);
	}

	/**
	 * Sends a fixed address to onLinkOpen.
	 */
	public final void onLinkClick() {
		Logger.i("CurrentWeatherSettingsViewModel", "onLinkClick");
		Function1<? super String, Unit> listener = this.onLinkOpen;
		if (listener != null) {
			listener.invoke("https://www.pwsweather.com");
		}
	}

	/**
	 * The user accepted the use prompt, so the location's own choices are cleared before storing
	 * and finishing.
	 */
	public final void onApplyAndFinish() {
		saveSelection(true);
		Function0<Unit> listener = this.onFinish;
		if (listener != null) {
			listener.invoke();
		}
	}

	/**
	 * Stores the global choice but keeps the location's own choices.
	 */
	public final void onDismissAndFinish() {
		saveSelection(false);
		Function0<Unit> listener = this.onFinish;
		if (listener != null) {
			listener.invoke();
		}
	}

	public final void refreshStations() {
		this.stationListController.refresh();
	}

	/**
	 * Arguments and the licence cache are set before any loading. An extra location id that does
	 * not load throws. Provider rows are published before station setup, since station status
	 * handling rebuilds from the current list.
	 */
	public final void init(Bundle arguments) {
		this.arguments = arguments;
		this.lastUnitSetting = getSettings().isLicensed();
		String locationId = arguments != null ? arguments.getString("extra_location_id", null) : null;
		if (locationId == null) {
			this.model.reloadLocation();
			this.title.setValue(Localizer.get("Current weather"));
		} else {
			this.hasExtraLocation = true;
			this.model.loadLocation(locationId);
			Location2 location = this.model.getCurrentInfo();
			if (location == null) {
				throw new IllegalStateException("Required value was null.");
			}
			this.title.setValue(Localizer.get("Current weather") + " - " + location.getName());
		}
		setupProviders();
		if (isStationSettingsAllowed()) {
			setupStations();
		}
	}

	/**
	 * Routes provider and station rows to the model; other row types are ignored.
	 */
	public final void selectItemAt(int index) {
		ListItem selectedItem = this.items.getValue().get(index);
		if (selectedItem.getType() == ItemType.TYPE_PROVIDER) {
			selectProvider(selectedItem);
		} else if (selectedItem.getType() == ItemType.TYPE_STATION) {
			selectStation((StationItem) selectedItem);
		}
	}

	public final void removeStation(StationItem item) {
		this.stationListController.remove(item);
	}

	/**
	 * Re-setting the same list pushes it to observers again so rows redraw with the new licence
	 * state.
	 */
	public final void refreshIfUnitsChanged() {
		if (hasUnitsChanged()) {
			lastUnitSetting = getSettings().isLicensed();
			ObservableValue<List<ListItem>> liveItems = this.items;
			liveItems.setValue(liveItems.getValue());
		}
	}

	/**
	 * The provider in effect comes from SettingsStore for the home location, or from the extra
	 * location's own "current" id; null becomes "". When the location has its own "forecast"
	 * provider, nothing is preselected. load runs only after the header "p" and provider rows are
	 * published.
	 */
	private final void setupProviders() {
		Location2 locationInfo = this.model.getLocationInfo();
		if (locationInfo == null) {
			throw new IllegalStateException("Required value was null.");
		}
		Location2 targetLocation = this.model.getCurrentInfo();
		if (targetLocation == null) {
			throw new IllegalStateException("Required value was null.");
		}
		String weatherProviderId = SettingsStore.get("current");
		if (this.hasExtraLocation) {
			weatherProviderId = targetLocation.getProviderId("current");
		}
		if (weatherProviderId == null) {
			weatherProviderId = "";
		}
		String selectedProviderId = targetLocation.getProviderId("forecast") != null ? null : weatherProviderId;
		ProviderListController controller = new ProviderListController(locationInfo, selectedProviderId);
		this.providerListController = controller;
		controller.onSelected.add(item -> {
			if (item == null) {
				throw new IllegalStateException("Required value was null.");
			}
			Function1<ListItem, Unit> listener = getOnProviderSelected();
			if (listener != null) {
				listener.invoke(item);
			}
		});
		List<ListItem> list = new ArrayList<>();
		HeaderItem header = new HeaderItem(Localizer.get("Weather service"), "p");
		list.add(header);
		list.addAll(this.providerListController.getProviders());
		this.items.setValue(list);
		this.providerListController.load();
	}

	/**
	 * Load status feeds handleStationLoadingStatus, selection changes go to onProviderSelected,
	 * and content changes re-publish items; refresh starts the first load.
	 */
	private final void setupStations() {
		Bundle args = createStationArguments();
		StationListController controller = new StationListController(args);
		this.stationListController = controller;
		controller.setOnLoadStatus(status -> {
			forwardStationStatus(this, status);
			return Unit.INSTANCE;
		});
		controller.setOnItemSelected(it -> {
			Function1<ListItem, Unit> listener = getOnProviderSelected();
			if (listener != null) {
				listener.invoke(it);
			}
			return Unit.INSTANCE;
		});
		controller.setOnChanged(() -> {
			getItems().setValue(getItems().getValue());
			return Unit.INSTANCE;
		});
		controller.refresh();
	}

	/**
	 * True when any station row is marked selected.
	 */
	private final boolean hasStationSelected() {
		ListItem selectedStation = null;
		for (ListItem item : this.items.getValue()) {
			if (item.getType() == ItemType.TYPE_STATION && item.isSelected()) {
				selectedStation = item;
				break;
			}
		}
		return selectedStation != null;
	}

	/**
	 * For an extra location, the location's station is cleared in the model as soon as a provider
	 * is picked.
	 */
	private final void selectProvider(ListItem item) {
		Logger.i("CurrentWeatherSettingsViewModel", "onProviderSelected: " + item);
		this.providerChanged = true;
		if (this.hasExtraLocation) {
			this.model.onStationSelected(null, null, true);
		}
		assertSingleSelection();
	}

	/**
	 * In debug builds only, it throws when two or more rows are selected; zero or one row passes.
	 */
	public final void assertSingleSelection() {
		if (Debug.enabled) {
			List<ListItem> selected = new ArrayList<>();
			for (ListItem item : this.items.getValue()) {
				if (item.isSelected()) {
					selected.add(item);
				}
			}
			int size = selected.size();
			if (size >= 2) {
				throw new IllegalStateException("Check failed.");
			}
		}
	}

	private final void selectStation(StationItem station) {
		Logger.i("CurrentWeatherSettingsViewModel", "onStationSelected: " + station);
		// Repeats onItemClick's licence gate as a hard check.
		if (station.isAeris() && !getSettings().isLicensed()) {
			throw new IllegalStateException("Check failed.");
		}
		// A station row with an empty id passes a null provider to the model.
		String providerId = Objects.equals("", station.getId()) ? null : station.getProviderId();
		this.model.onStationSelected(providerId, station.getStation(), false);
		assertSingleSelection();
	}

	/**
	 * Clears providerChanged, moves the selection mark, then finds the row's index so selectItemAt
	 * passes the station to the model. The index counts rows before the first StationItem with the
	 * same id. Example: header, three providers, station header, station → index 5.
	 */
	private final void applyStationSelection(StationItem station) {
		this.providerChanged = false;
		updateSelection(station);
		List<ListItem> items = this.items.getValue();
		Iterator<ListItem> it = items.iterator();
		int selectedIndex = 0;
		while (true) {
			if (!it.hasNext()) {
				selectedIndex = -1;
				break;
			}
			ListItem listItem = it.next();
			if (!(listItem instanceof StationItem) || !Objects.equals(((StationItem) listItem).getId(), station.getId())) {
				selectedIndex++;
			} else {
				break;
			}
		}
		selectItemAt(selectedIndex);
	}

	/**
	 * Unmarks only the first selected row, relying on single selection. Both the old and new rows
	 * are reported to onProviderSelected so the view can redraw each.
	 */
	private final void updateSelection(StationItem selectedItem) {
		List<ListItem> items = this.items.getValue();
		ListItem previous = null;
		for (ListItem item : items) {
			if (item.isSelected()) {
				previous = item;
				break;
			}
		}
		if (previous != null) {
			previous.setSelected(false);
			Function1<ListItem, Unit> listener = getOnProviderSelected();
			if (listener != null) {
				listener.invoke(previous);
			}
		}
		ListItem current = null;
		for (ListItem item : items) {
			if (item instanceof StationItem && Objects.equals(((StationItem) item).getId(), selectedItem.getId())) {
				current = item;
				break;
			}
		}
		if (current != null) {
			current.setSelected(true);
			Function1<ListItem, Unit> listener2 = getOnProviderSelected();
			if (listener2 != null) {
				listener2.invoke(current);
			}
		}
	}

	private final void markForecastHandled() {
		this.forecastHandled = true;
	}

	/**
	 * An extra location gets the forecast provider through the model and is applied and finished.
	 * The home location stores "forecast" and then follows the same use-prompt path as
	 * finishIfNeeded.
	 */
	private final void onForecastAccepted() {
		if (this.hasExtraLocation) {
			this.model.onForecastProviderSelected("foreca", true);
			applyProviderSettings();
			Function0<Unit> listener = this.onFinish;
			if (listener != null) {
				listener.invoke();
			}
			return;
		} else {
			this.forecastSelected = true;
			SettingsStore.put("forecast", "foreca");
			boolean done = promptForProviderIfNeeded();
			if (done) {
				Function0<Unit> listener2 = this.onFinish;
				if (listener2 != null) {
					listener2.invoke();
				}
			}
		}
	}

	@Override
	protected void onCleared() {
		this.items.dispose();
		this.title.dispose();
		this.onProviderSelected = null;
		this.onFinish = null;
		this.onDialogRequest = null;
		this.onUsePrompt = null;
		this.onLinkOpen = null;
		this.onActivityRequest = null;
		this.onStationSelected = null;
		this.onPurchaseRequired = null;
		this.onPrivateDialog = null;
		this.providerListController.dispose();
		// The station controller exists only when station settings were allowed at init.
		if (isStationSettingsAllowed()) {
			this.stationListController.dispose();
		}
	}

	public static final void forwardStationStatus(
		CurrentWeatherSettingsViewModel viewModel, LoadStatus status
	) {
		viewModel.handleStationLoadingStatus(status);
	}

	public static final void forwardFinish(CurrentWeatherSettingsViewModel viewModel) {
		viewModel.finishIfNeeded();
	}

	public static final void forwardStationSelection(
		CurrentWeatherSettingsViewModel viewModel, StationItem station
	) {
		viewModel.applyStationSelection(station);
	}

	/**
	 * Must run on the thread ThreadAssert expects, and it rebuilds a copy of the list. Example:
	 * PROGRESS on [header p, 3 providers, header s, 2 stations, add row] → [header p, 3 providers,
	 * loading]. ERROR drops the loading row and old header, then re-adds the header (only with
	 * stations), the stations, the add row and a retry row.
	 */
	private final void handleStationLoadingStatus(LoadStatus loadStatus) {
		ThreadAssert.check();
		Logger.i("CurrentWeatherSettingsViewModel", "handleStationLoadingStatus: " + loadStatus);
		List<ListItem> filteredItems = CollectionsKt.toMutableList(this.items.getValue());
		if (loadStatus == LoadStatus.PROGRESS) {
			CollectionsKt.removeAll(filteredItems, ProgressFilter.INSTANCE);
			filteredItems.add(new ListItem(ItemType.TYPE_LOADING));
		} else {
			if (loadStatus == LoadStatus.ERROR) {
				CollectionsKt.removeAll(filteredItems, ErrorFilter.INSTANCE);
				List<StationItem> stations = this.stationListController.getStations();
				if (stations == null) {
					throw new IllegalStateException("Required value was null.");
				}
				if (!stations.isEmpty()) {
					filteredItems.add(createStationsHeader());
				}
				filteredItems.addAll(stations);
				filteredItems.add(
					new ListItem(
						ItemType.TYPE_ADD_CUSTOM_WEATHER_STATION,
						null,
						Localizer.get("Add your weather station"),
						2,
						null
					)
				);
				ListItem retryButton = new ErrorItem(Localizer.get("Retry"), Localizer.get("Error"));
				filteredItems.add(retryButton);
			} else {
				List<StationItem> stationList = this.stationListController.getStations();
				if (stationList == null) {
					throw new IllegalStateException("Required value was null.");
				}
				// After a load with no stations, only the add-station row follows the provider
				// rows.
				if (stationList.isEmpty()) {
					CollectionsKt.removeAll(filteredItems, EmptyListFilter.INSTANCE);
					filteredItems.add(
						new ListItem(
							ItemType.TYPE_ADD_CUSTOM_WEATHER_STATION,
							null,
							Localizer.get("Add your weather station"),
							2,
							null
						)
					);
				} else {
					// The header is added before the removal, and StationLoadingFilter matches
					// only station and loading types.
					filteredItems.add(createStationsHeader());
					List<StationItem> loadedStations = this.stationListController.getStations();
					if (loadedStations == null) {
						throw new IllegalStateException("Required value was null.");
					}
					CollectionsKt.removeAll(filteredItems, StationLoadingFilter.INSTANCE);
					filteredItems.addAll(loadedStations);
					filteredItems.add(
						new ListItem(
							ItemType.TYPE_ADD_CUSTOM_WEATHER_STATION,
							null,
							Localizer.get("Add your weather station"),
							2,
							null
						)
					);
				}
			}
		}
		this.items.setValue(filteredItems);
	}

	public static final class Companion {
		private Companion() {
			super();
		}

		/**
		 * Example: code "ABC", name "Town" → "ABC Town"; when code equals name, only the name is
		 * used, with null as "". trimIndent leaves the warning and a blank line ahead of the
		 * question.
		 */
		public final String buildConfirmationMessage(StationInfo stationInfo) {
			String stationDescription = stationInfo.getCode() + " " + stationInfo.getName();
			if (Objects.equals(stationInfo.getCode(), stationInfo.getName())) {
				String name = stationInfo.getName();
				if (name == null) {
					name = "";
				}
				stationDescription = name;
			}
			return StringsKt.trimIndent(
				"\n     " + Localizer.format("Private Weather Stations may not be reliable.") + "\n\n\n     "
			) + Localizer.format("Do you really want to receive the weather from \"{0}\"?", stationDescription);
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
