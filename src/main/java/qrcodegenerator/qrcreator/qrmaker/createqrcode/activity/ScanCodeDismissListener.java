/*
 * Dismiss callback that, when the dialog closes, copies slot 0 of a flag array shared with its
 * creator into the scan activity's dialogChoice.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

public final class ScanCodeDismissListener implements CustomDialog.OnDismissListener {
    public final ScanCodeActivity activity;
    public final boolean[] flags;

    public ScanCodeDismissListener(ScanCodeActivity activity, boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public final void onCloseClicked(CustomDialog dialog) {
    }

    @Override
    public final void onDismiss() {
        // false maps to 0 and true to 1; the close-button callback leaves the choice untouched.
        if (!this.flags[0]) {
            this.activity.dialogChoice = 0;
        } else {
            this.activity.dialogChoice = 1;
        }
    }
}
