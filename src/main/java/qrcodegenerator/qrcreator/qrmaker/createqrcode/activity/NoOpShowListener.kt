/*
 * Implements the dialog show callback with an empty body, so showing the dialog triggers no
 * action.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog

class NoOpShowListener: CustomDialog.OnShowListener {
    override fun onShow(dialog: CustomDialog) {
    }
}
