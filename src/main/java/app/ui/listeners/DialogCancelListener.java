/*
 * Dismisses a MaterialDialog when its cancel view is clicked. The mode fixed at construction
 * decides which analytics event, if any, is sent first, and how strictly the dialog is checked
 * before it is dismissed.
 */
package app.ui.listeners;

import android.view.View;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SettingActivity;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DialogCancelListener implements View.OnClickListener{

    public final int mode;
    public final MaterialDialog dialog;

    public DialogCancelListener(MaterialDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            // Mode 0 logs and dismisses only while the dialog is showing, so a click on a dialog
            // that is already closed records no cancel event.
            case 0: {
                MaterialDialog dialog = this.dialog;
                if (dialog != null && dialog.isShowing()) {

                    Analytics.getInstance().logEvent("feedback_cancel");
                    dialog.dismiss();
                }
                return;
            }
            // Mode 1 logs on every click, even when the dialog is gone, and then dismisses
            // whenever a dialog reference exists.
            case 1: {
                Analytics.getInstance().logEvent("qr_result_selectpopup_cancel_click");

                if (this.dialog != null) this.dialog.dismiss();
                return;
            }
            // Any other mode closes a visible dialog without logging.
            default: {
                int stable = SettingActivity.stable;
                MaterialDialog currentDialog = this.dialog;
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
