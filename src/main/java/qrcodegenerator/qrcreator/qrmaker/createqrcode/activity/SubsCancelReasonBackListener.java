/*
 * Toolbar handler for SubsCancelReasonActivity: back finishes the activity without logging
 * anything, and right-button clicks are ignored.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class SubsCancelReasonBackListener implements ToolbarView.OnToolbarClick {
    public final SubsCancelReasonActivity activity;
    public SubsCancelReasonBackListener(SubsCancelReasonActivity subsCancelReasonActivity) {
        this.activity = subsCancelReasonActivity;
    }
    @Override
    public void onBackClicked(View view) {
        this.activity.finish();
    }
    @Override
    public void onRightClicked(View view) {
    }
}
