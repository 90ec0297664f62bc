/*
 * Companion stands in for a Kotlin companion object: callers reach create through the static
 * Companion field, and each call fills a new Bundle that the map screen later reads back under the
 * same StationListController keys.
 */
package yo.weather.ui.mp.currentweather;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The extras of the stations map: the point to centre on and the location's id, under the keys
 * StationListController reads too.
 */
public final class StationMapArguments {
	/**
	 * The single instance. Its public constructor ignores the marker and only passes on to the
	 * private no-argument one.
	 */
	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Nothing checks the coordinate range, and a null locationId is stored as a null string
		 * entry.
		 */
		public final Bundle create(double latitude, double longitude, String locationId) {
			Bundle args = new Bundle();
			args.putDouble(StationListController.ARG_LATITUDE, latitude);
			args.putDouble(StationListController.ARG_LONGITUDE, longitude);
			args.putString(StationListController.ARG_LOCATION_ID, locationId);
			return args;
		}
	}
}
