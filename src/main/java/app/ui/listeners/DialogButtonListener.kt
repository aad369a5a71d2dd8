/*
 * Logs how the create-screen exit dialog closed, reading a shared flag array so a value set
 * elsewhere after construction is seen. Only button index 0 logs, quit when flags[0] is false and
 * cancel when true; other indexes do nothing.
 */
package app.ui.listeners

import analytics.Analytics
import com.afollestad.materialdialogs.MaterialDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FailListener

class DialogButtonListener(
    val flags: BooleanArray,
    val buttonIndex: Int
) : FailListener {
    override fun onFailed(dialog: MaterialDialog) {
        when (buttonIndex) {
            0 -> {
                if (!flags[0]) {
                    Analytics.getInstance().logEvent("home_input_exit_win_quit")
                } else {
                    Analytics.getInstance().logEvent("home_input_exit_win_cancel")
                }
            }
        }
    }
}
