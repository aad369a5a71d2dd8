// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (Play Billing is not
// served here). It connects at once and answers as a store where this user bought nothing: no
// purchases, no products, and a purchase flow that never completes. Only a test may give it
// purchases, through setTestPurchases. As Play Billing does, it calls its listeners on the main
// thread, after the call that asked.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static List<Purchase> testPurchases = Collections.emptyList();

    /**
     * For tests only: the purchases queryPurchasesAsync reports from now on, each under the
     * product type its JSON names in "productType" (default "subs"); null for none.
     */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = purchases == null ? Collections.emptyList() : new ArrayList<>(purchases);
    }

    private boolean ready;

    private static void onMainThread(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }

    BillingClient(PurchasesUpdatedListener listener) {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        onMainThread(() -> listener.onBillingSetupFinished(BillingResult.ok()));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Answers OK even before startConnection or after endConnection; Play Billing reports
     * SERVICE_DISCONNECTED then.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase p : testPurchases) {
            if (params.productType.equals(p.productType)) {
                owned.add(p);
            }
        }
        onMainThread(() -> listener.onQueryPurchasesResponse(BillingResult.ok(), owned));
    }

    /** No store here: no product has details. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        onMainThread(() -> listener.onProductDetailsResponse(BillingResult.ok(), new ArrayList<>()));
    }

    /** The flow "starts" and never completes: the PurchasesUpdatedListener is never called. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingResult.ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        onMainThread(() -> listener.onAcknowledgePurchaseResponse(BillingResult.ok()));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases, where Play Billing throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
