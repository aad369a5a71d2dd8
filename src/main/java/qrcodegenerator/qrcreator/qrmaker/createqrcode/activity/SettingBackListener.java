/*
 * Back-button handler for SettingActivity's toolbar that finishes the activity and then logs a
 * setting_back event; right-button clicks do nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class SettingBackListener implements ToolbarView.OnToolbarClick {
    public final SettingActivity activity;
    public SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBackClicked(View view) {
        activity.finish();
        Analytics.getInstance().logEvent("setting_back");
    }
    @Override
    public void onRightClicked(View view) {
    }
}
