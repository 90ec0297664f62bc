/*
 * Predicate for removeAll that matches the loading row and any row keyed "s", the stations header.
 * They are cleared when station loading reports an error, before that area is rebuilt.
 */
package yo.weather.ui.mp.currentweather;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorFilter extends Lambda implements Function1 {
	public static final ErrorFilter INSTANCE = new ErrorFilter();

	ErrorFilter() {
		super(1);
	}

	public final boolean matches(ListItem item) {
		return item.getType() == ItemType.TYPE_LOADING || Objects.equals(item.getKey(), "s");
	}

	@Override
	public Object invoke(Object listItem) {
		return matches((ListItem) listItem);
	}
}
