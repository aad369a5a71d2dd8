/*
 * Toolbar click handler for EditResultActivity: the back button finishes the activity and then
 * logs a result_back analytics event, while right-button clicks are ignored.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class EditResultBackListener implements ToolbarView.OnToolbarClick {
    public final EditResultActivity activity;
    public EditResultBackListener(EditResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBackClicked(View view) {
        activity.finish();
        Analytics.getInstance().logEvent("result_back");
    }
    @Override
    public void onRightClicked(View view) {
    }
}
