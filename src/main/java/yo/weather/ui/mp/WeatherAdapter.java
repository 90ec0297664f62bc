/*
 * Feeds a RecyclerView from a mutable list of ListItems and uses each item's ItemType ordinal as
 * the view type to pick a layout and holder. Click events from holders and binders come back
 * through callbacks stored here, which the binders read at click time, so callbacks can be set
 * after rows exist. Provider rows drive single selection: a click reaches selectItem, which clears
 * the old selected item, marks the new one, refreshes both rows and reports the position. setItems
 * replaces the contents and addItems appends; each ends in a full refresh.
 */
package yo.weather.ui.mp;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lib.android.ui.view.util.ViewUtil;

import yo.weather.ui.mp.currentweather.HeaderItem;
import yo.weather.ui.mp.currentweather.ItemType;
import yo.weather.ui.mp.currentweather.ListItem;

public final class WeatherAdapter extends RecyclerView.Adapter<BindableViewHolder> {
    /**
     * Receives the newly selected position after selectItem changes the selection. It is not
     * called when the tapped item was already selected.
     */
    public Function1<? super Integer, Unit> onPositionSelected;
    private Function1<? super ListItem, Unit> onStationBound;
    private Function0<Unit> onAddCustomClick;
    private Function1<? super Integer, Unit> onStationClick;
    private Function1<? super Integer, Unit> onStationLinkClick;
    private Function1<? super HeaderItem, Unit> onProviderClick;
    /**
     * The list that all positions index. The addItems method copies the given elements into it, so
     * later changes to the caller's list are not seen.
     */
    private List<ListItem> stations = new ArrayList();

    /**
     * Public static entry that the provider holder's click lambda uses to reach the private
     * selectItem.
     */
    public static final void selectPosition(WeatherAdapter adapter, int position) {
        adapter.selectItem(position);
    }

    /**
     * The error layout is bound by AddCustomBinder, so an error row's item must be a ButtonItem or
     * binding throws.
     */
    private final BindableViewHolder createErrorHolder(View view) {
        return BindableViewHolder.factory.create(view, new AddCustomBinder(view, this));
    }

    /**
     * The add-custom layout is bound by StationLinkBinder, which underlines the item title and
     * reports clicks to the station-link callback.
     */
    private final BindableViewHolder createAddCustomHolder(View view) {
        return BindableViewHolder.factory.create(view, new StationLinkBinder(view, this));
    }

