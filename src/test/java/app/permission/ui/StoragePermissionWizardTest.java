/*
 * Walks StoragePermissionWizard through its dialog flow inside a FragmentActivity with a headless
 * host fragment, using a TemporaryFolder as the storage folder. start builds a wizard on the host,
 * collects every WizardResult it emits into results and starts it in a given mode. The shown
 * dialog is read back through ShadowDialog, Next launches the system folder picker, and the
 * picker's answer is fed back with receiveResult. Per mode the tests check whether the
 * remind-me-later box shows, that a failed pick reopens the dialog and that a cancel emits one
 * result.
 */
package app.permission.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.GlobalState;
import app.permission.R;
import app.permission.core.platform.ResultController;
import app.permission.ui.StoragePermissionWizard.WizardMode;
import app.permission.ui.StoragePermissionWizard.WizardResult;
import rs.lib.mp.Debug;

@RunWith(RobolectricTestRunner.class)
public class StoragePermissionWizardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FragmentActivity activity;
    private Fragment host;
    private final List<WizardResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new Fragment();
        // commitNow attaches the fragment synchronously, so a wizard started on it can launch
        // activities for result straight away.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
    }

    @After
    public void tearDown() {
        // Debug.enabled is static; resetting it keeps the dialog-forcing setting of the first test
        // from reaching other tests.
        Debug.enabled = false;
    }

    private StoragePermissionWizard start(WizardMode mode) {
        StoragePermissionWizard wizard = new StoragePermissionWizard(host, new ResultController());
        wizard.result.add(results::add);
        wizard.start(mode);
        return wizard;
    }

    private AlertDialog shownDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Presses Next and returns the picker intent that it launched. */
    private Intent next(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work queued on the main looper by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        return picker;
    }

    @Test
    public void accessibleStorageFinishesOkAtOnceUnlessDebug() {
        // With the landscape storage pointing at a readable folder, the wizard emits OK at once
        // and shows no dialog.
        GlobalState.getLandscapeStorage().setStorageUri(Uri.fromFile(tmp.getRoot()));
        StoragePermissionWizard wizard = start(WizardMode.SAVE_LANDSCAPE);
        assertEquals(List.of(WizardResult.OK), results);
        assertFalse(wizard.isShowAgain());
        assertNull(ShadowDialog.getLatestDialog());

        Debug.enabled = true;
        // With Debug on, the same accessible storage still shows the dialog and emits nothing yet,
        // so results still holds only the first OK.
        start(WizardMode.SAVE_LANDSCAPE);
        shownDialog();
        assertEquals(1, results.size());
    }

    @Test
    public void pickedFolderIsStoredAndOkAfterAFailedPick() {
        StoragePermissionWizard wizard = start(WizardMode.MIGRATION);
        AlertDialog dialog = shownDialog();
        CheckBox box = dialog.findViewById(R.id.remind_me_later_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.isChecked());

        // A cancelled picker emits no result; the wizard shows a new dialog instead of reusing the
        // first one.
        shadowOf(activity).receiveResult(next(dialog), Activity.RESULT_CANCELED, null);
        AlertDialog again = shownDialog();
        assertNotSame(dialog, again);
        assertTrue(results.isEmpty());

        Uri folder = Uri.fromFile(tmp.getRoot());
        // The returned folder becomes the landscape storage folder; the wizard then reports OK and
        // no longer asks to be shown again.
        shadowOf(activity).receiveResult(next(again), Activity.RESULT_OK, new Intent().setData(folder));
        assertEquals(folder, GlobalState.getLandscapeStorage().getStorageUri());
        assertTrue(GlobalState.getLandscapeStorage().isAccessible());
        assertEquals(List.of(WizardResult.OK), results);
        assertFalse(wizard.isShowAgain());
    }

    @Test
    public void cancelledDialogDispatchesCancelledOnce() {
        start(WizardMode.RESTORATION);
        AlertDialog dialog = shownDialog();
        // RESTORATION mode hides the remind-me-later box that MIGRATION shows ticked.
        assertEquals(View.GONE, dialog.<CheckBox>findViewById(R.id.remind_me_later_checkbox).getVisibility());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(WizardResult.CANCELLED), results);

        // Cancelling through the wizard itself while its dialog is up also emits exactly one
        // result, making two in all.
        start(WizardMode.RESTORATION).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
    }
}
