/*
 * A PropertyState row that also carries a provider display name, empty until set; the forecast
 * header fills it in.
 */
package yo.weather.ui.mp.currentweather;

import core.app.settings.PropertyState;

public final class ProviderItem extends PropertyState {
	public String providerName = "";

	public ProviderItem(boolean isButton, int clientId, String title) {
		super(isButton, clientId, title);
	}

	public ProviderItem(boolean isButton) {
		super(isButton);
	}
}
