/*
 * Walks the user through granting access to a storage location and reports the outcome on the
 * result signal. start records the mode and, unless debug mode is on, finishes with OK straight
 * away when storage is already accessible; otherwise it shows an explanation dialog. The dialog's
 * Next button launches the storage access screen through the result controller. The listener then
 * stores the returned location and finishes with OK, or shows the dialog again when nothing usable
 * came back. Cancelling the dialog finishes with CANCELLED, and isShowAgain reports the reminder
 * choice to the caller.
 */
package app.permission.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.permission.R;
import app.core.GlobalState;
import app.permission.core.platform.ResultController;
import app.main.core.platform.storage.LandscapeStorage;
import rs.lib.mp.event.Signal;
import lib.base.platform.permission.StorageAccessIntents;
import lib.base.util.Assert;
import rs.lib.mp.Debug;
import rs.lib.mp.Logger;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.locale.Localizer;
import rs.lib.mp.thread.ThreadAssert;

public final class StoragePermissionWizard {
  /**
   * Added to the controller's events at most once, on the first launch.
   */
  private final EventListener<ResultController.Result> listener;
  private final ResultController resultController;
  /**
   * Each finish dispatches one value here, either OK or CANCELLED.
   */
  public final Signal<WizardResult> result;
  /**
   * Set by start; showDialog throws while it is still null.
   */
  private WizardMode mode;
  /**
   * Replaced by each showDialog; cancel throws before the first one exists.
   */
  private AlertDialog dialog;
  /**
   * Weak, so the wizard does not keep the host fragment alive; dialogs and launches are skipped
   * once it is gone.
   */
  private final WeakReference<Fragment> fragmentRef;
  /**
   * Starts true, follows the reminder checkbox, and is set to false before every OK finish.
   */
  private boolean showAgain;

  public StoragePermissionWizard(Fragment host, ResultController resultController) {
    Intrinsics.checkNotNullParameter(host, "host");
    Intrinsics.checkNotNullParameter(resultController, "resultController");
    this.resultController = resultController;
    this.result = new Signal<>();
    this.showAgain = true;
    this.fragmentRef = new WeakReference<>(host);
    // Stores the location picked in the launched screen, otherwise explains the request again
    this.listener = new EventListener<ResultController.Result>() {
      @Override
      public void onEvent(ResultController.Result event) {
        // A failed or missing result, or one without a data URI, reopens the dialog, so the user
        // is asked again until they pick a location or cancel.
        if (event != null && event.success) {
          Intent intent = event.intent;
          if (intent != null && intent.getData() != null) {
            LandscapeStorage storage = GlobalState.getLandscapeStorage();
            Uri data = intent.getData();
            if (data == null) {
              throw new IllegalStateException("Required value was null.");
            }
            storage.setStorageUri(data);
            showAgain = false;
            finish(WizardResult.OK);
            return;
          }
          showDialog();
          return;
        }
        showDialog();
      }
    };
  }

  private final void finish(WizardResult res) {
    Logger.i("StoragePermissionWizard", "finish: showAgain=" + this.showAgain + ", result=" + res);
    this.result.dispatch(res);
  }

  private final void launchSettings() {
    // The listener is added (once) before the fragment check, so it is registered even when the launch is
    // skipped.
    if (!this.resultController.events.has(this.listener)) this.resultController.events.add(this.listener);
    Intent intent = StorageAccessIntents.create();
    Fragment fragment = this.fragmentRef.get();
    if (fragment == null) {
      return;
    }
    Intrinsics.checkNotNullExpressionValue(intent, "intent");
    this.resultController.launch(fragment, intent);
  }

