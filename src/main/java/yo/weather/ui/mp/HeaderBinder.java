/*
 * Binds a section header row. It sets relative padding and a bold title in the text color. For an
 * expanded HeaderItem it also shows an underlined subtitle button with a tinted start icon. Clicks
 * on that button pass the bound item to the adapter's provider-click callback, which is read when
 * the click happens. Padding and title styling are applied before the type check, so a non-header
 * item still gets them before IllegalStateException is thrown.
 */
package yo.weather.ui.mp;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import lib.android.ui.view.util.ViewUtil;

import yo.weather.ui.mp.currentweather.HeaderItem;
import yo.weather.ui.mp.currentweather.ListItem;

final class HeaderBinder extends Lambda implements Function3 {
    final View itemView;
    final ViewGroup parent;
    final WeatherAdapter adapter;

    /**
     * With no callback set, the click does nothing.
     */
    private static final void handleHeaderClick(WeatherAdapter adapter, ListItem item, View view) {
        Function1 callback = adapter.getProviderClickCallback();
        if (callback != null) {
            callback.invoke(item);
        }

    }

    @Override
    public Object invoke(Object position, Object item, Object view) {
        this.bindHeader(((Number) position).intValue(), (ListItem) item, (View) view);
        return Unit.INSTANCE;
    }

    /**
     * Padding is start cardPadding, end smallSpacing and bottom 0. The top is smallSpacing at
     * position 0 and largeSpacing at any other position, taken from the position passed at bind
     * time.
     */
    public final void bindHeader(int position, ListItem item, View holderView) {
        // The first header gets a smaller top padding than the following ones
        ViewCompat.setPaddingRelative(itemView, parent.getContext().getResources().getDimensionPixelSize(DimenIds.cardPadding), position == 0 ? parent.getContext().getResources().getDimensionPixelSize(DimenIds.smallSpacing) : parent.getContext().getResources().getDimensionPixelSize(DimenIds.largeSpacing), parent.getContext().getResources().getDimensionPixelSize(DimenIds.smallSpacing), 0);
        TextView titleView = itemView.findViewById(ViewIds.title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(ViewUtil.getColor(itemView, ColorIds.textColor));
        boolean isHeader = item instanceof HeaderItem;
        if (!isHeader) {
            throw new IllegalStateException("Check failed.");
        } else {
            titleView.setText(item.getTitle());
            TextView button = itemView.findViewById(ViewIds.button);
            HeaderItem header = (HeaderItem) item;
            // The subtitle button shows only for expanded headers, but its text and click listener
            // are still set while it is hidden.
            ViewUtil.setVisible(button, header.isExpanded());
            SpannableString text = new SpannableString(header.getSubtitle());
            text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            button.setText(text);
            button.setOnClickListener(clicked -> handleHeaderClick(adapter, item, clicked));
            // The icon, its padding and its tint are set only when expanded. A collapsed bind does
            // not clear them from a reused view, but the button is hidden then.
            if (header.isExpanded()) {
                Drawable icon = ContextCompat.getDrawable(itemView.getContext(), DrawableIds.expandIcon);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(button, icon, null, null, null);
                button.setCompoundDrawablePadding(itemView.getContext().getResources().getDimensionPixelSize(DimenIds.smallSpacing));
                // The accent color resource becomes a single-color list that tints the compound
                // drawable.
                ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ColorIds.accentColor));
                TextViewCompat.setCompoundDrawableTintList(button, tint);
            }

        }
    }

    HeaderBinder(View itemView, ViewGroup parent, WeatherAdapter adapter) {
        super(3);
        this.itemView = itemView;
        this.parent = parent;
        this.adapter = adapter;
    }
}
