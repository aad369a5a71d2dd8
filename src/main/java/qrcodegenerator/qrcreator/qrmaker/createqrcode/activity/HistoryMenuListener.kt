/*
 * Handles a click in a row's popup menu for either favourite templates or scan history, picked by
 * mode, with target as the owning screen and extra as the row's History. Edit or view opens
 * another screen and passes the row both in the intent and in a QrCodeUtils field. Share hands the
 * row to a share helper, and delete passes a one-item list to the screen's delete. Each action
 * that runs logs its own analytics event.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import analytics.Analytics
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.resources.ViewIds
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import scanresult.ResultHandler
import sharing.ShareHelper

/**
 * The favourite-template and scan-history popup menus (the menu part of the minifier-merged
 * CallbackDispatcher, standing on its own). Mode 0 is the popup for favourite templates, and any
 * other mode is the popup for scan history. The item is always consumed.
 */
class HistoryMenuListener(
    val mode: Int,
    val target: Any?,
    val extra: Any?
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                val itemId = item.itemId
                // extra must be a History and target a FavTemplateActivity or null; any other type
                // throws ClassCastException here, before the item id is looked at.
                val history = extra as History
                val activity = target as FavTemplateActivity?
                if (itemId == ViewIds.item_edit) {
                    // A screen that is gone or closing gets no edit screen started from it, and no
                    // edit event is logged.
                    if (activity != null && !activity.isFinishing) {
                        // The data is also kept in QrCodeUtils, so the fallback intent without the
                        // extra can still load it.
                        QrCodeUtils.cachedText = history.details
                        try {
                            val intent = Intent(App.instance, InputActivity::class.java)
                            intent.putExtra("code_bean_json", history.details)
                            intent.putExtra("from", "fav_edit")
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            // The retry differs only by leaving out code_bean_json; the from value
                            // fav_edit is sent in both intents.
                            val intent = Intent(App.instance, InputActivity::class.java)
                            intent.putExtra("from", "fav_edit")
                            activity.startActivity(intent)
                        }
                        Analytics.getInstance().logEvent("favorite_press_edit")
                    }
                } else if (itemId == ViewIds.item_share) {
                    // Share runs without the finishing check that edit uses.
                    ShareHelper.shareHistory(activity, history)
                    Analytics.getInstance().logEvent("favorite_press_share")
                } else if (itemId == ViewIds.item_delete) {
                    // This is the same list shape the multi-select delete builds, here holding
                    // just one row.
                    val list = ArrayList<History>()
                    list.add(history)
                    activity!!.delete(list)
                    Analytics.getInstance().logEvent("favorite_press_delete")
                }
                return true
            }

            else -> {
                val itemId = item.itemId
                val history = extra as History
                // Any mode other than 0 lands here, so extra must be a History and target a
                // HistoryScanActivity or null.
                val activity = target as HistoryScanActivity?
                if (itemId == ViewIds.item_view) {
                    if (activity != null && !activity.isFinishing) {
                        // lastHistory is set even when the intent carries the row, so the intent
                        // without the extra still has the row in memory.
                        QrCodeUtils.lastHistory = history
                        try {
                            val intent = Intent(App.instance, ScanResultActivity::class.java)
                            // The cast picks the Parcelable putExtra overload; if History is not
                            // Parcelable it throws ClassCastException, and the catch below then
                            // starts the screen without the extra.
                            intent.putExtra("history", history as android.os.Parcelable)
                            intent.putExtra("from", "history")
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            val intent = Intent(App.instance, ScanResultActivity::class.java)
                            intent.putExtra("from", "history")
                            activity.startActivity(intent)
                        }
                        Analytics.getInstance().logEvent("scan_record_view")
                    }
                } else if (itemId == ViewIds.item_share) {
                    // Only the row's display text is shared, while the favourite branch passes the
                    // whole History.
                    ResultHandler.shareText(history.display, activity)
                    Analytics.getInstance().logEvent("scan_record_share")
                } else if (itemId == ViewIds.item_delete) {
                    val list = ArrayList<History>()
                    list.add(history)
                    // HistoryScanActivity gets delete from HistoryListActivity, which deletes off
                    // the main thread, shows a toast and reruns refreshRunnable.
                    activity!!.delete(list)
                    Analytics.getInstance().logEvent("scan_record_delete")
                }
                return true
            }
        }
    }
}