  /**
   * Each mode gives its own translated sentences joined by single spaces, and MIGRATION adds a
   * warning about losing landscapes; a mode without a case throws NoWhenBranchMatchedException.
   */
  private final StringBuilder buildMessage(WizardMode wizardMode) {
    StringBuilder message;
    switch (wizardMode) {
      case MIGRATION:
        StringBuilder builder = new StringBuilder();
        builder.append(Localizer.translate("The landscapes, that you have made, could be lost."));
        builder.append(" ");
        builder.append(Localizer.translate("YoWindow needs an access to the Storage to preserve the landscapes."));
        builder.append(" ");
        builder.append(Localizer.translate("Please grant a permission to access the Storage at the next step."));
        message = builder;
        break;
      case SAVE_LANDSCAPE:
        builder = new StringBuilder();
        builder.append(Localizer.translate("YoWindow needs an access to the Storage to save the landscape."));
        builder.append(" ");
        builder.append(Localizer.translate("Please grant a permission to access the Storage at the next step."));
        message = builder;
        break;
      case RESTORATION:
        builder = new StringBuilder();
        builder.append(Localizer.translate("YoWindow needs an access to the Storage to restore the landscapes."));
        builder.append(" ");
        builder.append(Localizer.translate("Please grant a permission to access the Storage at the next step."));
        message = builder;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return message;
  }

  /**
   * Needs the host fragment still attached to an activity; otherwise it asserts and returns
   * without a dialog, and the result signal stays silent.
   */
  private final void showDialog() {
    String title = Localizer.translate("Storage");
    Fragment fragment = this.fragmentRef.get();
    FragmentActivity activity = fragment == null ? null : fragment.getActivity();
    Assert.notNull(activity, "Activity null");
    if (activity == null) {
      return;
    }
    if (this.mode == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mode");
      throw null;
    }
    StringBuilder message = this.buildMessage(this.mode);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(message);
    builder.setTitle(title);
    builder.setIcon(R.drawable.dialog_icon);
    View content = View.inflate(activity, R.layout.storage_permission_dialog, null);
    builder.setView(content);
    CheckBox remindMeLaterCheckbox = content.findViewById(R.id.remind_me_later_checkbox);
    // The reminder checkbox appears only in MIGRATION mode.
    remindMeLaterCheckbox.setVisibility(this.mode == StoragePermissionWizard.WizardMode.MIGRATION ? View.VISIBLE : View.GONE);
    // When showAgain is already false, the checkbox keeps its layout defaults and gets no
    // listener, so the stored choice cannot change again.
    if (this.showAgain) {
      remindMeLaterCheckbox.setChecked(true);
      remindMeLaterCheckbox.setOnCheckedChangeListener((button, isChecked) -> showAgain = remindMeLaterCheckbox.isChecked());
      remindMeLaterCheckbox.setText(Localizer.translate("Remind Me Later"));
    }

    builder.setCancelable(true);
    // Next only launches the storage screen; the wizard finishes later through the listener.
    builder.setPositiveButton(Localizer.translate("Next"), (dialog, id) -> launchSettings());
    builder.setOnCancelListener((dialog) -> {
      cancel();
    });
    this.dialog = builder.create();
    AlertDialog current = this.dialog;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("dialog");
      throw null;
    } else {
      current.show();
    }
  }

  /**
   * Can also be called from outside to close the wizard, but it needs a dialog created by
   * showDialog first.
   */
  public final void cancel() {
    Logger.i("StoragePermissionWizard", "cancel");
    AlertDialog current = this.dialog;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("dialog");
      throw null;
    }
    // Unhooked first, so a cancel from here does not come back through the cancel listener.
    current.setOnCancelListener(null);
    current.cancel();
    this.finish(StoragePermissionWizard.WizardResult.CANCELLED);
  }

  public final boolean isShowAgain() {
    return this.showAgain;
  }

  public final void start(WizardMode mode) {
    Intrinsics.checkNotNullParameter(mode, "mode");
    // Must run on the thread that ThreadAssert checks for.
    ThreadAssert.check();
    this.mode = mode;
    if (this.mode == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mode");
      throw null;
    } else {
      Logger.i("StoragePermissionWizard", Intrinsics.stringPlus("start: mode=", mode));
      LandscapeStorage storage = GlobalState.getLandscapeStorage();
      // Debug mode skips this shortcut, so the dialog always shows.
      if (!Debug.enabled && storage.isAccessible()) {
        Logger.i("StoragePermissionWizard", "start: permissions already available");
        this.showAgain = false;
        this.finish(StoragePermissionWizard.WizardResult.OK);
      } else {
        this.showDialog();
      }

    }
  }

  /**
   * Selects the dialog text and whether the reminder checkbox shows.
   */
  public enum WizardMode {
    SAVE_LANDSCAPE(1),
    MIGRATION(2),
    RESTORATION(3);

    private final int value;

    private WizardMode(int value) {
      this.value = value;
    }

  }

  public enum WizardResult {
    OK(1),
    CANCELLED(2);

    private final int code;

    private WizardResult(int code) {
      this.code = code;
    }

  }
}
