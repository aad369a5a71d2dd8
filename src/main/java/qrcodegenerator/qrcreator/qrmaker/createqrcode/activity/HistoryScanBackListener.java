/*
 * Toolbar back handler for HistoryScanActivity: when check mode is on, back only turns it off;
 * otherwise it logs scan_record_back and closes the activity.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class HistoryScanBackListener implements ToolbarView.OnToolbarClick {
    public final HistoryScanActivity activity;
    public HistoryScanBackListener(HistoryScanActivity historyScanActivity) {
        this.activity = historyScanActivity;
    }
    @Override
    public void onBackClicked(View view) {
        HistoryScanActivity activity = this.activity;
        boolean checkMode = activity.getCheckMode();
        // The early return keeps the activity open and skips the analytics event while check mode
        // is being left.
        if (checkMode) {
            activity.onStateChanged(false);
            return;
        }
        Analytics.getInstance().logEvent("scan_record_back");
        activity.finish();
    }
    @Override
    public void onRightClicked(View view) {
    }
}
