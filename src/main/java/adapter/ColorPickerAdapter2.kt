/*
 * Shows a RecyclerView list of color swatches from `colors` and marks the row whose position
 * equals `selectedIndex` with a ring. `selectedIndex` is a public mutable field that is read on
 * every bind, so code that changes it must also trigger a rebind. Each row is inflated from
 * `item_color_picker_layout`, wrapped in ColorPickerViewHolder2, and given a
 * ColorPresetClickListener that holds this adapter and the row's position.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ColorProgressListener

class ColorPickerAdapter2(val activity: Activity, val colors: List<Int>?, var selectedIndex: Int, val callback: ColorProgressListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        val colors = this.colors
        // A null `colors` list throws here instead of giving zero rows.
        return colors?.size!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val colors = selectedIndex
        val viewHolder = holder as ColorPickerViewHolder2
        // Holders are recycled, so the ring is hidden on every other row; otherwise a reused
        // holder would keep an old ring.
        if (colors == position) {
            viewHolder.colorRing.setVisibility(View.VISIBLE)
        } else {
            viewHolder.colorRing.setVisibility(View.GONE)
        }
        val colorPresets = this.colors
        val currentColor = colorPresets?.get(position)
        val color = if (currentColor != null) currentColor!!.toInt() else null
        // A null list or a null entry throws here, so every position in range needs a color.
        val safeColor = color!!
        viewHolder.solidView.setBackgroundColor(safeColor)
        // A new listener is bound each time so it keeps the current position.
        viewHolder.itemView.setOnClickListener(ColorPresetClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        // The view is inflated against `parent` with attachToRoot false: it gets the parent's
        // layout params, and RecyclerView attaches it itself.
        val view2 = inflater.inflate(LayoutIds.item_color_picker_layout, parent, false)
        val view = view2!!
        return ColorPickerViewHolder2(view)
    }
}
