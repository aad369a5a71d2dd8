/*
 * Routes a view click to one of several behaviours chosen by mode, casting the three untyped
 * constructor values to the types that behaviour expects. Modes 0 and 1 either toggle a row
 * checkbox while the owning adapter is in selection mode or open another screen for a History
 * record. Mode 2 shows a popup menu, and modes 3 and 4 forward the values to other handlers. Mode
 * 5 sends the user to this app's system settings page, and any other mode closes a time dialog and
 * shows a date picker. Casts are not checked against mode, so a mismatched combination throws
 * ClassCastException when the view is clicked.
 */
package adapter

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.t1_2
import app.barcode.ui.CalendarEvent
import com.zhihu.matisse.internal.entity.Item
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.h_2
import media.MediaItemHandler
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryItemMenuListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.InputActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanCodeActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.PopupMenuUtil
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog
import app.resources.ActionIds

/**
 * Click listener shared by several screens; [mode] selects which behaviour runs
 * and how [owner], [primary] and [secondary] are interpreted.
 */
class MultiClickListener(
    val owner: Any?,
    val primary: Any?,
    val secondary: Any?,
    val mode: Int
): View.OnClickListener {

    override fun onClick(v: View) {
        val currentItem = primary
        val context = owner
        when (mode) {
            // Mode 0 expects owner to be a FavTemplateAdapter, primary its FavTemplateViewHolder
            // and secondary a History; nothing happens while the adapter has no host.
            0 -> { // FavTemplateAdapter click
                val adapter = context as FavTemplateAdapter
                val hostFragment = adapter.host
                if (hostFragment != null) {
                    if (adapter.selectionMode) {
                        val holderView = currentItem as FavTemplateViewHolder
                        // In selection mode a tap flips the row's checkbox instead of opening the
                        // item.
                        holderView.checkBox.let { it.isChecked = !it.isChecked }
                        Analytics.get().logEvent("favorites_selected_delete")
                    } else {
                        val history = secondary as History
                        val activity = hostFragment.activity
                        // Launching is skipped when the host has no activity or it is finishing.
                        if (activity != null && !activity.isFinishing) {
                            // The details are also stored in the shared QrCodeUtils.cachedText
                            // before any launch attempt.
                            QrCodeUtils.cachedText = history.getDetails()
                            try {
                                val intent = Intent(
                                    App.instance,
                                    InputActivity::class.java
                                )
                                intent.putExtra("code_bean_json", history.getDetails())
                                intent.putExtra("from", "fav_edit")
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                val intent = Intent(
                                    App.instance,
                                    InputActivity::class.java
                                )
                                intent.putExtra("from", "fav_edit")
                                activity.startActivity(intent)
                            }
                            // Logged whether the first or the fallback launch ran, but not when
                            // either launch throws.
                            Analytics.get().logEvent("favorites_click")
                        }
                    }
                }
            }

            // Mode 1 has the same shape as mode 0, with a HistoryAdapter whose scanCallback
            // supplies the activity.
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
                            // Stored before launching, so it is set even when the fallback launch
                            // without the history extra is used.
                            QrCodeUtils.lastHistory = history
                            try {
                                val intent = Intent(
                                    App.instance,
                                    ScanResultActivity::class.java
                                )
                                intent.putExtra("history", history)
                                intent.putExtra("from", "history")
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                val intent = Intent(
                                    App.instance,
                                    ScanResultActivity::class.java
                                )
                                intent.putExtra("from", "history")
                                activity.startActivity(intent)
                            }
                            Analytics.get().logEvent("scan_record_click")
                        }
                    }
                }
            }

            2 -> { // HistoryAdapter2 behavior
                val adapter = context as HistoryAdapter2
                val fragment = adapter.host
                if (fragment != null) {
                    // Both values may be null; a null codeBean, a missing frame or an empty cover
                    // all lead to the second menu.
                    val history = secondary as History?
                    val codeBean = currentItem as CodeBean?
                    // Items with a framed cover get the full action menu
                    if (codeBean != null && codeBean.getFrame() != null &&
                        !TextUtils.isEmpty(codeBean.getFrame().getCover())
                    ) {
                        // The integer given to HistoryItemMenuListener is 0 here and 1 in the
                        // other branch, matching the menu resource shown.
                        val listener = HistoryItemMenuListener(
                            fragment.activity, history, 0
                        )

                        PopupMenuUtil.showPopupMenu(
                            v.context,
                            v,
                            ActionIds.create_history_action,
                            listener
                        )
                        Analytics.get().logEvent("create_history_dot")
                    } else {
                        val listener = HistoryItemMenuListener(
                            fragment.activity, history, 1
                        )

                        PopupMenuUtil.showPopupMenu(
                            v.context,
                            v,
                            ActionIds.create_history_action2,
                            listener
                        )
                        // The same event name is logged for both menu variants.
                        Analytics.get().logEvent("create_history_dot")
                    }
                }
            }
            3 -> { // media grid item click
                // Mode 3 hands the item and adapter to handleItem unchanged, including when either
                // is null.
                val handler = context as MediaItemHandler
                val item = currentItem as Item?
                val adapter = secondary as t1_2?
                handler.handleItem(item, adapter)
            }
            4-> { // photo editor view click
                // Mode 4 passes owner, primary and secondary, after casting, to the static h_2.a.
                val pe = context as h_2
                val view = currentItem as View?
                val viewType = secondary as ViewType?
                h_2.a(pe, view, viewType)
            }
            5-> { // open the app settings after the permission was denied
                val scanActivity = context as ScanCodeActivity
                // primary must be a non-null BooleanArray with at least one element; the array is
                // shared by reference, so setting index 0 is visible to whoever created the
                // listener.
                val code = currentItem as BooleanArray
                code[0] = true
                val deniedDialog = secondary as CustomDialog?
                if (deniedDialog != null && deniedDialog.isShowing) {
                    // The dialog is dismissed only if it exists and is still showing.
                    deniedDialog.dismiss()
                }
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a package URI from this app's package name, so the settings screen opens
                // on this app's details.
                val uri = Uri.fromParts("package", scanActivity.packageName, null)
                intent.data = uri
                scanActivity.startActivity(intent)
            }
            else->{ // close the time dialog and show the date picker
                // Every mode other than 0 to 5, including negative values, ends up here, with
                // owner cast to CalendarEvent.
                val calendarEvent = context as CalendarEvent
                calendarEvent.timeDialog?.dismiss()
                // primary is read here as a nullable Context and secondary as a nullable Boolean,
                // both passed straight to showDatePicker.
                CalendarEvent.showDatePicker(calendarEvent, primary as Context?, secondary as Boolean?)
            }
        }
    }
}
