package adapter

import android.view.View

/**
 * ItemClickListener3's type 0, standing on its own: a preset tapped in the colour wheel's palette
 * (a ColorPickerAdapter2) becomes the wheel's colour at full opacity and is ringed.
 */
class ColorPresetClickListener(private val adapter: ColorPickerAdapter2, private val position: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val wheel = adapter.callback
        // A null color list or a missing entry throws here, since the list may be null.
        val color = adapter.colors!![position]
        wheel.colorPreview.setBackgroundColor(color)
        wheel.progressBar.setThumbCenterColor(color)
        // Picking a preset resets the opacity bar to full, with the label kept at "100%" to
        // match.
        wheel.progressBar.setProgress(100, false)
        wheel.percentText.text = "100%"
        wheel.colorHolder.element = color
        // selectedIndex is stored first so the rebind rings only the new preset.
        adapter.selectedIndex = position
        // The whole palette is redrawn, which clears the old ring wherever it was.
        adapter.notifyDataSetChanged()
    }
}
