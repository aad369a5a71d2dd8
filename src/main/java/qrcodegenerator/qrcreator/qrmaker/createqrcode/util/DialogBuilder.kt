package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.WhichButton
import customview.customView
import com.afollestad.materialdialogs.MaterialDialog

class DialogBuilder {
    var context: Context? = null
    var hasTitle = false
    var title: String? = null
    var hasMessage: Boolean = false
    var message: String? = null
    var hasPositive: Boolean = false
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
     * Returns null when there is no context or when any step, including show(), throws.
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
                // Enabling or disabling must come after positiveButton() creates the button.
                com.bumptech.glide.c_2.j(dialog, WhichButton.POSITIVE).isEnabled = positiveEnabled
            }
            if (hasNegative) {
                dialog.negativeButton(
                    text = negativeText,
                    click = DialogActionListener(this, 2)
                )
            }
            if (hasDismissListener) {
                dialog.dismissListeners.add(DialogActionListener(this, 3))
                // The dismiss listener added above runs only if the dialog routes its dismiss
                // event to its dismissListeners.
                dialog.setOnDismissListener(com.hbb20.f_2(dialog, 1))
            }
            if (hasCancelListener) {
                com.bumptech.glide.d_2.x(
                    dialog,
                    DialogActionListener(
                        this, 4
                    )
                )
            }
            // The dialog is always cancelable once shown, whatever the flags.
            dialog.prepare()
            dialog.cancelable(true)
            dialog.show()
        } catch (e: Exception) {
            dialog = null
        }
        return dialog
    }


}
