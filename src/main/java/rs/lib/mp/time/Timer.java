/*
 * Repeats one Runnable on the Handler of the thread that built the timer, or on the main looper
 * when that thread has none. Each tick reposts itself, so the delay runs from the end of one
 * dispatch to the next tick.
 */
package rs.lib.mp.time;

import android.os.Handler;
import android.os.Looper;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;

/**
 * Dispatches onTick every delay milliseconds while enabled, on the thread it was made on.
 */
public final class Timer {
    public final Signal<Event> onTick = new Signal<>();
    private final long delay;
    private final Handler handler;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!enabled) return;
            onTick.dispatch(new Event("tick"));
            // Checking again after the dispatch keeps a listener's stop from being undone by the
            // repost.
            if (enabled) handler.postDelayed(this, delay);
        }
    };

    public Timer(long delay) {
        this.delay = delay;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        // Clears any pending tick before possibly posting a fresh one a full delay away.
        handler.removeCallbacks(tick);
        if (enabled) handler.postDelayed(tick, delay);
    }

    public void start() {
        setEnabled(true);
    }

    public void stop() {
        setEnabled(false);
    }
}
