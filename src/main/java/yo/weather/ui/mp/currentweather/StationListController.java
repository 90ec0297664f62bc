package yo.weather.ui.mp.currentweather;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.license.AppState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rs.lib.mp.Logger;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.geo.GeoPoint;
import yo.lib.mp.model.location.Location2;
import yo.lib.mp.model.location.LocationInfos;
import yo.lib.mp.model.location.StationInfo;
import yo.weather.server.StationServer;

/**
 * The weather stations near a point. refresh reports PROGRESS, then SUCCESS with the stations
 * within RADIUS_KM (nearest first), or ERROR keeping the stations of the last success. A station
 * gets its current weather once its row is shown (remove takes it off the waiting list), on a
 * later turn of the main looper, and onItemSelected tells that its row changed.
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
	private final List<StationItem> waiting = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Function1<? super LoadStatus, Unit> onLoadStatus;
	private Function1<? super StationItem, Unit> onItemSelected;
	private Function0<Unit> onChanged;
	/**
	 * A licence change unlocks or locks the aeris stations: onChanged tells the rows to redraw.
	 */
	private final EventListener<Object> licenseListener = e -> {
		boolean licensed = AppState.INSTANCE.getLicenseManager().isLicensed();
		for (StationItem item : stations) item.setEnabled(licensed || !item.isAeris());
		if (onChanged != null) onChanged.invoke();
	};

	public StationListController(Bundle args) {
		point = new GeoPoint(args.getDouble(ARG_LATITUDE), args.getDouble(ARG_LONGITUDE));
		locationId = args.getString(ARG_LOCATION_ID);
		AppState.INSTANCE.getLicenseManager().changes.add(licenseListener);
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
		waiting.clear();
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
		waiting.addAll(stations);
		report(LoadStatus.SUCCESS);
	}

	/**
	 * Takes the station off the list of those waiting for their weather and loads it.
	 */
	public void remove(StationItem item) {
		if (!waiting.remove(item)) return;
		handler.post(() -> {
			item.setInfo(ProviderListController.requestInfo(item.getProviderId(), new GeoPoint(item.getLatitude(), item.getLongitude())));
			if (onItemSelected != null) onItemSelected.invoke(item);
		});
	}

	public void dispose() {
		onLoadStatus = null;
		onItemSelected = null;
		onChanged = null;
		AppState.INSTANCE.getLicenseManager().changes.remove(licenseListener);
	}

	private void report(LoadStatus status) {
		if (onLoadStatus != null) onLoadStatus.invoke(status);
	}
}
