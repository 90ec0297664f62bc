/*
 * Drives the current-weather settings screen under Robolectric and checks what its list shows and
 * how taps, the toolbar arrow, back and dialogs change the stored choices. Each test calls
 * start(), then finds rows by their visible text through the ScreenTestSupport helpers, which lay
 * the list out and run the main looper so that rows and dialogs are settled before the assertions.
 * The home choice is read back through SettingsStore, and a location's own provider or station
 * through location(...) from the base class. The order is fixed: a choice is made first, then back
 * or the arrow raises a confirmation dialog, and only the answer to that dialog finishes the
 * activity.
 */
package yo.weather.ui.mp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static yo.weather.ui.mp.ScreenTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.model.settings.weather.SettingsStore;
import app.license.AppState;
import app.license.LicenseType;
import app.license.StoreLinks;
import yo.weather.ui.mp.currentweather.WeatherItem;
import yo.weather.ui.mp.currentweather.WeatherSettingsTestBase;
import yo.weather.ui.mp.map.StationsMapActivity;

@RunWith(RobolectricTestRunner.class)
public class CurrentWeatherSettingsActivityTest extends WeatherSettingsTestBase {
    /**
     * Set by start(), so every test must call start() before touching these fields.
     */
    private CurrentWeatherSettingsActivity activity;
    private RecyclerView list;

    private void start() {
        // setup() runs the activity through create, start and resume, so the list exists here, but
        // its rows are bound only once row() lays it out.
        activity = Robolectric.buildActivity(CurrentWeatherSettingsActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private static String temperature(View row) {
        TextView view = row.findViewById(R.id.temperature);
        // Returns null when the temperature is hidden, so the caller's matches call throws and the
        // test fails instead of matching an empty text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void screenListsProvidersAndStationsAndTheArrowAsksOnBack() {
        start();
        assertEquals("Current weather", activity.getTitle().toString());
        // The pattern needs a sign, at least one digit and a degree sign, for example "+12°".
        assertTrue(temperature(row(list, "Foreca")).matches("[+-]\\d+°"));
        View station = row(list, "London City");
        assertEquals("EGLC - 12.5 km", ((TextView) station.findViewById(R.id.summary)).getText().toString());
        assertTrue(temperature(station).matches("[+-]\\d+°"));
        // row() throws an AssertionError when no row shows the text, so this call on its own
        // asserts that the add-station row exists.
        row(list, "Add your weather station");

        row(list, "Foreca").performClick();
        assertTrue(((RadioButton) row(list, "Foreca").findViewById(R.id.radio)).isChecked());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the toolbar, so clicking every
        // ImageButton child reaches it without an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        AlertDialog dialog = dialog();
        assertEquals("Receive Weather Forecast from \"Foreca\" as well?", shadowOf(dialog).getMessage().toString());
        // The prompt is still open, so the activity must not finish before it is answered.
        assertFalse(activity.isFinishing());
        click(dialog, YES);
        // YES stores the home current provider and also copies it to the home forecast provider.
        assertEquals("foreca", SettingsStore.get("current"));
        assertEquals("foreca", SettingsStore.get("forecast"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void providerRowNotLaidOutIgnoresClicks() {
        start();
        // The holder is inflated by hand and never attached to the list, so it has no laid-out
        // position, and its position listener, which fails the test, must not run on a click.
        ProviderHolder holder = new ProviderHolder(activity.getLayoutInflater().inflate(LayoutIds.provider, list, false));
        holder.setOnPositionClick(position -> { fail(); return null; });
        holder.bindInfo(0, new WeatherItem("foreca", "Foreca", null));
        holder.itemView.performClick();
    }

    @Test
    public void useLocationPromptNoKeepsTheLocationsOwnProvider() {
        location(LONDON).setProviderId("current", "metar");
        // apply() runs before start(), so the screen reads London's own current provider when it
        // builds its list.
        location(LONDON).apply();
        start();
        row(list, "Aeris Weather").performClick();
        // The system back is used here instead of the toolbar arrow, and it raises the location
        // prompt instead of the forecast prompt.
        activity.onBackPressed();
        AlertDialog dialog = dialog();
        assertEquals("Do you want to use \"Aeris Weather\" for \"London\"?", shadowOf(dialog).getMessage().toString());
        // NO keeps London's own "metar" provider, but the home choice still changes to "aeris" and
        // the screen finishes.
        click(dialog, NO);
        assertEquals("metar", location(LONDON).getProviderId("current"));
        assertEquals("aeris", SettingsStore.get("current"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privateStationAsksFirstAndLockedOneOffersTheFullVersion() {
        start();
        row(list, "Islington Garden").performClick();
        AlertDialog warning = dialog();
        assertEquals("WARNING", shadowOf(warning).getTitle().toString());
        // Tapping a private station only raises the warning, so London has no station until the
        // warning is accepted.
        assertNull(location(LONDON).getStationInfo());
        click(warning, YES);
        assertEquals("IISLING2", location(LONDON).getStationInfo().getCode());
        assertTrue(((RadioButton) row(list, "Islington Garden").findViewById(R.id.radio)).isChecked());

        // Switching to the free license and refreshing the license state rebinds the list, which
        // shows the lock on the Greenwich row.
        AppState.licenseType = LicenseType.FREE;
        AppState.INSTANCE.getLicenseManager().updateLicenseState();
        assertEquals(View.VISIBLE, row(list, "Greenwich").findViewById(R.id.locked).getVisibility());
        row(list, "Greenwich").performClick();
        // Idling the looper lets the unlock dialog show before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View unlock = shadowOf(dialog()).getView();
        assertEquals("Get Full Version", ((TextView) unlock.findViewById(yo.app.R.id.title)).getText().toString());
        // A tap on a locked station leaves the station chosen before it unchanged.
        assertEquals("IISLING2", location(LONDON).getStationInfo().getCode());
        unlock.findViewById(yo.app.R.id.button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The dialog's button opens the store page through an ACTION_VIEW intent with the store
        // URL as its data.
        assertEquals(StoreLinks.getStoreUrl(), store.getDataString());
        unlock.findViewById(yo.app.R.id.close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mapButtonOpensTheMapAndThePickedStationComesBackSelected() {
        start();
        // The "Map" button sits inside the station header row, so it is found by its text within
        // that row.
        find(row(list, "London - Weather stations"), "Map").performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StationsMapActivity.class.getName(), open.getComponent().getClassName());

        StationsMapActivity map = Robolectric.buildActivity(StationsMapActivity.class, open).setup().get();
        // The map screen's content is a ScrollView holding a LinearLayout of one button per
        // station, each labelled with its name and distance.
        LinearLayout buttons = (LinearLayout) ((ScrollView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Islington Garden - 3.4 km", ((Button) buttons.getChildAt(0)).getText().toString());
        ((Button) buttons.getChildAt(2)).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());

        // Robolectric does not pass the result back by itself, so the map's result intent is
        // handed to the settings activity here under the same request intent.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertTrue(((RadioButton) row(list, "London City").findViewById(R.id.radio)).isChecked());
        assertEquals("EGLC", location(LONDON).getStationInfo().getCode());
    }
}
