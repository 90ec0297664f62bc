/*
 * Reads the centre point from the launching intent's extras and asks StationServer synchronously,
 * inside onCreate, for the stations within StationListController.RADIUS_KM of it. It then adds one
 * button per returned station to a vertical layout inside a ScrollView. A click sets RESULT_OK
 * with that station's id and closes the screen, so the caller receives the id through its activity
 * result.
 */
package yo.weather.ui.mp.map;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.List;

import rs.lib.mp.Logger;
import rs.lib.mp.geo.GeoPoint;
import rs.lib.mp.locale.Localizer;
import rs.lib.mp.units.UnitsFormatter;
import yo.weather.server.StationServer;
import yo.weather.ui.mp.currentweather.StationListController;

/**
 * The stations around the point of the extras (StationMapArguments), one button each, nearest
 * first; the picked one goes back as "station_id".
 */
public final class StationsMapActivity extends AppCompatActivity {
    /**
     * Key of the result extra that carries the chosen station's id back to the caller.
     */
    public static final String EXTRA_STATION_ID = "station_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Localizer.get("Weather stations"));
        // Bundle.getDouble returns 0.0 for a missing key, so extras without coordinates centre the
        // search on 0, 0.
        Bundle args = getIntent().getExtras();
        GeoPoint center = new GeoPoint(args.getDouble(StationListController.ARG_LATITUDE), args.getDouble(StationListController.ARG_LONGITUDE));
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        // The empty scroll view is shown before the request, so a failed request leaves a blank
        // screen with content rather than none.
        setContentView(scroll);
        List<StationServer.Station> stations;
        try {
            stations = StationServer.findStations(center, StationListController.RADIUS_KM);
        } catch (IOException e) {
            // On failure the screen stays open with an empty list and sets no result, so backing
            // out gives the caller RESULT_CANCELED.
            Logger.i("StationsMapActivity", "stations request failed: " + e.getMessage());
            return;
        }
        for (StationServer.Station station : stations) {
            Button button = new Button(this);
            // The distance is passed in metres, so 1.25 km becomes 1250 before formatting; the
            // true and null arguments go to UnitsFormatter unchanged.
            button.setText(station.name + " - " + UnitsFormatter.format("distance", (float) (station.distanceKm * 1000), true, null));
            button.setOnClickListener(v -> {
                // The lambda captures the loop's own station, so each button returns its own id.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_STATION_ID, station.id));
                finish();
            });
            list.addView(button);
        }
    }
}
