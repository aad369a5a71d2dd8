package app.dispatch

import app.vip.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import events.AppEventDispatcher
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

/**
 * The subscription plans' details from the billing client (taken out of SubsSkuListener, where
 * the minifier had merged it): `target` is the BillingManager.
 */
class SubsDetailsListener(@JvmField val target: Any?) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, productList: MutableList<ProductDetails>) {
        // Products are handled only when the result code is 0. Otherwise nothing is handled and
        // nothing is posted.
        if (result.responseCode == 0) {
            for (x in productList) {
                // Each product is handled on its own, so one failure does not stop the others. The
                // post after the loop still runs once.
                try {
                   // A failure's message is read and dropped, and that product is skipped.
                   BillingManager.handleProductDetails(target as BillingManager, x)
                } catch (e: Exception) {
                    e.message
                }
            }
            // 1012 is posted even when some or all products failed or the list was empty.
            App.instance.mainHandler.post { AppEventDispatcher.dispatch(1012) }
        }
    }
}
