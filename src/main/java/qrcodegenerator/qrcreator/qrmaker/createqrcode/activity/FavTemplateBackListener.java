/*
 * Toolbar back handler for FavTemplateActivity that first leaves check mode if it is on, and only
 * otherwise closes the screen.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class FavTemplateBackListener implements ToolbarView.OnToolbarClick {
    public final FavTemplateActivity activity;
    public FavTemplateBackListener(FavTemplateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBackClicked(View view) {
        FavTemplateActivity activity = this.activity;
        boolean checkMode = activity.getCheckMode();
        // In check mode, back calls onStateChanged(false) and returns, so the activity stays open
        // and no favorites_back event is logged.
        if (checkMode) {
            activity.onStateChanged(false);
            return;
        }
        Analytics.getInstance().logEvent("favorites_back");
        activity.finish();
    }

    @Override
    public void onRightClicked(View view) {
    }
}
