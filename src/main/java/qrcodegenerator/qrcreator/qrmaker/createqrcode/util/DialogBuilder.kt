/*
 * Collects dialog options in mutable fields and turns them into a shown MaterialDialog in a single
 * build call. Each has-flag decides whether its section is added. The button, dismiss and cancel
 * hooks go through DialogActionListener, which reads the callback fields back from this builder
 * when the event fires. Set context and the other fields before calling build.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.MaterialDialog

class DialogBuilder {
    /**
     * Without a context, build returns null.
     */
    var context: Context? = null
    var hasTitle = false
    var title: String? = null
    var hasMessage: Boolean = false
    var message: String? = null
    var hasPositive: Boolean = false
    /**
     * Applied to the positive button once it is created. It defaults to false, so a positive
     * button stays disabled unless this is set.
     */
    var positiveEnabled: Boolean = false
    var positiveText: String? = null
    var positiveCallback: LoadListener? = null
    var hasNegative: Boolean = false
    var negativeText: String? = null
    var negativeCallback: LoadListener? = null
    var hasDismissListener: Boolean = false
    var dismissCallback: FailListener? = null
    var hasCancelListener: Boolean = false
    var cancelCallback: ResultListener? = null
    var hasCustomView: Boolean = false
    var customView: View? = null
    var customViewPadding: Int? = null
    var wrapInScrollView: Boolean = false

    /**
     * Returns the dialog already shown and cancelable, or null when context is missing or any
     * step, show included, throws.
     */
    fun build(): MaterialDialog? {
        if (null == context) {
            return null
        }
        var dialog: MaterialDialog?
        try {
            dialog = MaterialDialog(context!!)
            if (hasTitle) {
                dialog.title(text = title)
            }
            if (hasMessage) {
                // Code 0 makes the message settings hook do nothing.
                dialog.message(
                    text = message,
                    applySettings = DialogActionListener(
                        this@DialogBuilder,
                        0
                    )
                )
            }
            if (hasCustomView) {
                dialog.customView(
                    customViewPadding,
                    customView,
                    wrapInScrollView
                )
            }
            if (hasPositive) {
                dialog.positiveButton(
                    text = positiveText,
                    click = DialogActionListener(this, 1)
                )
                dialog.getActionButton(WhichButton.POSITIVE).isEnabled = positiveEnabled
            }
            if (hasNegative) {
                dialog.negativeButton(
                    text = negativeText,
                    click = DialogActionListener(this, 2)
                )
            }
            if (hasDismissListener) {
                // onDismiss keeps the listener and routes the dialog's dismiss event to it.
                dialog.onDismiss(DialogActionListener(this, 3))
            }
            if (hasCancelListener) {
                dialog.onCancel(DialogActionListener(this, 4))
            }
            // Always cancelable, so back press can cancel the dialog and fire the cancel hook when
            // one is set.
            dialog.cancelable(true)
            dialog.show()
        } catch (e: Exception) {
            dialog = null
        }
        return dialog
    }


}
