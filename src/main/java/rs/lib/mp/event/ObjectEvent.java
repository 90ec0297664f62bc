/*
 * An Event whose data field, unlike DeltaEvent's delta, can be reassigned after construction.
 */
package rs.lib.mp.event;

/**
 * An event that carries one value.
 */
public class ObjectEvent extends Event {
    public Object data;

    public ObjectEvent(String type, Object data) {
        super(type);
        this.data = data;
    }
}
