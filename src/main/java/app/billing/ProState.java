/*
 * Keeps one billing state in a static field. set and isPurchased synchronize on the class, so a
 * check sees the latest set.
 */
package app.billing;

/**
 * The pro purchase check behind Provider.config(). Billing is not rebuilt, so no purchase arrives
 * unless one is handed to set; until then the check answers "not purchased".
 */
public final class ProState {
    private static BillingState purchase;

    private ProState() {}

    public static synchronized void set(BillingState state) {
        purchase = state;
    }

    /**
     * Purchased when a purchase with a token is held and it has been acknowledged.
     */
    public static synchronized boolean isPurchased() {
        // False when nothing was set, after set(null), or while the purchase is unacknowledged.
        return purchase != null && purchase.purchaseToken != null && purchase.acknowledged;
    }
}
