/*
 * Records the billing client's one-time product details and caches their formatted prices. On an
 * OK response, each product's details go into the BillingManager's productDetails map under its
 * id. A product that has a one-time offer and one of the listed lifetime ids also has its price
 * written to the matching preference. Event 1011 is then posted through the main handler. A non-OK
 * response changes nothing and posts nothing.
 */
package app.dispatch

import app.vip.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import events.AppEventDispatcher
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

/**
 * The lifetime products' details from the billing client (taken out of ObjectAdapter, where the
 * minifier had merged it): `delegate` is the BillingManager.
 */
class InAppDetailsListener(@JvmField val delegate: Any?) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, purchases: MutableList<ProductDetails>) {
        // Response code 0 is the billing library's OK.
        if (billingResult.responseCode == 0) {
            for (purchase in purchases) {
                // The delegate is cast for each item and must be the BillingManager.
                val a=delegate as BillingManager
                val productId = purchase.productId
                a.productDetails[productId] = purchase
                // Without a one-time offer the price is skipped, but the details were already
                // stored above; an unlisted id is likewise stored but not priced.
                val price = purchase.oneTimePurchaseOfferDetails?.formattedPrice ?: continue
                when (productId) {
                    "vip_lifetime2" -> App.instance.userPrefs.inAppPrice = price
                    "vip_lifetime3" -> App.instance.userPrefs.inAppPrice3 = price
                    "vip_lifetime_up" -> App.instance.userPrefs.inAppPriceUp = price
                    "vip_lifetime2_old" -> App.instance.userPrefs.inAppPriceOld = price
                    "vip_lifetime_origin" -> App.instance.userPrefs.inAppOriginPrice = price
                    "vip_lifetime_sale3" -> App.instance.userPrefs.inAppSale3Price = price
                    "vip_lifetime_sale5" -> App.instance.userPrefs.inAppSale5Price = price
                    "vip_lifetime_sale6" -> App.instance.userPrefs.inAppSale6Price = price
                    "vip_lifetime_sale8" -> App.instance.userPrefs.inAppSale8Price = price
                }
            }
            // Posted once after the loop, even for an empty list, so the event is dispatched on
            // the main thread.
            App.instance.mainHandler.post { AppEventDispatcher.dispatch(1011) }
        }
    }
}
