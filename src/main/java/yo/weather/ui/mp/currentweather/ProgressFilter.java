/*
 * Predicate for removeAll that matches the whole station area: add-station, error and station rows
 * plus the header keyed "s". A single loading row replaces them while stations load.
 */
package yo.weather.ui.mp.currentweather;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProgressFilter extends Lambda implements Function1 {
	public static final ProgressFilter INSTANCE = new ProgressFilter();

	ProgressFilter() {
		super(1);
	}

	public final boolean matches(ListItem item) {
		return item.getType() == ItemType.TYPE_ADD_CUSTOM_WEATHER_STATION || item.getType() == ItemType.TYPE_ERROR
			|| item.getType() == ItemType.TYPE_STATION || Objects.equals(item.getKey(), "s");
	}

	@Override
	public Object invoke(Object listItem) {
		return matches((ListItem) listItem);
	}
}
