/*
 * Passes the toolbar's two right-button clicks straight to HistoryCreateActivity.onRight1Clicked
 * and onRight2Clicked, one to one, without forwarding the clicked View or adding logic of its own.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class HistoryCreateRightClickListener implements ToolbarView.OnToolbarRightClick {
    public final HistoryCreateActivity activity;
    public HistoryCreateRightClickListener(HistoryCreateActivity activity) {
        this.activity = activity;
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
