package app.vip;

import app.dispatch.TaggedDispatcher;

import query.InAppQueryListener;

/**
 * Mode 0 queries both subscriptions and in-app products, mode 1 only subscriptions, any other
 * value only in-app products.
 */
public final class BillingQueryRunnable implements Runnable {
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
                // Local state is prepared before the client request is issued.
                BillingManager.querySubscriptions(billingManager);
                com.android.billingclient.api.e_2 client = billingManager.billingClient;
                TaggedDispatcher taggedDispatcher = new TaggedDispatcher(9, false);
                // "subs" and "inapp" select the product type of the request, and each type gets
                // its own listener.
                taggedDispatcher.target = "subs";
                client.b(taggedDispatcher.buildProductRequest(), new TaggedDispatcher(billingManager, 12));
                // The in-app query starts without waiting for the subscription result, so both
                // requests can be in flight together.
                BillingManager.queryInAppProducts(billingManager);
                com.android.billingclient.api.e_2 client2 = billingManager.billingClient;
                TaggedDispatcher taggedDispatcher2 = new TaggedDispatcher(9, false);
                taggedDispatcher2.target = "inapp";
                client2.b(taggedDispatcher2.buildProductRequest(), new InAppQueryListener(billingManager, 12));
                return;
            case 1:
                BillingManager billingManager2 = this.manager;
                BillingManager.querySubscriptions(billingManager2);
                com.android.billingclient.api.e_2 client3 = billingManager2.billingClient;
                TaggedDispatcher taggedDispatcher3 = new TaggedDispatcher(9, false);
                taggedDispatcher3.target = "subs";
                client3.b(taggedDispatcher3.buildProductRequest(), new TaggedDispatcher(billingManager2, 12));
                return;
            default:
                BillingManager billingManager3 = this.manager;
                BillingManager.queryInAppProducts(billingManager3);
                com.android.billingclient.api.e_2 client4 = billingManager3.billingClient;
                TaggedDispatcher taggedDispatcher4 = new TaggedDispatcher(9, false);
                taggedDispatcher4.target = "inapp";
                client4.b(taggedDispatcher4.buildProductRequest(), new InAppQueryListener(billingManager3, 12));
                return;
        }
    }
}
