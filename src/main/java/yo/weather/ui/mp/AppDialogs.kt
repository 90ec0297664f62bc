/*
 * Builds and shows the settings screen's modal prompts on a given Activity, each wiring its
 * buttons straight to the callbacks the caller supplies. Nothing is kept between calls, so each
 * call creates and shows a new dialog.
 */
package yo.weather.ui.mp

import android.app.Activity
import android.app.AlertDialog
import java.util.Locale
import lib.android.ui.util.dialog.FullVersionDialogBuilder
import rs.lib.mp.locale.Localizer

object AppDialogs {

    /**
     * Each button maps to one callback. A cancel from the back key or an outside tap goes to
     * cancelCallback, not to disagreeCallback.
     */
    fun showAgreementDialog(activity: Activity, message: String?, agreeCallback: () -> Unit,
                            disagreeCallback: () -> Unit, cancelCallback: () -> Unit) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
        builder.setPositiveButton(Localizer.get("Yes")) { _, _ -> agreeCallback() }
        builder.setNegativeButton(Localizer.get("No")) { _, _ -> disagreeCallback() }
        builder.setOnCancelListener { cancelCallback() }
        builder.create().show()
    }

    fun showWarningDialog(activity: Activity, message: String?, agreeCallback: () -> Unit) {
        // The localized word is uppercased with the device's default locale.
        val title = Localizer.get("Warning").uppercase(Locale.getDefault())
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
        builder.setTitle(title)
        builder.setPositiveButton("OK") { _, _ -> agreeCallback() }
        // Cancel only cancels the dialog, and no cancel listener is set, so agreeCallback is the
        // only path back to the caller.
        builder.setNegativeButton(Localizer.get("Cancel")) { dialog, _ -> dialog.cancel() }
        builder.create().show()
    }

    fun showUnlockDialog(activity: Activity) {
        val builder = FullVersionDialogBuilder(activity)
        val dialog = builder.create(Localizer.get("Get Full Version"),
                Localizer.get("All weather stations available in Full Version of YoWindow"),
                Localizer.get("Unlock weather station"))
        // The close handler is attached after create() because it must capture the dialog it
        // dismisses.
        builder.setOnClose { dialog.dismiss() }
        dialog.show()
    }

}
