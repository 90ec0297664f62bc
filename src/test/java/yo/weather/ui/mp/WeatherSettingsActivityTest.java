/*
 * Goes through the whole settings flow from the launcher: the main settings list, its locked rows,
 * and the current and forecast screens it opens for a result. open() taps a row and builds the
 * screen that the started intent asks for, and close() hands that screen's result code back to the
 * main activity, because Robolectric does not do this itself. After each round trip, saved() reads
 * London back from storage, and the lock state of the option rows shows how the chosen provider
 * and station affect them.
 */
package yo.weather.ui.mp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static yo.weather.ui.mp.ScreenTestSupport.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yo.lib.mp.model.location.Location2;
import yo.weather.ui.mp.currentweather.WeatherSettingsTestBase;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsActivityTest extends WeatherSettingsTestBase {
    private Activity settings;
    /**
     * list is the main settings list, and opened is the intent of the last screen started, which
     * close() answers.
     */
    private RecyclerView list;
    private Intent opened;

    /**
     * Taps the row and starts the screen it asks for, with its list.
     */
    private RecyclerView open(String text, Class<? extends Activity> screen) {
        row(list, text).performClick();
        // Fails with a NullPointerException if the tap started nothing for a result.
        opened = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get().findViewById(R.id.list);
    }

    /**
     * Hands the closed screen's result back, as Android does.
     */
    private void close(RecyclerView screen) {
        Activity activity = (Activity) screen.getContext();
        assertTrue(activity.isFinishing());
        // Only the result code is passed back, with no data intent.
        shadowOf(settings).receiveResult(opened, shadowOf(activity).getResultCode(), null);
    }

    private static Location2 saved() {
        // A new Location2 restored from storage, so the asserts see what the screens saved, not an
        // object held in memory.
        Location2 london = new Location2(LONDON, "London", null, null);
        london.restore();
        return london;
    }

    private boolean locked(String text) {
        return row(list, text).findViewById(R.id.locked).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launcherOpensBothScreensAndSavesTheirChoices() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent must resolve to the main settings activity.
        assertEquals(WeatherSettingsActivity.class.getName(), launch.getComponent().getClassName());
        settings = Robolectric.buildActivity(WeatherSettingsActivity.class, launch).setup().get();
        list = settings.findViewById(R.id.list);
        // The forecast row shows "Foreca" as a visible text.
        assertNotNull(find(row(list, "Weather forecast"), "Foreca"));
        row(list, "London");
        assertTrue(locked("Fix Weather"));
        row(list, "Fix Weather").performClick();
        // Tapping the locked "Fix Weather" row starts no screen.
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        assertFalse(locked("Water temperature") || locked("UV index") || locked("Rain chance"));

        RecyclerView current = open("Current weather", CurrentWeatherSettingsActivity.class);
        // Choosing a station raises no prompt, so back alone finishes the screen and saves the
        // station.
        row(current, "London City").performClick();
        ((Activity) current.getContext()).onBackPressed();
        close(current);
        assertEquals("EGLC", saved().getStationInfo().getCode());
        // Once London has a station, the "Water temperature" row becomes locked.
        assertTrue(locked("Water temperature"));

        current = open("Current weather", CurrentWeatherSettingsActivity.class);
        row(current, "Aeris Weather").performClick();
        ((Activity) current.getContext()).onBackPressed();
        // YES to the location prompt clears London's station and its own current provider.
        click(dialog(), YES);
        close(current);
        assertNull(saved().getStationInfo());
        assertNull(saved().getProviderId("current"));
        assertFalse(locked("Water temperature"));

        RecyclerView forecast = open("Weather forecast", ForecastWeatherSettingsActivity.class);
        // The Foreca row's progress view must be hidden once the forecast list is shown.
        assertEquals(View.GONE, row(forecast, "Foreca").findViewById(R.id.progress).getVisibility());
        row(forecast, "Aeris Weather").findViewById(R.id.radio).performClick();
        ((Activity) forecast.getContext()).onBackPressed();
        click(dialog(), YES);
        close(forecast);
        assertEquals("aeris", saved().getProviderId("forecast"));
        // With "aeris" as the forecast, "Water temperature" and "UV index" lock, but "Rain chance"
        // stays open.
        assertTrue(locked("Water temperature") && locked("UV index"));
        assertFalse(locked("Rain chance"));

        // A locked option row offers Foreca; accepted, and then for the location, the rows unlock.
        row(list, "Water temperature").performClick();
        // The first YES accepts Foreca; a second prompt then asks whether London should use it,
        // and only after that second YES do both rows unlock.
        click(dialog(), YES);
        assertEquals("Do you want to use \"Foreca\" for \"London\"?", shadowOf(dialog()).getMessage().toString());
        click(dialog(), YES);
        assertFalse(locked("Water temperature") || locked("UV index"));
    }
}
