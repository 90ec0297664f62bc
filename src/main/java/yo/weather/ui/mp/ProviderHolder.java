/*
 * Extends the weather-item row with a radio button, a progress view, a temperature text and a
 * weather icon. After InfoHolder fills the title and summary, bindInfo shows progress while the
 * item has no info, or shows temperature and icon once the info carries a title. Both the radio
 * button and the whole row report the holder's current layout position through onPositionClick.
 * The radio path also reports a RuntimeException with the item text when there is no layout
 * position.
 */
package yo.weather.ui.mp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.weather.ui.icons.WeatherIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import lib.android.ui.view.util.ViewUtil;

import rs.lib.mp.ErrorReporter;

import yo.weather.ui.mp.currentweather.TitleIcon;
import yo.weather.ui.mp.currentweather.WeatherItem;

public final class ProviderHolder extends InfoHolder {
    /**
     * The adapter sets this when it creates the holder. A null value makes both click paths do
     * nothing.
     */
    private Function1<? super Integer, Unit> onPositionClick;

    public ProviderHolder(View view) {
        super(view);
    }

    /**
     * The position is read at click time, not captured at bind time, so it follows moves in the
     * list. A value of -1 means the holder is not laid out; the click is then dropped after the
     * report.
     */
    private static final void handleProviderClick(ProviderHolder holder, WeatherItem item, View view) {
        if (holder.getLayoutPosition() == RecyclerView.NO_POSITION) {
            ErrorReporter.Companion.setParam("providerListItem", item.toString());
            ErrorReporter.Companion.report(new RuntimeException("Invalid position index"));
            return;
        }

        Function1<Integer, Unit> onPositionClick = holder.getOnPositionClick();
        if (!(onPositionClick == null)) {
            onPositionClick.invoke(holder.getLayoutPosition());
        }
    }

    /**
     * Whole-row click. It forwards the current layout position, unless that is -1 (not laid out).
     * Nothing happens if no callback is set.
     */
    private static final void notifyPositionClick(ProviderHolder holder, View view) {
        if (holder.getLayoutPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Function1<Integer, Unit> onPositionClick = holder.getOnPositionClick();
        if (!(onPositionClick == null)) {
            onPositionClick.invoke(holder.getLayoutPosition());
        }
    }

    private final View getProgressView() {
        View view = itemView.findViewById(ViewIds.progress);
        return view;
    }

    private final RadioButton getRadioButton() {
        View view = itemView.findViewById(ViewIds.radio);
        return (RadioButton) view;
    }

    private final TextView getTemperatureView() {
        View view = itemView.findViewById(ViewIds.temperature);
        return (TextView) view;
    }

    private final ImageView getIconView() {
        View view = itemView.findViewById(ViewIds.weather_icon);
        return (ImageView) view;
    }

    @Override
    public void bindInfo(int position, WeatherItem item) {
        super.bindInfo(position, item);
        // A non-null info whose title is null or blank hides the progress, temperature and icon
        // views alike.
        TitleIcon info = item.getInfo();
        boolean hasTitle;
        if (info != null) {
            String title = info.title;
            hasTitle = !(title == null || StringsKt.isBlank(title));
        } else {
            hasTitle = false;
        }

        View progressView = this.getProgressView();
        boolean isLoading;
        // Without info only the progress view shows. Temperature and icon appear only once info
        // has a non-null title that is not blank.
        if (info == null) {
            isLoading = true;
        } else {
            isLoading = false;
        }

        ViewUtil.setVisible(progressView, isLoading);
        ViewUtil.setVisible(this.getTemperatureView(), hasTitle);
        ViewUtil.setVisible(this.getIconView(), hasTitle);
        if (hasTitle && info != null) {
            progressView = this.getTemperatureView();
            ViewUtil.setVisible(progressView, hasTitle);
            TextView temperatureView = this.getTemperatureView();
            String title = info.title;
            String text = title;
            if (title == null) {
                text = "";
            }

            temperatureView.setText(text);
            // The icon resource id is the WeatherIcons base id plus info.iconId as an offset, so
            // an iconId of 0 gives the base id itself.
            this.getIconView().setImageResource(WeatherIcons.Companion.getBaseId() + info.iconId);
        }

        RadioButton radioButton = this.getRadioButton();
        // Listeners are set again on every bind, so the radio listener holds the item shown now in
        // a reused view for its error report.
        radioButton.setOnClickListener(view -> handleProviderClick(this, item, view));
        // The checked state comes from the item. The adapter's selectItem flips isSelected and
        // notifies both rows, which rebinds them.
        radioButton.setChecked(item.isSelected());
        itemView.setOnClickListener(view -> notifyPositionClick(this, view));
    }

    public final Function1<Integer, Unit> getOnPositionClick() {
        return (Function1<Integer, Unit>) this.onPositionClick;
    }

    public final void setOnPositionClick(Function1<? super Integer, Unit> onPositionClick) {
        this.onPositionClick = onPositionClick;
    }

}
