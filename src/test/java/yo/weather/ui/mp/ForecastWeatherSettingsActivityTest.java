/*
 * Runs the forecast settings screen twice, answering NO and then YES to the location prompt, to
 * check that only YES saves the new forecast provider on London. Each pass builds a new activity,
 * picks Aeris Weather, presses back and reads the saved provider back after the locations are
 * reloaded.
 */
package yo.weather.ui.mp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static yo.weather.ui.mp.ScreenTestSupport.*;

import android.app.AlertDialog;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yo.weather.ui.mp.currentweather.WeatherSettingsTestBase;

@RunWith(RobolectricTestRunner.class)
public class ForecastWeatherSettingsActivityTest extends WeatherSettingsTestBase {
    @Test
    public void newChoiceAsksOnBackYesSavesAndNoDoesNot() {
        // The NO pass runs first and saves nothing, so the YES pass still starts from "Default".
        for (int answer : new int[] {NO, YES}) {
            ForecastWeatherSettingsActivity activity = Robolectric.buildActivity(ForecastWeatherSettingsActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.list);
            assertEquals("Weather forecast", activity.getTitle().toString());
            assertTrue(((RadioButton) row(list, "Default").findViewById(R.id.radio)).isChecked());
            row(list, "Foreca");
            row(list, "OpenWeatherMap");
            // The radio button itself is clicked rather than the row, and that click must also
            // count as a choice.
            row(list, "Aeris Weather").findViewById(R.id.radio).performClick();
            activity.onBackPressed();
            AlertDialog dialog = dialog();
            assertEquals("Do you want to use \"Aeris Weather\" for \"London\"?", shadowOf(dialog).getMessage().toString());
            assertFalse(activity.isFinishing());
            click(dialog, answer);
            assertTrue(activity.isFinishing());
            // Reloading the locations makes the check read what the answer saved.
            loadLocations();
            // NO leaves the location without its own forecast provider (null), and YES saves
            // "aeris".
            assertEquals(answer == YES ? "aeris" : null, location(LONDON).getProviderId("forecast"));
        }
    }
}
