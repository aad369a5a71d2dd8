package app.ui.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity

/**
 * A list's swipe to refresh (the history roles of the minifier-merged BarcodeCallback.onRefresh,
 * standing on their own): kind 23 the favourite templates, 24 the created codes, any other kind
 * the scanned codes. Each hands its screen's refreshRunnable to runInBackground.
 */
class HistoryRefreshListener(val target: Any, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // The target must be the screen its kind expects. Each branch casts it, and a mismatch
        // throws ClassCastException. Every kind other than 23 and 24 is treated as scanned
        // history.
        when (kind) {
            23 -> {
                val act = target as FavTemplateActivity
                App.instance.runInBackground(act.refreshRunnable)
            }
            24 -> {
                val act = target as HistoryCreateActivity
                App.instance.runInBackground(act.refreshRunnable)
            }
            else -> {
                val act = target as HistoryScanActivity
                App.instance.runInBackground(act.refreshRunnable)
            }
        }
    }
}
