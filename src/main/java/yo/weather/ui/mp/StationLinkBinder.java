/*
 * Binds a row as an underlined link built from the item's title, and sends taps to the adapter's
 * station-link callback with the row position. Any ListItem is accepted, since no type check is
 * made.
 */
package yo.weather.ui.mp;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import yo.weather.ui.mp.currentweather.ListItem;

final class StationLinkBinder extends Lambda implements Function3 {
    final View itemView;
    final WeatherAdapter adapter;

    /**
     * The callback is looked up at click time. When it is null, nothing happens.
     */
    private static final void handleLinkClick(WeatherAdapter adapter, int position, View view) {
        Function1<Integer, Unit> callback = adapter.getStationLinkCallback();
        if (callback != null) {
            callback.invoke(position);
        }

    }

    @Override
    public Object invoke(Object position, Object item, Object view) {
        this.bindStationLink(((Number) position).intValue(), (ListItem) item, (View) view);
        return Unit.INSTANCE;
    }

    /**
     * The position is captured at bind time, so a click reports where the row was when it was last
     * bound, not where it is if items shift without a rebind.
     */
    public final void bindStationLink(int position, ListItem item, View holderView) {
        TextView linkView = itemView.findViewById(ViewIds.link);
        CharSequence title = item.getTitle();
        SpannableString text = new SpannableString(title);
        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        linkView.setText(text);
        linkView.setOnClickListener(view -> handleLinkClick(adapter, position, view));
    }

    StationLinkBinder(View itemView, WeatherAdapter adapter) {
        super(3);
        this.itemView = itemView;
        this.adapter = adapter;
    }
}
