/*
 * Handles clicks on a SuccessRewardDialog's buttons. Type 0 calls the optional confirm listener,
 * sets rewarded to true and dismisses. Any other type only dismisses, leaving rewarded unchanged.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.view.View;

public final class RewardDialogClickListener
implements View.OnClickListener {
    public final int buttonType;
    public final SuccessRewardDialog dialog;

    public RewardDialogClickListener(SuccessRewardDialog successRewardDialog, int buttonType) {
        this.buttonType = buttonType;
        this.dialog = successRewardDialog;
    }

    @Override
    public final void onClick(View view) {
        SuccessRewardDialog rewardDialog = this.dialog;
        switch (this.buttonType) {
            default: {
                rewardDialog.dismiss();
                return;
            }
            case 0: 
        }
        SuccessRewardDialog.OnConfirmListener confirmListener = rewardDialog.confirmListener;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        // The flag is set before dismiss(), so it is already true by the time the dismissal runs.
        rewardDialog.rewarded = true;
        rewardDialog.dismiss();
    }
}
