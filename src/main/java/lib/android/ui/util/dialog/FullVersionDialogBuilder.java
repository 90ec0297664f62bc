/*
 * Inflates a custom layout into an AlertDialog, setting its title, message and button text; create
 * returns the dialog without showing it.
 */
package lib.android.ui.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.license.StoreLinks;
import lib.android.ui.util.link.LinkLauncher;
import yo.app.R;

/**
 * Builds the dialog that offers the full version: its button opens the store page, its close
 * control calls onClose.
 */
public final class FullVersionDialogBuilder {
    private final Activity activity;
    private Function0<Unit> onClose;

    public FullVersionDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog create(String title, String message, String buttonText) {
        View view = activity.getLayoutInflater().inflate(R.layout.full_version_dialog, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        Button button = view.findViewById(R.id.button);
        button.setText(buttonText);
        // The store address is fetched when the button is tapped, not when the dialog is built.
        button.setOnClickListener(v -> LinkLauncher.open(activity, Uri.parse(StoreLinks.getStoreUrl())));
        // onClose is read at tap time, so setOnClose may be called before or after create; with
        // none set, the tap does nothing.
        view.findViewById(R.id.close).setOnClickListener(v -> {
            if (onClose != null) onClose.invoke();
        });
        return new AlertDialog.Builder(activity).setView(view).create();
    }

    public void setOnClose(Function0<Unit> onClose) {
        this.onClose = onClose;
    }
}
