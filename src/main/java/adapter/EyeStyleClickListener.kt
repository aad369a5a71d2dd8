/*
 * Handles a tap on an eye-style tile. An entry marked "del" in either picName or cover closes the
 * screen through the fragment's activity. Any other entry is copied and sent to the fragment's
 * listener. The adapter's single selection is then cleared or moved to the tapped row to match.
 */
package adapter

import analytics.Analytics
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean

/**
 * ItemClickListener's kind 0, standing on its own: an eye style tapped in an EyeStyleAdapter goes
 * to the eyes tab's listener; a "del" entry goes back instead of applying a style.
 */
class EyeStyleClickListener(private val adapter: EyeStyleAdapter, private val holder: EditHolder) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = adapter.listener ?: return
        // The position is read at click time, not captured at bind, so a tile that has moved still
        // maps to its current item. NO_POSITION (holder detached or layout pending) ends the click
        // with no effect.
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        val item = adapter.items[adapterPosition] as CodeEyeBean
        val shouldUnselect = TextUtils.equals(item.picName, "del") || TextUtils.equals(item.cover, "del")
        if (shouldUnselect) {
            fragment.activity?.onBackPressed()
            Analytics.getInstance().logEvent("edit_eyes_cancel")
        } else {
            // The listener gets a copy, so any changes it makes leave the adapter's item
            // untouched.
            val codeBean = CodeEyeBean()
            codeBean.copy(item)
            fragment.listener?.onCodeEyeClicked(codeBean)
            Analytics.getInstance().logEvent("edit_eyes_item_click")
        }
        // The old row is redrawn first to clear its mark before selectedPosition changes. The
        // tapped row's mark is set directly on its holder, without waiting for a rebind.
        if (adapter.selectedPosition != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
        if (shouldUnselect) {
            adapter.selectedPosition = RecyclerView.NO_POSITION
            holder.select!!.visibility = View.GONE
        } else {
            holder.select!!.visibility = View.VISIBLE
            adapter.selectedPosition = adapterPosition
        }
    }
}
