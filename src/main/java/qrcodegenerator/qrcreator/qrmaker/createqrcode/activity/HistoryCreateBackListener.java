/*
 * Toolbar back handler for HistoryCreateActivity that leaves check mode when it is active, and
 * otherwise logs create_history_back and finishes.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class HistoryCreateBackListener implements ToolbarView.OnToolbarClick {
    public final HistoryCreateActivity activity;
    public HistoryCreateBackListener(HistoryCreateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBackClicked(View view) {
        HistoryCreateActivity activity = this.activity;
        boolean checkMode = activity.getCheckMode();
        // Check mode takes priority: onStateChanged(false) turns it off, and the early return
        // keeps the screen open without logging.
        if (checkMode) {
            activity.onStateChanged(false);
            return;
        }
        Analytics.getInstance().logEvent("create_history_back");
        activity.finish();
    }

    @Override
    public void onRightClicked(View view) {
    }
}
