/*
 * Keeps its listeners in one list and calls them on the dispatching thread. In synchronized mode
 * every access locks the list itself, so add, remove, has and dispatch made from several threads
 * each see a whole list. The default mode takes no lock.
 */
package rs.lib.mp.event;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A list of listeners that are called in the order they were added. Listeners are compared with
 * equals, so an equal listener object removes or finds one that was added before.
 */
public class Signal<T> {
    private final List<EventListener<? super T>> listeners = new ArrayList<>();
    /**
     * When true, add, remove and dispatch hold the listener list's lock.
     */
    public final boolean isSynchronized;

    /**
     * The mode is fixed at construction, so every method takes the same branch for the life of the
     * signal.
     */
    public Signal(boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public Signal() {
        this(false);
    }

    /**
     * Kotlin's default-arguments constructor: bit 0 of the mask means "isSynchronized takes its
     * default" (false).
     */
    public Signal(boolean isSynchronized, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 gives false whatever flag is passed; mask 0 keeps the passed flag.
        this((mask & 1) == 0 && isSynchronized);
    }

    public void add(EventListener<? super T> listener) {
        if (isSynchronized) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        } else {
            listeners.add(listener);
        }
    }

    public void remove(EventListener<? super T> listener) {
        if (isSynchronized) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        } else {
            listeners.remove(listener);
        }
    }

    /**
     * Removes every listener.
     */
    public void dispose() {
        if (isSynchronized) {
            synchronized (listeners) {
                listeners.clear();
            }
        } else {
            listeners.clear();
        }
    }

    public boolean has(EventListener<? super T> listener) {
        if (isSynchronized) {
            synchronized (listeners) {
                return listeners.contains(listener);
            }
        }
        return listeners.contains(listener);
    }

    /**
     * Calls every listener with the value; a listener added or removed during the dispatch takes
     * effect from the next one.
     */
    public void dispatch(T value) {
        List<EventListener<? super T>> copy;
        if (isSynchronized) {
            synchronized (listeners) {
                // Only the copy is made under the lock. Listeners run outside it, so a listener
                // may call add or remove without a ConcurrentModificationException, and a listener
                // removed mid-dispatch is still called this time.
                copy = new ArrayList<>(listeners);
            }
        } else {
            copy = new ArrayList<>(listeners);
        }
        for (EventListener<? super T> listener : copy) {
            // A listener that throws ends the dispatch, and later listeners are not called for
            // this value.
            listener.onEvent(value);
        }
    }

    /**
     * Kotlin's default-arguments form of dispatch: bit 0 of the mask means "value takes its
     * default" (null).
     */
    @SuppressWarnings("unchecked")
    public static void dispatchDefault(Signal signal, Object value, int mask, Object marker) {
        // Example: mask 1 dispatches null even when a value is passed; mask 0 dispatches the
        // value.
        signal.dispatch((mask & 1) != 0 ? null : value);
    }
}
