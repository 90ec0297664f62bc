/*
 * Holds one value and calls its Kotlin function listeners from setValue, on the calling thread,
 * with no locking.
 */
package rs.lib.mp.event;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A value whose listeners hear every set, also of an equal value, in the order they were added.
 * dispose drops the listeners.
 */
public class ObservableValue<T> {
    private T value;
    private final List<Function1<? super T, Unit>> listeners = new ArrayList<>();

    public ObservableValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        // Iterating over a copy lets a listener add or remove listeners while it is being
        // notified; such changes apply from the next set.
        for (Function1<? super T, Unit> listener : new ArrayList<>(listeners)) {
            listener.invoke(value);
        }
    }

    public void addListener(Function1<? super T, Unit> listener) {
        listeners.add(listener);
    }

    public void removeListener(Function1<? super T, Unit> listener) {
        listeners.remove(listener);
    }

    public void dispose() {
        listeners.clear();
    }
}
