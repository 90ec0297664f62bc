/*
 * Predicate for CollectionsKt.removeAll that matches station and loading rows. It clears them when
 * a station load ends empty, before the add-station row is appended.
 */
package yo.weather.ui.mp.currentweather;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyListFilter extends Lambda implements Function1 {
	public static final EmptyListFilter INSTANCE = new EmptyListFilter();

	EmptyListFilter() {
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
