package yo.host.ui.alarm;

import android.app.Activity;

/**
 * The alarm clock screen that a landscape's "openAlarmClock" request opens.
 */
public class AlarmListActivity extends Activity {
}
