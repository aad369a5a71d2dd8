/*
 * Handles the owned-subscriptions query. On an OK response, it saves a JSON snapshot of each
 * purchase's key fields to purchaseListJson, posts event 1014, and passes every purchase to
 * BillingManager.handlePurchase. Among purchases in state 1, it keeps the newest purchase time and
 * that purchase's first product id, then updates the subscription with them. When no purchase is
 * in state 1, the subscription is updated with nulls and false. A non-OK response changes nothing.
 */
package app.dispatch

import app.vip.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import events.AppEventDispatcher
import com.google.gson.Gson
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.PurchaseData

/**
 * The owned-subscriptions answer of the billing client (taken out of TaggedDispatcher, where the
 * minifier had merged it): `target` is the BillingManager.
 */
class SubsPurchasesListener(@JvmField var target: Any?) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, list: MutableList<Purchase>) {
        if (result.responseCode == 0) {
            Gson().toJson(list)
            val b = target as BillingManager
            val purchaseList = ArrayList<PurchaseData>()

            for (purchase in list) {
                val data = PurchaseData()
                // An empty order id is stored as null rather than "".
                data.orderId =
                    purchase.orderId?.takeIf { it.isNotEmpty() }
                data.productId = purchase.products
                data.purchaseTime = purchase.purchaseTime
                data.purchaseState = purchase.purchaseState
                data.isAutoRenewing = purchase.isAutoRenewing
                data.isAcknowledged = purchase.isAcknowledged

                purchaseList.add(data)
            }

            val json = Gson().toJson(purchaseList)
            App.instance.userPrefs.purchaseListJson = json
            // Event 1014 is posted after the snapshot is saved and before any purchase is handled
            // below.
            App.instance.mainHandler.post { AppEventDispatcher.dispatch(1014) }

            // Example: purchases at time 100 ("monthly", state 1) and time 200 ("yearly", state 1)
            // leave 200 and "yearly". A purchase in any other state, such as 2, is ignored.
            var maxPurchaseTime: Long = 0
            var subJson = ""
            var purchased = false
            for (purchase in list) {
                b.handlePurchase(purchase)

                when (purchase.purchaseState) {
                    1 -> {
                        // Because the test is >=, a tie in purchase time goes to the later
                        // purchase in the list.
                        if (purchase.purchaseTime >= maxPurchaseTime) {
                            maxPurchaseTime = purchase.purchaseTime
                            val ar = purchase.products
                            // A purchase with no products gives "" as the id.
                            subJson = if (ar.isEmpty()) "" else ar[0]
                        }
                        purchased = true
                    }
                    else -> {
                    }
                }
            }
            if (purchased) {
                BillingManager.updateSubscription(
                    subJson,
                    BillingManager.buildSubscriptionInfo(maxPurchaseTime, subJson),
                    true
                )
            } else {
                // This branch also covers an empty purchase list.
                BillingManager.updateSubscription(null, null, false)
            }
        }
    }
}
