/*
 * Holds the views of one color-swatch row: the selection ring, the solid swatch and the container,
 * found once when the holder is created.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.SquareImageView

class ColorPickerViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup uses `!!`, so a layout without one of these ids throws when the holder is built,
     * not later during binding.
     */
    val colorRing: SquareImageView = view.findViewById(ViewIds.color_picker_ring)!!
    val solidView: SquareImageView = view.findViewById(ViewIds.item_color_solid)!!
    val container: ViewGroup = view.findViewById(ViewIds.parent_container)!!

}
