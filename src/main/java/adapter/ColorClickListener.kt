package adapter

import android.graphics.Color
import android.view.View

/**
 * A colour of the colour wheel's history (kind 0, the only one): like a preset pick, it becomes
 * the wheel's colour (preview, bar thumb, full opacity) and is marked.
 */
class ColorClickListener(
    private val adapter: ColorHistoryAdapter,
    private val position: Int,
    private val holder: ColorHistoryViewHolder,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Without a wheel attached the click changes nothing, not even the mark.
        val wheel = adapter.extra ?: return
        // parseColor throws on an empty or malformed entry. The adapter attaches this listener
        // only to non-empty entries.
        val color = Color.parseColor(adapter.items[position])
        wheel.colorPreview.setBackgroundColor(color)
        wheel.progressBar.setThumbCenterColor(color)
        wheel.progressBar.setProgress(100, false)
        wheel.percentText.text = "100%"
        wheel.colorHolder.element = color
        adapter.notifyItemChanged(adapter.selectedPosition)
        adapter.selectedPosition = position
        holder.select.visibility = View.VISIBLE
    }
}
