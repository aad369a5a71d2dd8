/*
 * Handles the dialog's positive button. It sets the shared quit flag, logs
 * "edit_change_back_quit", posts app event 1018 and then finishes the given EditActivity2.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import common.ui.helper.AppUtils;
import common.ui.helper.BaseDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.AppDialog;

public final class ChangeBackQuitListener implements AppDialog.OnPositiveClickListener {
    @Override
    public void onClick(BaseDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The flag is set before anything else, so the dismiss listener that shares it skips its
        // not-quit event.
        this.quitFlag.element = true;
        Analytics.Companion.getInstance().logEvent("edit_change_back_quit");
        AppUtils.postEvent(1018);
        this.activity.finish();
    }

    public final Ref.BooleanRef quitFlag;
    /**
     * The screen that is closed when the user chooses to quit.
     */
    public final EditActivity2 activity;

    public ChangeBackQuitListener(Ref.BooleanRef quitFlag, EditActivity2 activity) {
        this.quitFlag = quitFlag;
        this.activity = activity;
    }

}
