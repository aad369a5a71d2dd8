/*
 * Shows at most one error dialog at a time for a rejected barcode input. The entered string
 * becomes the title, with the faulty digits in red. The tip text and the error title depend on the
 * mode. The shared verifyShown flag blocks new dialogs until the open one is dismissed, and the
 * got-it button closes the dialog and then runs the optional retry callback.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.resources.ViewIds
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog

/** The barcode input's verify dialog (moved out of DialogUtils so the barcode screen stands on its own). */
object VerifyDialog {

    /**
     * Set to true right after show and back to false only by the dismiss listener. While it is
     * true, every call returns at once, and because VerifyDialog is a Kotlin object, this one flag
     * covers all callers.
     */
    var verifyShown = false

    fun showVerifyDialog(activity: Context, onRetry: VoidCallback?, string: String, mode: String) {
        if (verifyShown) return

        val layoutInflater = LayoutInflater.from(activity)
        val verifyLayout = layoutInflater.inflate(LayoutIds.dialog_verify_layout, null, false)
        val gotItButton = verifyLayout.findViewById<View>(ViewIds.got_it)!!
        val textTitle = verifyLayout.findViewById<TextView>(ViewIds.title)!!
        val textContent = verifyLayout.findViewById<TextView>(ViewIds.content)!!
        val textTitleError = verifyLayout.findViewById<TextView>(ViewIds.title_err)!!

        // UPC-E paints only index 0 red, ISBN paints indices 0 to 2, and any other mode paints the
        // last character as the check digit. For "0123457" in another mode, only the final "7"
        // turns red. The string needs at least one character, or three for ISBN, or setSpan
        // rejects the range.
        if (mode == "UPC-E") {
            textContent.setText(StringResourceIds.check_dialog_tips_upc_e)
            textTitleError.setText(StringResourceIds.start_digit_error)
            val colorString = SpannableString(string)
            colorString.setSpan(
                ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            textTitle.text = colorString
        } else if (mode == "ISBN") {
            textContent.setText(StringResourceIds.check_dialog_tips_isbn)
            textTitleError.setText(StringResourceIds.start_digit_error)
            val colorString = SpannableString(string)
            colorString.setSpan(
                ForegroundColorSpan(Color.RED), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            textTitle.text = colorString
        } else {
            textContent.setText(StringResourceIds.check_dialog_tips_all)
            textTitleError.setText(StringResourceIds.check_digit_error)

            val colorString = SpannableString(string)
            colorString.setSpan(
                ForegroundColorSpan(Color.RED), string.length - 1, string.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            textTitle.text = colorString
        }

        // The dismiss listener is the only place that clears verifyShown. Outside touches do not
        // cancel this dialog.
        val verifyDialog = CustomDialog.Builder(activity)
            .setView(verifyLayout)
            .setDismissListener(object : CustomDialog.OnDismissListener {
                override fun onCloseClicked(dialog: CustomDialog) {}

                override fun onDismiss() {
                    verifyShown = false
                }
            })
            .setCanceledOnTouchOutside(false)
            .create()

        verifyDialog.show()

        verifyShown = true
        // onRetry may be null, in which case the button only closes the dialog.
        gotItButton.setOnClickListener {
            verifyDialog.dismiss()
            onRetry?.invoke()
        }
    }
}
