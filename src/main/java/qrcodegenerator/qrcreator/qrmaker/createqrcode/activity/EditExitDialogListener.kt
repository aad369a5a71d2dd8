/*
 * Handles the failure callback of an edit-screen dialog, and acts only while confirmed is still
 * false.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FailListener
import analytics.Analytics

class EditExitDialogListener(
    val action: Int,
    val confirmed: Ref.BooleanRef
) :
    FailListener {
    override fun onFailed(dialog: MaterialDialog) {
        when (action) {
            // confirmed is a shared Ref, so its value is read when the callback fires, not when
            // the listener was built.
            0 -> if (!confirmed.element) {
                Analytics.getInstance().logEvent("edit_change_back_not_quit")
            }

            else -> if (!confirmed.element) {
                // Any action other than 0 marks the download image size prompt as shown.
                App.instance.userPrefs.downloadImgSizePromptShown = true
            }
        }
    }
}
