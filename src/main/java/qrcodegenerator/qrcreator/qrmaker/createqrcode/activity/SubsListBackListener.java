/*
 * Toolbar handler for SubsListActivity whose back button only finishes the activity, logging
 * nothing; the right button does nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class SubsListBackListener implements ToolbarView.OnToolbarClick {
    public final SubsListActivity activity;
    public SubsListBackListener(SubsListActivity subsListActivity) {
        this.activity = subsListActivity;
    }
    @Override
    public void onBackClicked(View view) {
        this.activity.finish();
    }
    @Override
    public void onRightClicked(View view) {
    }
}
