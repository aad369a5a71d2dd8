/*
 * Routes clicks from three history lists by mode. Mode 0 flips a row's checkbox in selection mode
 * or opens InputActivity with a favourite's details. Mode 1 flips the checkbox or opens
 * ScanResultActivity with a scanned History. Any other mode shows a popup menu for a created
 * entry. owner is cast to the adapter for the mode, and primary and secondary to that row's holder
 * or data, so a mismatched pairing throws ClassCastException. Each path does nothing while its
 * adapter's host reference is null.
 */
package adapter

import analytics.Analytics
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.resources.ActionIds
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryItemMenuListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.InputActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.PopupMenuUtil
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils

/**
 * The history lists' clicks (kinds 0-2 of the minifier-merged MultiClickListener, standing on
 * their own): 0 a favourite template, 1 a scanned row, 2 a created row's "more" button.
 */
class HistoryClickListener(
    val owner: Any?,
    val primary: Any?,
    val secondary: Any?,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentItem = primary
        val context = owner
        when (mode) {
            0 -> { // FavTemplateAdapter click
                val adapter = context as FavTemplateAdapter
                val hostFragment = adapter.selectionListener
                if (hostFragment != null) {
                    // In selection mode a tap only flips the checkbox, and primary must then be
                    // the row's HistoryItemHolder.
                    if (adapter.selectionMode) {
                        val holderView = currentItem as HistoryItemHolder
                        holderView.checkBox.let { it.isChecked = !it.isChecked }
                        Analytics.getInstance().logEvent("favorites_selected_delete")
                    } else {
                        val history = secondary as History
                        val activity = hostFragment.activity
                        // A missing or finishing activity skips both the launch and the analytics
                        // event.
                        if (activity != null && !activity.isFinishing) {
                            // The details are also stored in QrCodeUtils.cachedText. The fallback
                            // launch below carries no JSON extra, so the text is still set in that
                            // shared field for it.
                            QrCodeUtils.cachedText = history.getDetails()
                            // If building or starting the intent throws, the catch starts
                            // InputActivity again with only "from". An exception from that second
                            // start is not caught.
                            try {
                                val intent = Intent(App.instance, InputActivity::class.java)
                                intent.putExtra("code_bean_json", history.getDetails())
                                intent.putExtra("from", "fav_edit")
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                val intent = Intent(App.instance, InputActivity::class.java)
                                intent.putExtra("from", "fav_edit")
                                activity.startActivity(intent)
                            }
                            Analytics.getInstance().logEvent("favorites_click")
                        }
                    }
                }
            }

            1 -> { // HistoryAdapter click
                val adapter = context as HistoryAdapter
                val callback = adapter.scanCallback
                if (callback != null) {
                    if (adapter.selectionMode) {
                        val holderView = currentItem as HistoryViewHolder
                        holderView.checkBox.let { it.isChecked = !it.isChecked }
                    } else {
                        val history = secondary as History
                        val activity = callback.activity
                        if (activity != null && !activity.isFinishing) {
                            // The same History is kept in QrCodeUtils.lastHistory, so the fallback
                            // intent, which omits the parcel, still has it set there.
                            QrCodeUtils.lastHistory = history
                            try {
                                val intent = Intent(App.instance, ScanResultActivity::class.java)
                                // This cast requires History to be Parcelable. If it is not, the
                                // ClassCastException is thrown inside the try, and the plain
                                // intent in the catch is used.
                                intent.putExtra("history", history as android.os.Parcelable)
                                intent.putExtra("from", "history")
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                val intent = Intent(App.instance, ScanResultActivity::class.java)
                                intent.putExtra("from", "history")
                                activity.startActivity(intent)
                            }
                            Analytics.getInstance().logEvent("scan_record_click")
                        }
                    }
                }
            }

            else -> { // HistoryAdapter2 "more" button
                val adapter = context as HistoryAdapter2
                val fragment = adapter.host
                if (fragment != null) {
                    // Both casts are nullable, so a null entry is accepted here. A null bean, a
                    // null frame or an empty cover all lead to the shorter menu.
                    val history = secondary as History?
                    val codeBean = currentItem as CodeBean?
                    // Items with a framed cover get the full action menu (view, edit, share,
                    // delete); the others view and delete.
                    if (codeBean != null && codeBean.getFrame() != null &&
                        !TextUtils.isEmpty(codeBean.getFrame().getCover())
                    ) {
                        // The last argument picks the listener's mode. Mode 0 is paired with the
                        // create_history_action menu and mode 1 with create_history_action2.
                        val listener = HistoryItemMenuListener(fragment.activity, history, 0)
                        PopupMenuUtil.showPopupMenu(v.context, v, ActionIds.create_history_action, listener)
                    } else {
                        val listener = HistoryItemMenuListener(fragment.activity, history, 1)
                        PopupMenuUtil.showPopupMenu(v.context, v, ActionIds.create_history_action2, listener)
                    }
                    // This is logged for either menu, and only when a host fragment exists.
                    Analytics.getInstance().logEvent("create_history_dot")
                }
            }
        }
    }
}
