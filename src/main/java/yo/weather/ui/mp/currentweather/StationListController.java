package yo.weather.ui.mp.currentweather;

import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.license.AppState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rs.lib.mp.Logger;
import rs.lib.mp.geo.GeoPoint;
import yo.lib.mp.model.location.Location2;
import yo.lib.mp.model.location.LocationInfos;
import yo.lib.mp.model.location.StationInfo;
import yo.weather.server.StationServer;

/**
 * The weather stations near a point. refresh reports PROGRESS, then SUCCESS with the stations
 * within RADIUS_KM (nearest first), or ERROR keeping the stations of the last success. Each
 * station then gets its current weather and onItemSelected tells that its row changed.
 */
public final class StationListController {
	public static final String ARG_LATITUDE = "latitude";
	public static final String ARG_LONGITUDE = "longitude";
	public static final String ARG_LOCATION_ID = "location_id";
	public static final String ARG_IS_CURRENT = "is_current";
	public static final double RADIUS_KM = 50;
	private final GeoPoint point;
	private final String locationId;
	private final List<StationItem> stations = new ArrayList<>();
	private Function1<? super LoadStatus, Unit> onLoadStatus;
	private Function1<? super StationItem, Unit> onItemSelected;
	private Function0<Unit> onChanged;

	public StationListController(Bundle args) {
		point = new GeoPoint(args.getDouble(ARG_LATITUDE), args.getDouble(ARG_LONGITUDE));
		locationId = args.getString(ARG_LOCATION_ID);
	}

	public void setOnLoadStatus(Function1<? super LoadStatus, Unit> onLoadStatus) {
		this.onLoadStatus = onLoadStatus;
	}

	public void setOnItemSelected(Function1<? super StationItem, Unit> onItemSelected) {
		this.onItemSelected = onItemSelected;
	}

	public void setOnChanged(Function0<Unit> onChanged) {
		this.onChanged = onChanged;
	}

	public List<StationItem> getStations() {
		return stations;
	}

	public void refresh() {
		report(LoadStatus.PROGRESS);
		List<StationServer.Station> found;
		try {
			found = StationServer.findStations(point, RADIUS_KM);
		} catch (IOException e) {
			Logger.i("StationListController", "stations request failed: " + e.getMessage());
			report(LoadStatus.ERROR);
			return;
		}
		Location2 location = locationId != null ? LocationInfos.get(locationId) : null;
		StationInfo current = location != null ? location.getStationInfo() : null;
		boolean licensed = AppState.INSTANCE.getLicenseManager().isLicensed();
		stations.clear();
		for (StationServer.Station s : found) {
			StationItem item = new StationItem(s.id, s.name, s.providerId, new StationInfo(s.id, s.name, s.isPrivate, s.providerId));
			item.setStationId(s.id);
			item.setLatitude(s.point.getLatitude());
			item.setLongitude(s.point.getLongitude());
			item.setDistance((float) s.distanceKm);
			item.setCurrent(current != null && Objects.equals(current.getCode(), s.id));
			item.setEnabled(licensed || !item.isAeris());
			stations.add(item);
		}
		report(LoadStatus.SUCCESS);
		for (StationItem item : new ArrayList<>(stations)) {
			item.setInfo(ProviderListController.requestInfo(item.getProviderId(), new GeoPoint(item.getLatitude(), item.getLongitude())));
			if (onItemSelected != null) onItemSelected.invoke(item);
		}
	}

	public void remove(StationItem item) {
		if (stations.remove(item) && onChanged != null) onChanged.invoke();
	}

	public void dispose() {
		onLoadStatus = null;
		onItemSelected = null;
		onChanged = null;
	}

	private void report(LoadStatus status) {
		if (onLoadStatus != null) onLoadStatus.invoke(status);
	}
}
