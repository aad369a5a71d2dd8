/*
 * Dismiss handler that logs an analytics event saying whether the user quit, read from a shared
 * flag at dismissal time, and in the no-quit case also sets a user preference; close clicks do
 * nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

public final class SaveDismissListener implements CustomDialog.OnDismissListener {
    /**
     * Held by reference, so the caller can still set element 0 after construction; it must have at
     * least one element or onDismiss throws.
     */
    public final boolean[] quitFlags;

    public SaveDismissListener(boolean[] quitFlags) {
        this.quitFlags = quitFlags;
    }

    @Override
    public final void onDismiss() {
        if (this.quitFlags[0]) {
            FirebaseEvents.getInstance().logEvent("save_input_no_create_quit");
            return;
        }
        FirebaseEvents.getInstance().logEvent("save_input_no_create_noquit");
        App.instance.userPrefs.setNoCreateClick2(true);
    }

    @Override
    public final void onCloseClicked(CustomDialog dialog) {
    }
}
