/*
 * Runs one of several background tasks for MainActivity, chosen by the integer type. Types 0 and 1
 * preload banner ad slots. Type 2 refreshes the template tab with id 1002: it loads that tab's
 * codes and, when the first code id differs from the one stored in user preferences, saves the new
 * id and posts the list to the UI thread. Types 3 and 4 do the same thing, connecting billing when
 * a manager exists and the network is up, and logging a failure otherwise. Any other type clears
 * the purchase-checked flag.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import android.text.TextUtils
import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import analytics.Analytics
import app.callback.UiTaskRunnable
import src.ad.adapters.SlotAdLoader

class MainTaskRunnable(private val activity: MainActivity,
                                private val type: Int): Runnable {

    override fun run() {
        val activity = this.activity
        when (type) {
            0 -> {
                SlotAdLoader.getInstance(activity, "lovin_banner").loadPreloadAds(activity)
                SlotAdLoader.getInstance(activity, "edit_banner").loadPreloadAds(activity)
            }
            1 -> {
                // The scan banner is loaded with count 2, and the result goes to SlotLoadCallback
                // with code 1.
                SlotAdLoader.getInstance(activity, "scan_banner").load(activity,2,
                    SlotLoadCallback(activity,(1)))
                SlotAdLoader.getInstance(activity, "lovin_banner").loadPreloadAds(activity)
            }
            2 -> {
                var list = TemplateManager.loadTabConfigs()
                // RTL is judged from the locale in the current resource configuration.
                val isRtl = TextUtils.getLayoutDirectionFromLocale(activity.resources.configuration.locale) == View.LAYOUT_DIRECTION_RTL
                if (list != null && list.isNotEmpty()) {

                    list.forEach {
                        // Only the tab with id 1002 and a non-empty id list is processed.
                        if (it.list != null && it.list!!.isNotEmpty() && it.id == 1002L) {
                            var codeBeans = TemplateManager.loadCodesFromIds(it.list)
                            if (codeBeans != null && codeBeans.isNotEmpty()) {
                                // The first id is read before RTL filtering, so the stored id can
                                // belong to a code that is removed below.
                                var firstId = codeBeans!![0].id
                                // Only push the new tab's codes when its first code changed
                                if (firstId != 0L && App.instance.userPrefs.newFirstCodeId != firstId) {
                                    // The id is saved before posting, so a later run with the same
                                    // first code posts nothing.
                                    App.instance.userPrefs.newFirstCodeId = firstId
                                    // In RTL locales, codes whose vCard is marked as a vcard are
                                    // removed before the list is posted.
                                    if (isRtl) {
                                        val iterator = codeBeans!!.iterator()
                                        while (iterator.hasNext()) {
                                            val code = iterator.next()
                                            if (code.vCard != null && code.vCard!!.isVcard) {
                                                iterator.remove()
                                            }
                                        }
                                    }
                                    // A finishing activity gets nothing; otherwise the list goes
                                    // to UiTaskRunnable with code 20.
                                    if (!activity.isFinishing) activity.runOnUiThread(UiTaskRunnable(20, codeBeans, activity))
                                }
                            }
                            // This return leaves run itself, not just the lambda, because forEach
                            // is inline, so no later tab is examined.
                            return
                        }
                    }
                }
            }
            3 -> {
                if (activity.billingManager != null) {
                    if (QrCodeUtils.isNetworkConnected) {
                        activity.billingManager!!.ensureConnected()
                    } else {
                        Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_netork")
                    }
                }
            }
            4 -> {
                if (activity.billingManager != null) {
                    if (QrCodeUtils.isNetworkConnected) {
                        activity.billingManager!!.ensureConnected()
                    } else {
                        Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_netork")
                    }
                }
            }
            else -> {
                // Any other type, including negatives, resets the purchase-checked flag to false.
                activity.isPurchaseChecked = false
            }
        }
    }
}
