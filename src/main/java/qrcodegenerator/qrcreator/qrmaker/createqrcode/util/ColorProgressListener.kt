/*
 * Turns progress changes from a CustomProgressBar2 into a copy of the bar's thumb color with
 * matching alpha, which it stores in the shared colorHolder box, paints on the preview view and
 * shows as a percent label.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.graphics.Color
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomProgressBar2

class ColorProgressListener(val colorPreview: View,
                            val progressBar: CustomProgressBar2,
                            val percentText: TextView,
                            val colorHolder: Ref.IntRef) : CustomProgressBar2.OnProgressChangeListener {
    override fun onProgressChanged(i: Int) {
        // Alpha is the progress times 2.55, truncated, so 100 gives 255 and 50 gives 127. The red,
        // green and blue parts are read again from the thumb color on each change.
        val color = Color.argb((i * 2.55f).toInt(),
                Color.red(progressBar.thumbCenterColor),
                Color.green(progressBar.thumbCenterColor),
                Color.blue(progressBar.thumbCenterColor))
        colorHolder.element = color
        colorPreview.setBackgroundColor(color)
        percentText.text = "$i%"
    }

    constructor(colorHolder: Ref.IntRef,
                progressBar: CustomProgressBar2,
                colorPreview: View,
                percentText: TextView) : this(colorPreview, progressBar, percentText, colorHolder)
}
