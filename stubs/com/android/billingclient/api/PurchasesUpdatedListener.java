// Stand-in for Play Billing's com.android.billingclient.api.PurchasesUpdatedListener (not served here).
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, java.util.List<Purchase> purchases);
}
