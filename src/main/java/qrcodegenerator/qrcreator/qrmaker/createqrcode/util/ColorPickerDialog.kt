package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import adapter.ColorHistoryAdapter
import adapter.ColorPickerAdapter2
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ViewIds
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomProgressBar2

/**
 * The colour wheel (`DialogUtils.showColorPicker`, moved out of the merged DialogUtils): the preset
 * palette, an opacity bar, the history of picked colours; Done hands the colour to [listener] and
 * puts it first in the history (`userPrefs.colorWheelHistory2`), Cancel closes.
 */
object ColorPickerDialog {

    /** How many picked colours the history keeps. */
    private const val HISTORY_SIZE = 10

    @JvmStatic
    fun showColorPicker(activity: FragmentActivity?, currentColor: String, listener: IndexListener?) {
        // The activity's destroyed state is not checked here, only isFinishing.
        if (activity == null || activity.isFinishing) return

        val pickerLayout = LayoutInflater.from(activity).inflate(LayoutIds.custom_color_picker_layout, null, false)
        val colorGrid = pickerLayout.findViewById<RecyclerView>(ViewIds.color_grid)!!
        val colorPicker = pickerLayout.findViewById<RecyclerView>(ViewIds.recycler_view)!!
        val cancelButton = pickerLayout.findViewById<View>(ViewIds.cancel)!!
        val doneButton = pickerLayout.findViewById<View>(ViewIds.done)!!
        val customProgressBar = pickerLayout.findViewById<CustomProgressBar2>(ViewIds.seekbar)!!
        val previewColor = pickerLayout.findViewById<View>(ViewIds.preview)!!
        val selectColorText = pickerLayout.findViewById<TextView>(ViewIds.schedule)!!

        val colorAdapter = ColorHistoryAdapter(App.instance.userPrefs.colorWheelHistory2)
        // The history shows five colours per row.
        colorPicker.layoutManager = GridLayoutManager(activity, 5)
        colorPicker.adapter = colorAdapter

        val color = Ref.IntRef()
        // The colour arrives either as a "#RRGGBB"/"#AARRGGBB" string or as a decimal ARGB int in
        // string form. Text that is neither falls back to -0x1, which is opaque white
        // (0xFFFFFFFF). A "#" string that fails to parse throws, because only the numeric branch
        // is guarded.
        if (currentColor.startsWith("#")) {
            color.element = Color.parseColor(currentColor)
        } else {
            try {
                color.element = currentColor.toInt()
            } catch (ignored: Exception) {
                color.element = -0x1
            }
        }

        previewColor.setBackgroundColor(color.element)
        customProgressBar.setThumbCenterColor(color.element)
        // The opacity bar starts full.
        customProgressBar.progress = 100
        // Both the history list and the progress bar write to the same IntRef, so the preview, the
        // thumb and the final colour stay in sync.
        colorAdapter.extra = ColorProgressListener(previewColor, customProgressBar, selectColorText, color)
        customProgressBar.setOnProgressChangeListener(ColorProgressListener(color, customProgressBar, previewColor, selectColorText))

        val fillColors = App.instance.resources.getIntArray(R.array.color_picker_list)
        // White is never marked in the palette grid, even if the palette contains it. Any other
        // colour not found in the palette also gives -1, which means no selection.
        val gridPosition = if (color.element == -0x1) -1 else fillColors.indexOf(color.element)
        val pickerAdapter = ColorPickerAdapter2(activity, fillColors.toList(), gridPosition,
            ColorProgressListener(previewColor, customProgressBar, selectColorText, color))
        // The grid scrolls sideways, so the palette reads as horizontal pages.
        colorGrid.layoutManager = GridLayoutManager(activity, 12, GridLayoutManager.HORIZONTAL, false)
        colorGrid.adapter = pickerAdapter

        val colorDialog = CustomDialog.Builder(activity)
            .setView(pickerLayout)
            .setCanceledOnTouchOutside(false)
            .create()
        colorDialog.show()

        cancelButton.setOnClickListener { colorDialog.dismiss() }
        // Done reads color.element at click time, so it delivers the last colour picked, not the
        // starting one.
        doneButton.setOnClickListener {
            val picked = LanguageManager.colorToHex(color.element)
            // The picked colour is removed from the old list, put first, and the list is cut to
            // HISTORY_SIZE. For example, "a,b,c" with b picked becomes "b,a,c". Empty entries are
            // dropped.
            val history = App.instance.userPrefs.colorWheelHistory2.split(",").filter { it.isNotEmpty() && it != picked }
            App.instance.userPrefs.colorWheelHistory2 = (listOf(picked) + history).take(HISTORY_SIZE).joinToString(",")
            // The history is saved before the listener runs; a null listener only saves it.
            listener?.onIndexSelected(color.element)
            colorDialog.dismiss()
        }
    }
}
