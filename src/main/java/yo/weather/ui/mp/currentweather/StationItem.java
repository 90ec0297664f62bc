/*
 * A list item of type TYPE_STATION describing one weather station offered by a provider: its
 * identifiers, position, station info, distance, and flags for current and enabled. Everything
 * except the final provider id is set through setters after construction. getDistanceText turns
 * the stored distance into a localized label. isAeris compares the provider id once and caches the
 * answer.
 */
package yo.weather.ui.mp.currentweather;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import rs.lib.mp.locale.Localizer;
import rs.lib.mp.units.UnitsFormatter;
import yo.lib.mp.model.location.StationInfo;

public final class StationItem extends WeatherItem {
	/**
	 * This is separate from the item id passed to the constructor and stays null until
	 * setStationId is called.
	 */
	private String stationId;
	private final String providerId;
	private final Lazy<Boolean> aerisCheck;
	private double latitude;
	private double longitude;
	private StationInfo station;
	private boolean current;
	private boolean enabled;
	private float distance;
	private String note;

	/**
	 * Station item of weather list
	 */
	public StationItem(String id, String name, String providerId, StationInfo station) {
		super(ItemType.TYPE_STATION, id, name, null);
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(providerId, "providerId");
		this.providerId = providerId;
		this.station = station;
		// NaN marks an unknown distance, for which getDistanceText returns an empty string.
		distance = Float.NaN;

		this.note = "";
		// The check is lazy so the comparison runs only once; providerId is final, so the cached
		// answer cannot go stale.
		this.aerisCheck = LazyKt.lazy(() -> Intrinsics.areEqual("aeris", getProviderId()));
	}

	public final void setCurrent(boolean value) {
		current = value;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final void setNote(String note) {
		Intrinsics.checkNotNullParameter(note, "<set-?>");
		this.note = note;
	}

	public final void setStation(StationInfo stationInfo) {
		this.station = stationInfo;
	}

	/**
	 * @return string representation of distance to the station point
	 */
	public final String getDistanceText() {
		if (Float.isNaN(distance)) return "";
		// The stored value is multiplied by 1000 before formatting, so 2.5 is passed to the
		// formatter as 2500.
		String distanceText = UnitsFormatter.format("distance", distance * 1000, true, null, 8, null);
		return Localizer.get("Distance") + " - " + distanceText;
	}

	public final String getStationId() {
		return stationId;
	}

	public final float getDistance() {
		return distance;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final String getProviderId() {
		return providerId;
	}

	public final String getNote() {
		return note;
	}

	public final StationInfo getStation() {
		return station;
	}

	@Override // Object
	public String toString() {
		return super.toString() + ": " + getId() + "/" + providerId;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final boolean isCurrent() {
		return current;
	}

	public final boolean isAeris() {
		return aerisCheck.getValue();
	}

	public final void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setDistance(float distance) {
		this.distance = distance;
	}

}
