/*
 * Toolbar right-button handler on the FAQ screen: the first button logs a feedback event and opens
 * the activity's feedback dialog through a static accessor; the second does nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class FaqFeedbackRightClickListener implements ToolbarView.OnToolbarRightClick {
    public final FaqActivity activity;

    public FaqFeedbackRightClickListener(FaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight1Clicked(View view) {
        Analytics.getInstance().logEvent("setting_faq_feedback");
        FaqActivity._access$showFeedbackDialog(this.activity);
    }

    @Override
    public final void onRight2Clicked(View view) {
    }
}
