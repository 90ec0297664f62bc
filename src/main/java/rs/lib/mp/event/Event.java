/*
 * The base notification type; the type string is public and can be reassigned, while getType only
 * reads it.
 */
package rs.lib.mp.event;

/**
 * A typed notification passed to {@link EventListener}s.
 */
public class Event {
    public String type;

    public Event(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
