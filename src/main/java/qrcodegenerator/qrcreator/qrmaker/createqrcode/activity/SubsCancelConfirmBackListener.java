/*
 * Toolbar handler for SubsCancelConfirmActivity where back simply finishes the activity, with no
 * analytics event, and the right button has no action.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class SubsCancelConfirmBackListener implements ToolbarView.OnToolbarClick {
    public final SubsCancelConfirmActivity activity;
    public SubsCancelConfirmBackListener(SubsCancelConfirmActivity subsCancelConfirmActivity) {
        this.activity = subsCancelConfirmActivity;
    }
    @Override
    public void onBackClicked(View view) {
        this.activity.finish();
    }
    @Override
    public void onRightClicked(View view) {
    }
}
