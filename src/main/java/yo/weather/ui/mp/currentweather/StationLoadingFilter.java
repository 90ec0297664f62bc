/*
 * Predicate for removeAll that matches station and loading rows. They are cleared after a
 * successful non-empty load so the loaded stations replace them.
 */
package yo.weather.ui.mp.currentweather;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StationLoadingFilter extends Lambda implements Function1 {
	public static final StationLoadingFilter INSTANCE = new StationLoadingFilter();

	StationLoadingFilter() {
		super(1);
	}

	public final boolean matches(ListItem item) {
		return item.getType() == ItemType.TYPE_STATION || item.getType() == ItemType.TYPE_LOADING;
	}

	@Override
	public Object invoke(Object listItem) {
		return matches((ListItem) listItem);
	}
}
