/*
 * Starts purchase lookups on a BillingManager's BillingClient, and the mode decides which product
 * types are queried. Mode 0 queries subscriptions and then one-time products, mode 1 queries only
 * subscriptions, and any other value queries only one-time products. For each type, a static
 * BillingManager helper is called first. The client is then asked asynchronously for owned
 * purchases of that type, and the results go to a listener that holds the same manager.
 */
package app.vip;

import app.dispatch.SubsPurchasesListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

import query.InAppQueryListener;

public final class BillingQueryRunnable implements Runnable {
    /**
     * Only 0 and 1 are matched; any other value takes the one-time-product branch.
     */
    public final int mode;
    public final BillingManager manager;

    public BillingQueryRunnable(BillingManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BillingManager billingManager = this.manager;
                BillingManager.querySubscriptions(billingManager);
                // The client is read from the manager after the helper call, so it is whatever the
                // manager holds at that point.
                BillingClient client = billingManager.billingClient;
                // queryPurchasesAsync returns at once and results arrive later on the listener, so
                // run() ends before any purchase is known.
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new SubsPurchasesListener(billingManager));
                BillingManager.queryInAppProducts(billingManager);
                BillingClient client2 = billingManager.billingClient;
                // One-time purchase results go to an InAppQueryListener built with the manager and
                // the fixed value 12.
                client2.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new InAppQueryListener(billingManager, 12));
                return;
            case 1:
                BillingManager billingManager2 = this.manager;
                BillingManager.querySubscriptions(billingManager2);
                BillingClient client3 = billingManager2.billingClient;
                client3.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new SubsPurchasesListener(billingManager2));
                return;
            default:
                BillingManager billingManager3 = this.manager;
                BillingManager.queryInAppProducts(billingManager3);
                BillingClient client4 = billingManager3.billingClient;
                client4.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new InAppQueryListener(billingManager3, 12));
                return;
        }
    }
}
