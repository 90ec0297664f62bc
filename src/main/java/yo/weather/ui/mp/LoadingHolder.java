/*
 * Holder for a loading row whose layout needs no per-item data, so binding does nothing.
 */
package yo.weather.ui.mp;

import android.view.View;

import yo.weather.ui.mp.currentweather.ListItem;

public final class LoadingHolder extends BindableViewHolder {
    final View view;

    LoadingHolder(View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bind(int position, ListItem item) {
    }
}
