package adapter

import analytics.Analytics
import android.view.View
import app.resources.ActionIds
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryMenuListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.PopupMenuUtil

/**
 * A scanned row's "more" button (kind 4 of the minifier-merged ItemClickListener, standing on its
 * own): the scan-history menu (view, share, delete) for this record.
 */
class HistoryMoreClickListener(private val t: HistoryAdapter, private val holder: History) : View.OnClickListener {
    /**
     * The whole click depends on scanCallback; with none set on the adapter, no menu opens and no
     * event is logged.
     */
    override fun onClick(v: View?) {
        val ref = t.scanCallback
        if (ref != null) {
            // Dispatcher kind 1 handles scan-history menu actions for this record.
            val callback = HistoryMenuListener(1, ref.activity, holder)
            // The clicked view is both the popup's anchor and the source of its context, so a null
            // view throws here.
            PopupMenuUtil.showPopupMenu(v!!.context, v, ActionIds.scan_history_action, callback)
            Analytics.getInstance().logEvent("scan_record_dot")
        }
    }
}
