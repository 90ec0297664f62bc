/*
 * Binds one station row in a weather list. The summary text comes from Formatter; the temperature
 * and weather icon come from the item's TitleIcon. A progress view shows while that info is
 * absent. Further parts are the selection radio, a lock badge and a pinned or unpinned icon. A
 * touch-up on the radio and a click on the whole row both report the holder's current adapter
 * position to the same clickListener.
 */
package yo.weather.ui.mp;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import app.license.AppState;
import app.weather.ui.icons.WeatherIcons;

import lib.android.ui.view.util.ViewUtil;

import rs.lib.mp.units.UnitsFormatter;

import yo.weather.ui.mp.currentweather.StationItem;
import yo.weather.ui.mp.currentweather.TitleIcon;
import yo.weather.ui.mp.currentweather.WeatherItem;

public final class CityItemViewHolder extends InfoHolder {
    public static final Formatter companion = new Formatter(null);

    private Function1<? super Integer, Unit> clickListener;

    /**
     * A single builder is reused for every bind and cleared each time; the summary view is given
     * the builder itself.
     */
    private final SpannableStringBuilder textBuilder = new SpannableStringBuilder();

    public CityItemViewHolder(View itemView) {
        super(itemView);
    }

    private final void bindText(StationItem item) {
        textBuilder.clear();
        companion.buildText(textBuilder, item);
    }

    private final ImageView getIconView() {
        // These lookups run findViewById on every call; nothing is cached.
        return this.itemView.findViewById(ViewIds.icon);
    }

    private final View getLockedView() {
        return this.itemView.findViewById(ViewIds.locked);
    }

    private final View getProgressView() {
        return this.itemView.findViewById(ViewIds.progress);
    }

    private final RadioButton getRadioButton() {
        return this.itemView.findViewById(ViewIds.radio);
    }

    private final TextView getTemperatureView() {
        return this.itemView.findViewById(ViewIds.temperature);
    }

    private final ImageView getWeatherIconView() {
        return this.itemView.findViewById(ViewIds.weather_icon);
    }

    /**
     * The caller passes !isEnabled(), so disabled stations get the pinned icon and enabled ones
     * get the unpinned icon.
     */
    private final int iconResFor(boolean pinned) {
        return (pinned ? StatusIcons.pinned : StatusIcons.unpinned);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void bindInfo(int position, WeatherItem weatherItem) {
        super.bindInfo(position, weatherItem);


        // Any other item type throws here, after super.bindInfo has already run.
        if (!(weatherItem instanceof StationItem)) {
            throw new IllegalStateException("Check failed.");
        }
        bindText((StationItem) weatherItem);
        boolean hasText = textBuilder.length() > 0;
        ViewUtil.setVisible(getSummaryView(), hasText);
        if (hasText) {
            getSummaryView().setText(textBuilder);
        }
        TitleIcon titleIcon = weatherItem.getInfo();
        boolean showDetails = false;
        boolean lockShown = false;

        if (titleIcon != null) {
            String title = titleIcon.title;
            // Temperature and weather icon show only for a non-null title that is not blank; a
            // whitespace-only title counts as blank.
            showDetails = !(title == null || StringsKt.isBlank(title));
        }
        ViewUtil.setVisible(getProgressView(), weatherItem.getInfo() == null);
        ViewUtil.setVisible(getTemperatureView(), showDetails);
        ViewUtil.setVisible(getWeatherIconView(), showDetails);
        TitleIcon info = weatherItem.getInfo();
        // Text and icon are set whenever info exists, even if a blank title keeps those views
        // hidden.
        if (info != null) {
            getTemperatureView().setText(info.title);
            // The icon id is an offset from WeatherIcons' base id.
            getWeatherIconView().setImageResource(WeatherIcons.Companion.getBaseId() + info.iconId);
        }
        getRadioButton().setChecked(weatherItem.isSelected());
        // The touch listener returns true and so consumes every touch; the radio never toggles
        // itself, and its checked state changes only through isSelected on the next bind.
        getRadioButton().setOnTouchListener(((view, motionEvent) -> onTouch(this, view, motionEvent)));


        // Listeners are set again on every bind and read the position at event time, so a recycled
        // holder reports its current row.
        this.itemView.setOnClickListener(((view) -> onClick(this, view)));


        StationItem stationItem = (StationItem) weatherItem;
        // The lock shows only for items whose isAeris() holds while the app is not licensed.
        boolean isLockedVisible = stationItem.isAeris() && !AppState.INSTANCE.getLicenseManager().isLicensed();
        // lockShown starts false on every bind, so a recycled row that had the lock hides it
        // again.
        if (isLockedVisible) lockShown = true;
        ViewUtil.setVisible(getLockedView(), lockShown);

        Drawable icon = ViewUtil.getDrawable(this.itemView, iconResFor(!stationItem.isEnabled()));
        getIconView().setImageDrawable(icon);
    }


    public final Function1<Integer, Unit> getClickListener() {
        return (Function1<Integer, Unit>) clickListener;
    }

    public final void setClickListener(Function1<? super Integer, Unit> listener) {
        this.clickListener = listener;
    }

    private static final boolean onTouch(CityItemViewHolder holder, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Function1<Integer, Unit> listener = holder.getClickListener();
            if (listener != null) {
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION when the holder is
                // not bound; that value is passed on unchanged.
                listener.invoke(holder.getBindingAdapterPosition());
            }
        }
        return true;
    }

    private static final void onClick(CityItemViewHolder holder, View view) {
        Function1<Integer, Unit> listener = holder.getClickListener();
        if (listener != null) {
            listener.invoke(holder.getBindingAdapterPosition());
        }
    }


    public static final class Formatter {
        private Formatter() {
        }

        /**
         * Clears the given builder, fills it and returns the same builder, e.g. description "Oak",
         * station "X1" and a distance give "Oak X1 - " followed by the formatted distance.
         */
        public final CharSequence buildText(SpannableStringBuilder stringBuilder, StationItem item) {
            stringBuilder.clear();
            CharSequence description = item.getDescription();
            if (description != null) {
                stringBuilder.append(description);
            }
            String stationId = item.getStationId();
            if (stationId != null) {
                // The space is added only when a description came first, so a lone station id has
                // no leading space.
                boolean hasText = stringBuilder.length() > 0;
                if (hasText) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(stationId);
                if (item.isCurrent()) {
                    StyleSpan style = new StyleSpan(Typeface.BOLD);
                    // Only the current station's id is bold; text appended later is not.
                    stringBuilder.setSpan(style, stringBuilder.length() - stationId.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // A NaN distance is left out; otherwise the value is multiplied by 1000 before
            // formatting and joined with " - " only when text precedes it.
            if (!Float.isNaN(item.getDistance())) {
                String distance = UnitsFormatter.format("distance", item.getDistance() * 1000f, true, null, 8, null);
                boolean hasText = stringBuilder.length() > 0;
                if (hasText) {
                    stringBuilder.append(" - ");
                }
                stringBuilder.append(distance);
            }
            return stringBuilder;
        }

        public Formatter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
