package adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean

/**
 * ItemClickListener's kind 2, standing on its own: a colour tapped in a ColorPickerAdapter goes to
 * its colorSelectListener; the palette tile (the adapter's mode position, no start colour) goes to
 * its clickListener instead.
 */
class ForeColorClickListener(private val adapter: ColorPickerAdapter, private val holder: ColorPickerViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val adapterPosition = holder.bindingAdapterPosition
        // A holder being removed or rebound reports NO_POSITION; indexing items with it would
        // throw, so the click is dropped.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        val item = adapter.items[adapterPosition] as CodeForeBean
        // Only the mode tile with no start colour is the palette tile. A coloured entry there
        // takes the normal path.
        if (adapter.mode == adapterPosition && item.startColor == null) {
            // With no clickListener nothing happens, and the selection is unchanged.
            val listener = adapter.clickListener ?: return
            listener.onClick()
            holder.select!!.visibility = View.VISIBLE
            if (adapter.selectedPosition != RecyclerView.NO_POSITION) {
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            adapter.selectedPosition = adapterPosition
            return
        }
        // With no colorSelectListener the click is dropped, mark included. The bean passed on is
        // the list's own, not a copy.
        val consumer = adapter.colorSelectListener ?: return
        consumer.onColorSelected(item)
        adapter.notifyItemChanged(adapter.selectedPosition)
        adapter.selectedPosition = adapterPosition
        // The "add" and "del" items never show the selection mark.
        if (!TextUtils.equals(item.picName, "add") && !TextUtils.equals(item.picName, "del")) {
            holder.select!!.visibility = View.VISIBLE
        }
    }
}
