/*
 * Notes whether the dialog's load callback ran and reports how the dialog ended. When the failure
 * callback fires for kind 1, it posts a quit event if the flag is unset and a cancel event if it
 * is set. The clicked array is shared with the caller, so its first element is the flag both sides
 * see.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import com.afollestad.materialdialogs.MaterialDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FailListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LoadListener

class ExitDialogListener(
    val clicked: BooleanArray,
    val kind: Int
) : LoadListener, FailListener {

    override fun onLoaded(dialog: MaterialDialog) {
        clicked[0] = true
    }

    override fun onFailed(dialog: MaterialDialog) {
        when (kind) {
            1 -> {
                if (!clicked[0]) {
                    FirebaseEvents.getInstance().postEvent("home_inside_input_exit_win_quit")
                } else {
                    FirebaseEvents.getInstance().postEvent("home_inside_input_exit_win_cancel")
                }
            }
            else -> {
                val handled = clicked[0]
            }
        }
    }
}
