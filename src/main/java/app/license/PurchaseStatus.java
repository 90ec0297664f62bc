/*
 * Purchase state consulted for non-UNLIMITED licenses, with a signal fired when it changes.
 */
package app.license;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;

public interface PurchaseStatus {

    boolean isActive();

    Signal<Event> getChanges();
}
