package yo.weather.ui.mp.currentweather;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import core.app.model.host.weather.WeatherProviders;
import rs.lib.mp.Logger;
import rs.lib.mp.event.Signal;
import rs.lib.mp.geo.GeoPoint;
import rs.lib.mp.locale.Localizer;
import rs.lib.mp.time.TimeUtil;
import yo.lib.mp.model.location.Location2;
import yo.weather.server.WeatherServer;

/**
 * The provider rows of a location: "Default" (id "") and each provider of "current", the given id
 * selected (none for null). load fills each row's current weather and tells onSelected that the
 * row changed.
 */
public final class ProviderListController {
	public final Signal<ListItem> onSelected = new Signal<>();
	private final Location2 location;
	private final List<WeatherItem> providers = new ArrayList<>();
	private boolean disposed;

	public ProviderListController(Location2 location, String selectedProviderId) {
		this.location = location;
		String defaultName = WeatherProviders.getProviderName(WeatherProviders.getEffectiveDefaultProviderId("current"));
		providers.add(new WeatherItem("", Localizer.get("Default"), defaultName));
		for (String id : WeatherProviders.getProviderIds("current")) {
			providers.add(new WeatherItem(id, WeatherProviders.getProviderName(id), null));
		}
		for (WeatherItem item : providers) {
			item.setSelected(Objects.equals(item.getId(), selectedProviderId));
		}
	}

	public List<WeatherItem> getProviders() {
		return providers;
	}

	public void load() {
		for (WeatherItem item : providers) {
			if (disposed) return;
			String providerId = WeatherProviders.resolveProviderId("current", item.getId());
			item.setInfo(requestInfo(providerId, location.getEarthPosition()));
			onSelected.dispatch(item);
		}
	}

	public void dispose() {
		disposed = true;
	}

	/**
	 * The current temperature (whole degrees Celsius) and icon of the provider at the point; a
	 * failed request gives an empty title, so the row shows no weather.
	 */
	static TitleIcon requestInfo(String providerId, GeoPoint point) {
		TitleIcon info = new TitleIcon();
		try {
			WeatherServer.CurrentWeather weather = WeatherServer.requestCurrent(providerId, point, TimeUtil.gmtNow());
			info.title = String.format(Locale.US, "%+d°", Math.round(weather.temperature));
			info.iconId = weather.iconId;
		} catch (IOException e) {
			Logger.i("ProviderListController", "weather request failed: " + e.getMessage());
			info.title = "";
		}
		return info;
	}
}
