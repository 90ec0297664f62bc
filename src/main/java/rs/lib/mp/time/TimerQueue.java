/*
 * Counts each entry down by TICK_MS on every timer tick, so delays resolve to whole ticks and a
 * pause freezes them.
 */
package rs.lib.mp.time;

import java.util.ArrayList;

/**
 * Runs callbacks after their delays, counting time only while playing. One timer drives the
 * whole queue.
 */
public final class TimerQueue {
    public static final long TICK_MS = 100;
    private final Timer timer = new Timer(TICK_MS);
    private final ArrayList<Entry> entries = new ArrayList<>();

    private static final class Entry {
        long timeLeft;
        final Runnable callback;

        Entry(long timeLeft, Runnable callback) {
            this.timeLeft = timeLeft;
            this.callback = callback;
        }
    }

    public TimerQueue() {
        timer.onTick.add(event -> tick());
    }

    public void add(long delayMs, Runnable callback) {
        entries.add(new Entry(delayMs, callback));
    }

    public void remove(Runnable callback) {
        // Matches by identity and removes every entry that has this callback.
        entries.removeIf(entry -> entry.callback == callback);
    }

    public void setPlay(boolean play) {
        timer.setEnabled(play);
    }

    public void dispose() {
        timer.stop();
        entries.clear();
    }

    private void tick() {
        ArrayList<Entry> due = new ArrayList<>();
        for (Entry entry : entries) {
            entry.timeLeft -= TICK_MS;
            // Example: a 250 ms delay goes to 150, 50, then -50 and fires on the third tick; a
            // zero or negative delay fires on the first tick.
            if (entry.timeLeft <= 0) due.add(entry);
        }
        // Due entries leave the list before their callbacks run, so a callback can add or remove
        // entries without disturbing this pass, and a callback that re-adds itself waits a full
        // delay.
        entries.removeAll(due);
        for (Entry entry : due) {
            entry.callback.run();
        }
    }
}
