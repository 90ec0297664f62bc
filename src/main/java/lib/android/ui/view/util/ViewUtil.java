/*
 * Static helpers that reach resources and the inflater through a view's context, so a caller
 * holding only a view needs no separate Context; setVisible uses GONE, which also frees the view's
 * layout space.
 */
package lib.android.ui.view.util;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * VISIBLE when visible, else GONE.
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static int getColor(View view, int colorId) {
        return ContextCompat.getColor(view.getContext(), colorId);
    }

    public static Drawable getDrawable(View view, int drawableId) {
        return ContextCompat.getDrawable(view.getContext(), drawableId);
    }

    public static LayoutInflater getLayoutInflater(View view) {
        return LayoutInflater.from(view.getContext());
    }
}
