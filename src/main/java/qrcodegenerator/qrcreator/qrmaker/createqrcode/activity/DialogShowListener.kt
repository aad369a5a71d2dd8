package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog

class DialogShowListener : CustomDialog.OnShowListener {

	/**
	 * Empty on purpose; the dialog needs no setup on show.
	 */
	override fun onShow(dialog: CustomDialog) {
		// Nothing to do when the dialog is shown.
	}

}
