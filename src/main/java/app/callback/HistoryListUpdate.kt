package app.callback

import adapter.DiffCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity

/**
 * Puts reloaded rows into a history list (kinds 17-19 of the minifier-merged DispatchTask,
 * standing on their own): 17 the favourite templates, 18 the created codes, 19 the scanned codes.
 * The diff against the shown rows is dispatched to the adapter; 1001 marks a non-empty result,
 * 1003 an empty one.
 */
class HistoryListUpdate(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        // A null or empty argument becomes a fresh empty list, so the diff and the state code
        // never see null.
        val list = argument as MutableList<Any>?
        val rows = if (list != null && !list.isEmpty()) list else ArrayList<Any>()
        // Any kind other than 17 or 18 is handled as 19.
        when (kind) {
            17 -> {
                val at = target as FavTemplateActivity
                // Without an adapter nothing changes, not even the state.
                val ad = at.adapter ?: return
                update(ad, ad.histories, rows)
                // The state is set only after the diff has been dispatched to the adapter.
                at.updateState(if (rows.isEmpty()) 1003 else 1001)
            }
            18 -> {
                val at = target as HistoryCreateActivity
                val ad = at.adapter ?: return
                update(ad, ad.items, rows)
                at.updateState(if (rows.isEmpty()) 1003 else 1001)
            }
            else -> {
                val at = target as HistoryScanActivity
                val ad = at.adapter ?: return
                update(ad, ad.histories, rows)
                at.updateState(if (rows.isEmpty()) 1003 else 1001)
            }
        }
    }

    private fun update(ad: RecyclerView.Adapter<*>, items: ArrayList<*>, rows: List<Any>) {
        // The diff must be computed before items is cleared, because the callback reads the old
        // contents; the list is refilled in place so it matches what the diff describes.
        val diff = DiffUtil.calculateDiff(DiffCallback(items, rows, 0))
        @Suppress("UNCHECKED_CAST")
        val target = items as ArrayList<Any>
        target.clear()
        target.addAll(rows)
        diff.dispatchUpdatesTo(ad)
    }
}