    /**
     * An out-of-range position throws at the first get. Example: with item 1 selected, selecting 3
     * scans past 0 and stops at 1. It clears and refreshes 1, then marks and refreshes 3 and
     * passes 3 to onPositionSelected. Only the first selected item found is cleared.
     */
    private final void selectItem(int position) {
        if ((this.stations.get(position)).isSelected()) {
            return;
        }

        // Find the previously selected item, -1 if none
        Iterator iterator = this.stations.iterator();
        int selectedIndex = 0;
        while (true) {
            if (iterator.hasNext()) {
                ListItem item = (ListItem) iterator.next();
                if (!item.isSelected()) {
                    selectedIndex++;
                    continue;
                }
                break;
            }
            // Reached only when the scan finds no selected item.
            selectedIndex = -1;
            break;
        }

        if (selectedIndex != -1) {
            this.stations.get(selectedIndex).setSelected(false);
            this.notifyItemChanged(selectedIndex);
        }

        this.stations.get(position).setSelected(true);
        this.notifyItemChanged(position);
        if (position >= 0) {
            Function1<? super Integer, Unit> callback = this.onPositionSelected;
            if (callback != null) {
                callback.invoke(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.stations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are ItemType ordinals, which onCreateViewHolder compares back against each
        // constant.
        return this.stations.get(position).getType().ordinal();
    }

    public final void addItems(List<? extends ListItem> items) {
        this.stations.addAll(items);
        super.notifyDataSetChanged();
    }

    /**
     * Matches by identity, not equals, and returns -1 when the item is absent.
     */
    public final int indexOfStation(ListItem station) {
        int index = 0;

        while (true) {
            if (index >= this.stations.size()) {
                index = -1;
                break;
            } else if (this.stations.get(index) == station) {
                break;
            } else {
                ++index;
            }
        }

        return index;
    }

    public final Function1<HeaderItem, Unit> getProviderClickCallback() {
        return (Function1<HeaderItem, Unit>) this.onProviderClick;
    }

    public final Function1<Integer, Unit> getStationClickCallback() {
        return (Function1<Integer, Unit>) this.onStationClick;
    }

    public final Function1<Integer, Unit> getStationLinkCallback() {
        return (Function1<Integer, Unit>) this.onStationLinkClick;
    }

    public final Function0<Unit> getAddCustomCallback() {
        return this.onAddCustomClick;
    }

    /**
     * The bound callback runs on every bind, including rebinds after notifyItemChanged, and runs
     * after the holder has been filled.
     */
    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, this.stations.get(position));
        Function1<? super ListItem, Unit> callback = this.onStationBound;
        if (callback != null) {
            callback.invoke(this.stations.get(position));
        }
    }

    /**
     * Each holder gets a freshly inflated view that is not attached to the parent. An unknown view
     * type throws Error.
     */
    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindableViewHolder holder;
        if (viewType == ItemType.TYPE_PROVIDER.ordinal()) {
            View view = ViewUtil.getLayoutInflater(parent).inflate(LayoutIds.provider, parent, false);
            ProviderHolder providerHolder = new ProviderHolder(view);
            holder = providerHolder;
            // Provider clicks select through the adapter, so provider rows act as a single-choice
            // list.
            providerHolder.setOnPositionClick(position -> {
                WeatherAdapter.selectPosition(this, position);
                return Unit.INSTANCE;
            });
        } else if (viewType == ItemType.TYPE_STATION.ordinal()) {
            View view = ViewUtil.getLayoutInflater(parent).inflate(LayoutIds.station, parent, false);
            CityItemViewHolder stationHolder = new CityItemViewHolder(view);
            holder = stationHolder;
            // The station callback is fetched on each click, so a later setStationClickCallback
            // still takes effect.
            stationHolder.setClickListener(position -> {
                Function1<Integer, Unit> callback = this.getStationClickCallback();
                if (callback != null) {
                    callback.invoke(position);
                }
                return Unit.INSTANCE;
            });
        } else if (viewType == ItemType.TYPE_LOADING.ordinal()) {
            holder = new LoadingHolder(ViewUtil.getLayoutInflater(parent).inflate(LayoutIds.loading, parent, false));
        } else if (viewType == ItemType.TYPE_ERROR.ordinal()) {
            View view = ViewUtil.getLayoutInflater(parent).inflate(LayoutIds.error, parent, false);
            holder = this.createErrorHolder(view);
        } else if (viewType == ItemType.TYPE_HEADER.ordinal()) {
            View view = ViewUtil.getLayoutInflater(parent).inflate(LayoutIds.header, parent, false);
            holder = BindableViewHolder.factory.create(view, new HeaderBinder(view, parent, this));
        } else {
            if (viewType != ItemType.TYPE_ADD_CUSTOM_WEATHER_STATION.ordinal()) {
                throw new Error("Not implemented");
            }

            View view = ViewUtil.getLayoutInflater(parent).inflate(LayoutIds.addCustom, parent, false);
            holder = this.createAddCustomHolder(view);
        }

        return holder;
    }

    /**
     * Clearing first and then reusing addItems gives one full refresh for the new contents.
     */
    public final void setItems(List<? extends ListItem> items) {
        this.stations.clear();
        this.addItems(items);
    }

    public final void setProviderClickCallback(Function1<? super HeaderItem, Unit> callback) {
        this.onProviderClick = callback;
    }

    public final void setStationClickCallback(Function1<? super Integer, Unit> callback) {
        this.onStationClick = callback;
    }

    public final void setStationBoundCallback(Function1<? super ListItem, Unit> callback) {
        this.onStationBound = callback;
    }

    public final void setStationLinkCallback(Function1<? super Integer, Unit> callback) {
        this.onStationLinkClick = callback;
    }

    public final void setAddCustomCallback(Function0<Unit> callback) {
        this.onAddCustomClick = callback;
    }

    /**
     * Finds the first element identical to item and refreshes only that row. An item that is not
     * in the list is ignored.
     */
    public final void notifyStationChanged(ListItem item) {
        Iterator iterator = this.stations.iterator();
        int index = 0;

        while (true) {
            if (iterator.hasNext()) {
                if (iterator.next() != item) {
                    ++index;
                    continue;
                }
            } else {
                index = -1;
            }

            if (index == -1) {
                return;
            }

            this.notifyItemChanged(index);
            return;
        }
    }
}
