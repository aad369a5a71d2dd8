package adapter

import analytics.Analytics
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean

/**
 * ItemClickListener's kind 1, standing on its own: a dot style tapped in an EditItemAdapter goes
 * to the dots tab's listener; a "del" cover goes back instead of applying a style.
 */
class DotStyleClickListener(private val adapter: EditItemAdapter, private val holder: ImageSelectViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // With no dots tab attached, the click is dropped, selection included.
        val fragment = adapter.listener ?: return
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        val item = adapter.items[adapterPosition] as CodePointBean
        // For dots only cover marks the cancel entry; picName is not checked here, unlike the
        // eye styles.
        val shouldUnselect = TextUtils.equals(item.cover, "del")
        if (shouldUnselect) {
            // With no activity, nothing is popped, but the cancel is still logged.
            fragment.activity?.onBackPressed()
            Analytics.getInstance().logEvent("edit_dot_cancel")
        } else {
            val codeBean = CodePointBean()
            // The listener gets a copy, so the list's own bean stays as it was.
            codeBean.copy(item)
            fragment.listener?.onCodePointClicked(codeBean)
            Analytics.getInstance().logEvent("edit_dot_item_click")
        }
        // The old row is redrawn before selectedPosition moves, so it loses its mark.
        if (adapter.selectedPosition != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
        if (shouldUnselect) {
            adapter.selectedPosition = RecyclerView.NO_POSITION
            // selectView must have been bound, or this throws.
            holder.selectView!!.visibility = View.GONE
        } else {
            holder.selectView!!.visibility = View.VISIBLE
            adapter.selectedPosition = adapterPosition
        }
    }
}
