// Stand-in for Play Billing's com.android.billingclient.api.PurchasesResponseListener (not served here).
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, java.util.List<Purchase> purchases);
}
