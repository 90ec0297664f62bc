/*
 * Backs the weather settings screen. It keeps one WeatherSettingsUtil for the selected location
 * and publishes each row of the screen through its own ObservableValue. onViewCreated loads the
 * location and fills every row; later clicks become ActivityRequest signals, and when a screen
 * returns, handleActivityResult saves changes or refreshes the rows. Whether the water
 * temperature, UV and rain rows are locked depends on whether the default and chosen providers
 * belong to the pair of ids tested by isForecaSource. Dialogs are not shown here; they are handed
 * as DialogRequest objects to listeners that the view installs.
 */
package yo.weather.ui.mp.currentweather;

import androidx.lifecycle.ViewModel;

import app.core.ui.ActivityRequest;
import app.core.ui.DialogRequest;
import app.license.AppState;
import core.app.model.host.weather.WeatherProviders;
import core.app.settings.PropertyState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rs.lib.mp.Logger;
import rs.lib.mp.event.ObservableValue;
import rs.lib.mp.event.Signal;
import rs.lib.mp.locale.Localizer;
import yo.lib.mp.model.location.Location2;
import yo.lib.mp.model.location.LocationManager;

public final class WeatherSettingsViewModel extends ViewModel {
	public static final Companion Companion = new Companion(null);

	/**
	 * Each observable starts with a placeholder item built with isButton false, which the add
	 * methods below replace.
	 */
	public final ObservableValue<ProviderItem> providerHeaders;
	public final ObservableValue<ProviderItem> sectionHeaders;
	public final ObservableValue<PropertyState> fixItems;
	public final ObservableValue<PropertyState> waterTempItems;
	public final ObservableValue<PropertyState> uvItems;
	public final ObservableValue<PropertyState> rainItems;
	public final ObservableValue<ProviderItem> stationHeaders;
	public final Signal<ActivityRequest> propertyClicks;

	private final WeatherSettingsUtil weatherSettings;
	/**
	 * Both listeners are set by the view and cleared in onCleared; a dialog request made while one
	 * is null is dropped.
	 */
	public Function1<? super DialogRequest, Unit> dialogListener;
	public Function1<? super DialogRequest, Unit> confirmListener;

	/**
	 * With clear, both provider choices are removed first, so the rows rebuilt below reflect only
	 * the defaults set here. The fix weather row is not rebuilt.
	 */
	private final void reloadSettings(boolean clear) {
		if (clear) {
			this.weatherSettings.clearSelection("current");
			this.weatherSettings.clearSelection("forecast");
		}
		WeatherProviders.setDefaultProviderId("current", "foreca-nowcasting");
		WeatherProviders.setDefaultProviderId("forecast", "foreca");
		addOptionItems();
		addCurrentHeader();
		addForecastHeader();
		addStationHeader();
	}

	private final boolean isForecaProvider(String provider) {
		return Intrinsics.areEqual("foreca", provider) || Intrinsics.areEqual("foreca-nowcasting", provider);
	}

	private final void addCurrentHeader() {
		this.sectionHeaders.setValue(new ProviderItem(true, 0, Localizer.get("Current weather")));
	}

	/**
	 * Names the plain default forecast provider, not the location's own choice. Without a default
	 * or a known name, the label falls back to the localized "Default".
	 */
	private final void addForecastHeader() {
		String forecastId = WeatherProviders.getDefaultProviderId("forecast");
		String forecastName = forecastId != null ? WeatherProviders.getProviderName(forecastId) : null;
		if (forecastName == null) {
			forecastName = Localizer.get("Default");
		}
		ProviderItem item = new ProviderItem(true, 1, Localizer.get("Weather forecast"));
		item.providerName = forecastName;
		this.providerHeaders.setValue(item);
	}

	private final void addStationHeader() {
		Location2 currentInfo = this.weatherSettings.getCurrentInfo();
		// Client id 5 maps to screen 3 in onPropertyClick. The title is null when no location is
		// loaded.
		this.stationHeaders.setValue(new ProviderItem(true, 5, currentInfo == null ? null : currentInfo.getName()));
	}

