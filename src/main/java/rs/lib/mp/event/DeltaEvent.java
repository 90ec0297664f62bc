/*
 * An Event whose delta is set once at construction and can't be reassigned.
 */
package rs.lib.mp.event;

/**
 * A change event that carries what changed.
 */
public class DeltaEvent extends Event {
    public final Object delta;

    public DeltaEvent(String type, Object delta) {
        super(type);
        this.delta = delta;
    }
}
