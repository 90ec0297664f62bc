/*
 * Base holder for rows backed by a WeatherItem. The bind method rejects any other item with
 * IllegalStateException, then bindInfo fills a title and an optional summary line. Subclasses
 * override bindInfo and call it first to reuse this filling.
 */
package yo.weather.ui.mp;

import android.view.View;
import android.widget.TextView;

import lib.android.ui.view.util.ViewUtil;

import yo.weather.ui.mp.currentweather.ListItem;
import yo.weather.ui.mp.currentweather.WeatherItem;

public class InfoHolder extends BindableViewHolder {
    public InfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(int position, ListItem item) {
        if (!(item instanceof WeatherItem)) {
            throw new IllegalStateException("Check failed.");
        } else {
            bindInfo(position, (WeatherItem) item);
        }
    }

    public void bindInfo(int position, WeatherItem item) {
        getTitleView().setText(item.getText());
        CharSequence description = item.getDescription();
        // The summary shows only for a non-null, non-empty description. Its text is reset to empty
        // when the description is null, so a reused row keeps no old summary.
        boolean hasDescription = description != null && description.length() > 0;
        TextView summaryView = getSummaryView();
        ViewUtil.setVisible(summaryView, hasDescription);
        CharSequence summary = item.getDescription();
        summaryView.setText(summary == null ? "" : summary);
    }

    protected final TextView getSummaryView() {
        View view = itemView.findViewById(ViewIds.summary);
        return (TextView) view;
    }

    protected final TextView getTitleView() {
        View view = itemView.findViewById(ViewIds.title);
        return (TextView) view;
    }
}
