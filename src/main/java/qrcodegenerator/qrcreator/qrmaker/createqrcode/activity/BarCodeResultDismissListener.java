/*
 * Dialog dismiss callback that, when the dialog closes, writes to the barcode result activity
 * whether slot 0 of a flag array shared with its creator was set; the close-button callback does
 * nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

public final class BarCodeResultDismissListener implements CustomDialog.OnDismissListener {
    public final BarCodeResultActivity activity;
    public final boolean[] flags;

    public BarCodeResultDismissListener(BarCodeResultActivity activity, boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }


    @Override
    public final void onCloseClicked(CustomDialog dialog) {

    }

    @Override
    public final void onDismiss() {
        // Only slot 0 is read: false gives pendingState 0 and true gives 1.
        if (!this.flags[0]) {
            this.activity.pendingState = 0;
        } else {
            this.activity.pendingState = 1;
        }
    }
}
