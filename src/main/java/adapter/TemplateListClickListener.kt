package adapter

import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean

/**
 * MultiClickListener2's type 4, standing on its own: a template tapped in a TemplateListAdapter
 * goes to the adapter's listener; with no listener the click does nothing.
 */
class TemplateListClickListener(
    private val adapter: TemplateListAdapter,
    private val bean: CodeBean,
    private val holder: TemplateHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val listener = adapter.listener ?: return
        // The listener is told first, even when showSelectedMark is false.
        listener.onCodeSelected(bean)
        // A `selectedPosition` of -1 means nothing was marked yet, so there is no old row to
        // refresh.
        if (adapter.showSelectedMark) {
            val previous = adapter.selectedPosition
            if (previous != -1) {
                adapter.notifyItemChanged(previous)
            }
            // The new mark is set on this holder directly rather than by notifying its row.
            holder.selectMark.setVisibility(View.VISIBLE)
            adapter.selectedPosition = position
        }
    }
}
