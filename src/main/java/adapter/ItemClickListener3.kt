/*
 * Handles a click on one row, and `type` chooses how the owning adapter is read. Type 1 applies a
 * barcode format chosen in BarcodeInputActivity's type list. Type 0 applies a preset color from
 * ColorPickerAdapter2. Any other type works on t_2. All state sits in the owner and its activity
 * or callback, so `owner` must be the class that matches `type`.
 */
package adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ColorBackListener
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.t_2
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.BarcodeInputActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.BarcodeInputRunnable
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomProgressBar2

/**
 * `owner` is cast without a check, so pairing a type with the wrong adapter class throws
 * ClassCastException on click.
 */
class ItemClickListener3(
    val owner: RecyclerView.Adapter<*>,
    val position: Int,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 1) {

            // If the adapter's `extra` is null, the click does nothing.
            val colorBackListener = (owner as ItemListAdapter).extra as ColorBackListener?
            if (colorBackListener != null) {
                val activity = colorBackListener.activity as BarcodeInputActivity
                val textView = activity.inputChooseText
                // The label, the selection and the input form change only when both the text view
                // and `typeAdapter` exist. The type view is hidden and the list is rebound in
                // either case.
                if (textView != null && activity.typeAdapter != null) {
                    textView.setText(QrFileHelper.barcodeFormatLabelRes(BarcodeInputActivity.mTypeArray[position]))
                    activity.typeAdapter.selectedPosition = position
                    activity.showInputForType(BarcodeInputActivity.mTypeArray[position], null)
                }
                activity.hideTypeView()
                activity.typeAdapter.notifyDataSetChanged()
                // The runnable gets the input holder for `currentType`, which `showInputForType`
                // may have just changed, and runs 500 ms after the type list is hidden.
                activity.toolbar.postDelayed(
                    BarcodeInputRunnable(activity.mInputHolder.get(activity.currentType), 0),
                    500L
                )
                return
            }
            return
        } else if (type == 0) {

            val adapter = owner as ColorPickerAdapter2
            val currentListener = adapter.callback
            val selectedPosition = position
            val colorPresets = adapter.colors
            val currentColor = colorPresets?.get(selectedPosition)
            val colorInt = if (currentColor != null) currentColor!!.toInt() else null
            // One color drives the preview background, the progress thumb, a full 100 progress
            // with "100%" text, and the shared `selectedColor` IntRef. Then `selectedIndex` moves
            // and a full rebind shows the ring on the new row only.
            val color = colorInt!!
            (currentListener.preview as View).setBackgroundColor(color)
            val progressBar = currentListener.progressBar as CustomProgressBar2
            progressBar.setThumbCenterColor(color)
            progressBar.setProgress(100, false)
            val percentTextView = currentListener.percentText as TextView
            percentTextView.setText("100%")
            (currentListener.selectedColor as Ref.IntRef).element = color
            adapter.selectedIndex = selectedPosition
            adapter.notifyDataSetChanged()
            return
        } else {

            val popupMenu = owner as t_2
            val selectedTrackIndex = popupMenu.f
            // Clicking the entry whose index equals `f` skips the call and only dismisses.
            if (position != selectedTrackIndex) {
                val playerControl = popupMenu.g
                StyledPlayerControlView.b(playerControl, popupMenu.e[position])
            }
            popupMenu.g.m0.dismiss()
            return
        }
    }

}
