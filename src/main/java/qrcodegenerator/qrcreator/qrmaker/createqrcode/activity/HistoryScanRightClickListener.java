/*
 * Routes the toolbar's first and second right-button clicks to HistoryScanActivity.onRight1Clicked
 * and onRight2Clicked respectively, ignoring the clicked View and adding no logic of its own.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class HistoryScanRightClickListener implements ToolbarView.OnToolbarRightClick {
    public final HistoryScanActivity activity;
    public HistoryScanRightClickListener(HistoryScanActivity historyScanActivity) {
        this.activity = historyScanActivity;
    }
    @Override
    public void onRight1Clicked(View view) {
        activity.onRight1Clicked();
    }
    @Override
    public void onRight2Clicked(View view) {
        activity.onRight2Clicked();
    }
}
