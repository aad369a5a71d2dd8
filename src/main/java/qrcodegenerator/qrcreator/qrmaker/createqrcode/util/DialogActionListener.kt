/*
 * Adapts MaterialDialog callbacks to the listener fields of a DialogBuilder. The action code picks
 * which field to call, and the field is read from the owner when the event fires, so a callback
 * set after build still runs.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import com.afollestad.materialdialogs.MaterialDialog

class DialogActionListener(val owner: DialogBuilder, val action: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (action) {
            // Code 0 ignores its argument, so it can be passed where the argument is not a dialog.
            0 -> {
                return
            }
            1 -> {
                val dialog = arg as MaterialDialog
                owner.positiveCallback?.onLoaded(dialog)
                return
            }
            2 -> {
                val dialog = arg as MaterialDialog
                owner.negativeCallback?.onLoaded(dialog)
                return
            }
            3 -> {
                val dialog = arg as MaterialDialog
                owner.dismissCallback?.onFailed(dialog)
                return
            }
            else -> {
                val dialog = arg as MaterialDialog
                owner.cancelCallback?.onResult(dialog)
                return
            }
        }
    }
}
