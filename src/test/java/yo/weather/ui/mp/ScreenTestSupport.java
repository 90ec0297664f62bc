/*
 * Static helpers shared by the screen tests. layout() gives a list a fixed large size so that
 * every row is bound, row() and find() search the visible views depth-first for an exact text, and
 * dialog() and click() run the main looper around dialog actions so that what they post has run
 * before the next assertion.
 */
package yo.weather.ui.mp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Lays a screen's list out on a tall window and finds its rows and dialogs by their texts.
 */
final class ScreenTestSupport {
    /**
     * The private constructor keeps the class from being instantiated, since it holds only static
     * helpers.
     */
    private ScreenTestSupport() {
    }

    static void layout(RecyclerView list) {
        // Two passes of idle, measure and layout let the second pass bind rows whose changes were
        // posted while the first layout ran.
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            // RecyclerView creates child views only for rows inside its bounds, so the 1080 by
            // 6000 pixel size must be tall enough to hold every row of these lists.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
        }
    }

    /**
     * The row holding a visible text equal to the given one.
     */
    static View row(RecyclerView list, String text) {
        // Only attached children are searched, so the list is laid out first; without this a row
        // outside the bounds would never be found.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    static TextView find(View view, String text) {
        // A hidden view and all of its children are skipped, so hidden text never matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text, so "London" does not match "London City".
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static AlertDialog dialog() {
        // Idling first lets a dialog that has been posted but not yet shown appear; the newest
        // dialog is returned, so call this only after the action that opens one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling after the click runs the dismissal and whatever the button's handler posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE;
    static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