	private final void addFixWeatherItem() {
		LocationManager locationManager = AppState.INSTANCE.getLocationRepository();
		PropertyState item = new PropertyState(true);
		item.title = Localizer.get("Fix Weather");
		// Locked whenever the selected location id is "#home".
		item.locked = Intrinsics.areEqual("#home", locationManager.getSelectedId());
		this.fixItems.setValue(item);
	}

	/**
	 * Client ids 2 to 4 have no screen in onPropertyClick. Water temperature and UV unlock only
	 * when isForecaOnly holds, while rain needs only a forecast from that pair of providers.
	 */
	private final void addOptionItems() {
		boolean forecaOnly = isForecaOnly();
		PropertyState item = new PropertyState(true, 2, Localizer.get("Water temperature"));
		item.locked = !forecaOnly;
		this.waterTempItems.setValue(item);
		PropertyState uvItem = new PropertyState(true, 3, Localizer.get("UV index"));
		uvItem.locked = !forecaOnly;
		this.uvItems.setValue(uvItem);
		PropertyState rainItem = new PropertyState(true, 4, Localizer.get("Rain chance"));
		rainItem.locked = !hasForecaForecast();
		this.rainItems.setValue(rainItem);
	}

	@Override
	protected void onCleared() {
		this.waterTempItems.dispose();
		this.uvItems.dispose();
		this.rainItems.dispose();
		this.providerHeaders.dispose();
		this.sectionHeaders.dispose();
		this.fixItems.dispose();
		this.propertyClicks.dispose();
		this.dialogListener = null;
		this.confirmListener = null;
		this.stationHeaders.dispose();
		super.onCleared();
	}

	/**
	 * Throws IllegalStateException when no location has been loaded yet.
	 */
	public final Location2 requireLocation() {
		Location2 location = this.weatherSettings.getCurrentInfo();
		if (location == null) throw new IllegalStateException("Required value was null.");
        return location;
	}

	public final boolean handleActivityResult(int requestCode) {
		Logger.i("WeatherSettingsViewModel", Intrinsics.stringPlus("handleActivityResult: ", requestCode));
        // The codes match the screen ids from onPropertyClick. After screens 1 and 2, changes are
        // saved before the rows rebuild; after screen 3, only the rows rebuild. Any other code
        // returns false.
        switch (requestCode) {
            case 1:
            case 2:
                this.weatherSettings.applyChanges();
                /* fall through */

            case 3:
                addCurrentHeader();
                addForecastHeader();
                addOptionItems();
                addStationHeader();
                return true;
        }
        return false;
	}

	/**
	 * True when either the effective default forecast provider or the location's own forecast
	 * choice is in the pair. For example, a default in the pair with another provider chosen still
	 * returns true.
	 */
	public final boolean hasForecaForecast() {
		boolean forecastIsForeca = isForecaProvider(WeatherProviders.getEffectiveDefaultProviderId("forecast"));
		String forecast = this.weatherSettings.getRequestValue("forecast");
		return (forecast != null && isForecaProvider(forecast)) || forecastIsForeca;
	}

	/**
	 * Both defaults must be in the pair, and each location choice must be in it or unset, since
	 * unset counts as following the default. For example, current unset with forecast chosen
	 * outside the pair gives false.
	 */
	public final boolean isForecaOnly() {
		boolean defaultsAreForeca = isForecaSource(WeatherProviders.getDefaultProviderId("forecast"))
				&& isForecaSource(WeatherProviders.getDefaultProviderId("current"));
		String current = this.weatherSettings.getRequestValue("current");
		String forecast = this.weatherSettings.getRequestValue("forecast");
		boolean selectedAreForeca = (current == null || isForecaSource(current)) && (forecast == null || isForecaSource(forecast));
		return defaultsAreForeca && selectedAreForeca;
	}

	public final boolean isForecaSource(String provider) {
		return Intrinsics.areEqual("foreca", provider) || Intrinsics.areEqual("foreca-nowcasting", provider);
	}

