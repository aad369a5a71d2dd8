package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import com.bumptech.glide.d_2
import dialogs.Dialog2
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FailListener
import shared.Analytics

/**
 * Runs when the dialog fails or closes. confirmed tells whether the user accepted, and action 0 is
 * the edit-exit prompt.
 */
class EditExitDialogListener(
    val action: Int,
    val confirmed: Ref.BooleanRef
) :
    FailListener {
    override fun onFailed(dialog: Dialog2) {
        when (action) {
            0 -> if (!confirmed.element) {
                Analytics.getInstance().logEvent("edit_change_back_not_quit")
            }

            else -> if (!confirmed.element) {
                // Any other action marks the download size prompt as seen, so a dismiss without
                // confirming keeps it from showing again.
                d_2.o().getUserPrefs().downloadImgSizePromptShown = true
            }
        }
    }
}
