package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import java.util.Set;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.SuccessRewardDialog;

/**
 * Logs an analytics event for each way the reward dialog closes.
 */
public final class RewardDialogListener implements SuccessRewardDialog.OnConfirmListener {
    @Override
    public final void onConfirm() {
        // static field read; the value is not used
        Set set = FirebaseEvents.eventSet;
        Analytics.getInstance().logEvent("got_pop_click");
    }

    @Override
    public final void onExit() {
        // static field read; the value is not used
        Set set = FirebaseEvents.eventSet;
        Analytics.getInstance().logEvent("got_pop_exit");
    }
}
