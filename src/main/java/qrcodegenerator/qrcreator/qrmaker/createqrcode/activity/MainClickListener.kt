/*
 * Handles clicks on MainActivity views, with the action chosen by `clickType`. Type 0 opens the
 * purchase flow through the billing manager, and any other type clears `isAdShown`.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.view.View
import analytics.Analytics

class MainClickListener(
    val activity: MainActivity,
    val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                val millis = System.currentTimeMillis() + 100000
                Analytics.getInstance()
                    .logEvent("vip_home_click_limit")
                // The `!!` throws if `billingManager` is null, and in that case nothing below
                // runs.
                val loader = activity.billingManager!!
                loader.popType = 4
                loader.fromConsent = true
                loader.setPurchaseContext(
                    0,
                    "mFrom",
                    "mSource",
                    millis - System.currentTimeMillis(),
                    "fguide"
                )
            }

            else -> {
                activity.isAdShown = false
            }
        }
    }

}