	public final void showForecaOnlyWarning(boolean value, PropertyState state) {
		Intrinsics.checkNotNullParameter(state, "state");
		// Nothing is shown when value is false. Otherwise the message names the row title and the
		// provider, then asks whether to switch.
		if (!value) return;
		String warning = Localizer.format("Parameter \"{0}\" is provided by \"{1}\" weather service only.", String.valueOf(state.title), WeatherProviders.getProviderName("foreca"));
		String question = Localizer.format("Receive weather from \"{0}\"?", WeatherProviders.getProviderName("foreca"));
		DialogRequest dialog = new DialogRequest();
		dialog.message = warning + "\n\n" + question;
		Function1<? super DialogRequest, Unit> listener = this.dialogListener;
		if (listener != null) {
			listener.invoke(dialog);
		}
	}

	public final void resetToDefaults() {
		reloadSettings(true);
	}

	public final void refreshOptionItems() {
		addOptionItems();
	}

	/**
	 * Header client ids 0, 1 and 5 open screens 1, 2 and 3; any other id still dispatches a
	 * request with screen id -1.
	 */
	public final void onPropertyClick(int type) {
		Logger.i("WeatherSettingsViewModel", Intrinsics.stringPlus("onPropertyClick: ", type));
		int screenId = -1;
        switch (type) {
            case 0:
                screenId = 1;
                break;
            case 1:
                screenId = 2;
                break;
            case 5:
                screenId = 3;
                break;
        }
		this.propertyClicks.dispatch(new ActivityRequest(screenId, null, null, 6, null));
	}

	public final void onViewCreated() {
		Logger.i("WeatherSettingsViewModel", "onViewCreated");
		// The location must load first, because the station header and option rows read its
		// current settings.
		this.weatherSettings.reloadLocation();
		addCurrentHeader();
		addForecastHeader();
		addFixWeatherItem();
		addOptionItems();
		addStationHeader();
	}

	public final void onViewDestroyed() {
		Logger.i("WeatherSettingsViewModel", "onViewDestroyed");
	}

	/**
	 * Only the option rows are rebuilt on resume; the headers are refreshed through
	 * handleActivityResult.
	 */
	public final void onResume() {
		addOptionItems();
	}

	/**
	 * When both choices are already unset or in the pair, the rows are rebuilt without clearing
	 * them. Otherwise the confirm listener is asked, naming the loaded location, which may be
	 * null.
	 */
	public final void confirmForecaSwitch() {
		String current = this.weatherSettings.getRequestValue("current");
		String forecast = this.weatherSettings.getRequestValue("forecast");
		if ((forecast == null || isForecaSource(forecast)) && (current == null || isForecaSource(current))) {
			reloadSettings(false);
			return;
		}
		DialogRequest dialog = new DialogRequest();

		String name = WeatherProviders.getProviderName("foreca");
		String locationName = null;
		Location2 currentInfo = this.weatherSettings.getCurrentInfo();
		if (currentInfo != null) {
			locationName = currentInfo.getName();
		}
		dialog.message = Localizer.format("Do you want to use \"{0}\" for \"{1}\"?", name, locationName);
		Function1<? super DialogRequest, Unit> listener = this.confirmListener;
		if (listener != null) {
			listener.invoke(dialog);
		}
	}

    public WeatherSettingsViewModel() {
	    this.providerHeaders = new ObservableValue<>(new ProviderItem(false));
        this.sectionHeaders = new ObservableValue<>(new ProviderItem(false));
        this.fixItems = new ObservableValue<>(new PropertyState(false));
        this.waterTempItems = new ObservableValue<>(new PropertyState(false));
        this.uvItems = new ObservableValue<>(new PropertyState(false));
        this.rainItems = new ObservableValue<>(new PropertyState(false));
        this.stationHeaders = new ObservableValue<>(new ProviderItem(false));
        this.propertyClicks = new Signal<>(false, 1, null);
        this.weatherSettings = new WeatherSettingsUtil();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
