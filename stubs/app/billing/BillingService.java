/*
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers "not
 * purchased"; only a test's own call to setPurchasedForTest changes that.
 */
package app.billing;

import app.license.PurchaseStatus;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;

public final class BillingService implements PurchaseStatus {
    private final Signal<Event> changes = new Signal<>();
    private boolean purchased;

    @Override
    public boolean isActive() {
        return purchased;
    }

    @Override
    public Signal<Event> getChanges() {
        return changes;
    }

    /**
     * For tests only: sets the purchase state and fires getChanges.
     */
    public void setPurchasedForTest(boolean purchased) {
        this.purchased = purchased;
        changes.dispatch(new Event("change"));
    }
}
