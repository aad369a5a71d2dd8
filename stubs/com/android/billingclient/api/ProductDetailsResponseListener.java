// Stand-in for Play Billing's com.android.billingclient.api.ProductDetailsResponseListener (not served here).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, java.util.List<ProductDetails> productDetailsList);
}
