/*
 * Show callback for the custom dialog that does nothing when it appears.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

public final class CustomDialogShowListener implements CustomDialog.OnShowListener {
    @Override
    public final void onShow(CustomDialog dialog) {
    }
}
