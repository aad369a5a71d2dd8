/*
 * Handles a CustomDialog's close button by dismissing the dialog, then running the restriction
 * click action only if the shared dismissedByUser flag is still false; a plain dismissal does
 * nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import kotlin.jvm.internal.Ref
import app.vip.RestrictionsClickListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog

class CloseDialogListener(val dismissedByUser: Ref.BooleanRef,
                          val onClickAction: RestrictionsClickListener) : CustomDialog.OnDismissListener {
    override fun onDismiss() {}
    override fun onCloseClicked(dialog: CustomDialog) {
        dialog.dismiss()
        if (!dismissedByUser.element) {
            onClickAction.onClick(null)
        }
    }
}
