package yo.weather.ui.mp.currentweather;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core.ui.DialogRequest;
import core.app.model.host.weather.WeatherProviders;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rs.lib.mp.Logger;
import rs.lib.mp.event.ObservableValue;
import rs.lib.mp.locale.Localizer;
import yo.lib.mp.model.location.Location2;

/**
 * View model of the forecast settings screen: the forecast providers of the location ("Default",
 * id "", then each provider of "forecast"), the location's own choice selected. A changed choice
 * asks through onStateChange on back; confirm saves it on the location, cancel drops it.
 */
public final class ForecastWeatherSettingsViewModel extends ViewModel {
	public final ObservableValue<String> title = new ObservableValue<>("");
	public Function1<? super DialogRequest, Unit> onStateChange;
	public Function0<Unit> onFinish;
	private final WeatherSettingsUtil model = new WeatherSettingsUtil();
	private List<WeatherItem> items;
	private String initialId;

	/**
	 * Loads the location of "extra_location_id", else the selected one. The rows are made once,
	 * so a screen made again keeps the pending choice.
	 */
	public final void restore(Bundle extras) {
		if (items != null) return;
		String locationId = extras != null ? extras.getString("extra_location_id", null) : null;
		if (locationId == null) {
			model.reloadLocation();
			title.setValue(Localizer.get("Weather forecast"));
		} else {
			model.loadLocation(locationId);
			title.setValue(Localizer.get("Weather forecast") + " - " + model.getCurrentInfo().getName());
		}
		String selected = model.getRequestValue("forecast");
		initialId = selected != null ? selected : "";
		String defaultName = WeatherProviders.getProviderName(WeatherProviders.getEffectiveDefaultProviderId("forecast"));
		items = new ArrayList<>();
		items.add(new WeatherItem("", Localizer.get("Default"), defaultName));
		for (String id : WeatherProviders.getProviderIds("forecast")) {
			items.add(new WeatherItem(id, WeatherProviders.getProviderName(id), null));
		}
		for (WeatherItem item : items) {
			item.setSelected(Objects.equals(item.getId(), initialId));
			// Forecast rows show no current weather: an empty info, so the row shows no spinner.
			item.setInfo(new TitleIcon());
		}
	}

	public final List<WeatherItem> getItems() {
		return items;
	}

	public final void selectPosition(int position) {
		Logger.i("ForecastWeatherSettingsViewModel", "selectPosition: " + position);
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setSelected(i == position);
		}
	}

	private String getSelectedId() {
		for (WeatherItem item : items) {
			if (item.isSelected()) return item.getId();
		}
		return initialId;
	}

	/**
	 * A changed choice asks whether to use it for the location and consumes the back press.
	 */
	public final boolean consumeBackPress() {
		String selectedId = getSelectedId();
		if (Objects.equals(selectedId, initialId)) return false;
		String name = selectedId.isEmpty() ? Localizer.get("Default") : WeatherProviders.getProviderName(selectedId);
		Location2 location = model.getCurrentInfo();
		DialogRequest request = new DialogRequest();
		request.message = Localizer.format("Do you want to use \"{0}\" for \"{1}\"?", name, location != null ? location.getName() : "");
		request.onAccept = () -> {
			confirm();
			return Unit.INSTANCE;
		};
		request.onDecline = () -> {
			cancel();
			return Unit.INSTANCE;
		};
		if (onStateChange != null) onStateChange.invoke(request);
		return true;
	}

	/**
	 * Saves the choice on the location ("Default" as no choice) and finishes.
	 */
	public final void confirm() {
		String selectedId = getSelectedId();
		model.onForecastProviderSelected(selectedId.isEmpty() ? null : selectedId, true);
		finish();
	}

	public final void cancel() {
		finish();
	}

	private void finish() {
		if (onFinish != null) onFinish.invoke();
	}

	@Override
	protected void onCleared() {
		title.dispose();
		onStateChange = null;
		onFinish = null;
	}
}
