/*
 * Dismiss callback that, when the dialog closes, copies slot 0 of a flag array shared with its
 * creator into the edit result activity's dialogChoice.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

public final class EditResultDismissListener implements CustomDialog.OnDismissListener {
    public final boolean[] flags;
    public final EditResultActivity activity;

    public EditResultDismissListener(boolean[] flags, EditResultActivity activity) {
        this.flags = flags;
        this.activity = activity;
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
