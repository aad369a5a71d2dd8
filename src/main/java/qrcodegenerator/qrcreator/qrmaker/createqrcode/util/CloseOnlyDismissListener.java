/*
 * Dismiss listener that ignores dismissal callbacks and, on a close click, dismisses the given
 * dialog, doing nothing when it is null.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

public final class CloseOnlyDismissListener implements CustomDialog.OnDismissListener {
    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onCloseClicked(CustomDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
