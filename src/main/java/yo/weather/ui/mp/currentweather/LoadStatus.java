/*
 * The loading state of a list section, with a companion lookup that maps an ordinal back to its
 * constant.
 */
package yo.weather.ui.mp.currentweather;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LoadStatus {
	DEFAULT,
	PROGRESS,
	SUCCESS,
	ERROR;

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		private Companion() {
		}

		/**
		 * Scans values() in order, so fromOrdinal(2) returns SUCCESS, while 4 or -1 throws
		 * IllegalArgumentException.
		 */
		public final LoadStatus fromOrdinal(int ordinal) {
			for (LoadStatus value : values()) {
				if (value.ordinal() == ordinal) return value;
			}
			throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown value ", ordinal));
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
