/*
 * Logs an "edit_change_back_not_quit" event when the dialog is dismissed, unless the shared quit
 * flag is already set.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import common.ui.helper.BaseDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.AppDialog;

public final class ChangeBackCancelListener implements AppDialog.OnDismissListener {

    @Override
    public void onDismiss(BaseDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // ChangeBackQuitListener sets this flag when the positive button is pressed, so a quit is
        // not also logged as not quitting.
        if (quitFlag.element) return;
        Analytics.Companion.getInstance().logEvent("edit_change_back_not_quit");
    }
    /**
     * A BooleanRef, so that both listeners read and write the same value.
     */
    public final Ref.BooleanRef quitFlag;
    public ChangeBackCancelListener(Ref.BooleanRef quitFlag) {
        this.quitFlag = quitFlag;
    }

}
