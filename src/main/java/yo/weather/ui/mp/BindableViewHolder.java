/*
 * Provides RecyclerView holders that bind a ListItem at a position. Its Factory builds a holder
 * from a view and a three-argument callback, so a caller can supply the binding as a function
 * instead of writing a subclass.
 */
package yo.weather.ui.mp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

import yo.weather.ui.mp.currentweather.ListItem;

public abstract class BindableViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory(null);

    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position, ListItem listItem);


    public static final class Factory {
        private Factory() {
        }

        public final BindableViewHolder create(View itemView, Function3<? super Integer, ? super ListItem, ? super View, Unit> onBind) {
            return new BindableViewHolder(itemView) {
                @Override
                public void bind(int position, ListItem listItem) {
                    // The callback gets the position, the item and this holder's item view, in
                    // that order.
                    onBind.invoke(position, listItem, this.itemView);
                }
            };
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
