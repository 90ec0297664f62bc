/*
 * Binds a row whose item must be a ButtonItem. It sets the button label from the item and the
 * title text from the item's title, and sends button clicks to the adapter's add-custom callback.
 * The invoke method unboxes the three-argument call and forwards it to bindAddButton.
 */
package yo.weather.ui.mp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import yo.weather.ui.mp.currentweather.ButtonItem;
import yo.weather.ui.mp.currentweather.ListItem;

final class AddCustomBinder extends Lambda implements Function3 {
    final View itemView;
    final WeatherAdapter adapter;

    /**
     * The callback is read from the adapter when the click happens, so a callback set after
     * binding still fires. A null callback makes the click do nothing.
     */
    private static final void handleAddClick(WeatherAdapter adapter, View view) {
        Function0<Unit> callback = adapter.getAddCustomCallback();
        if (callback != null) {
            callback.invoke();
        }

    }

    @Override
    public Object invoke(Object position, Object item, Object view) {
        this.bindAddButton(((Number) position).intValue(), (ListItem) item, (View) view);
        return Unit.INSTANCE;
    }

    public final void bindAddButton(int position, ListItem item, View holderView) {
        // Any other item type fails with IllegalArgumentException, so the adapter must hand this
        // binder only ButtonItem rows.
        if (!(item instanceof ButtonItem)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            Button button = itemView.findViewById(ViewIds.button);
            button.setOnClickListener(view -> handleAddClick(adapter, view));
            button.setText(((ButtonItem) item).getButtonText());
            TextView textView = itemView.findViewById(ViewIds.text);
            textView.setText(item.getTitle());
        }
    }

    AddCustomBinder(View itemView, WeatherAdapter adapter) {
        super(3);
        this.itemView = itemView;
        this.adapter = adapter;
    }
}
