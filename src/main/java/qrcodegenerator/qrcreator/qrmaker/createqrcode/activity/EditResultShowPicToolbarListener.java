/*
 * Toolbar handler for the picture result screen: back logs an analytics event and then finishes
 * the activity, while the right button does nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class EditResultShowPicToolbarListener implements ToolbarView.OnToolbarClick {
    public final EditResultShowPicActivity activity;

    public EditResultShowPicToolbarListener(EditResultShowPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        Analytics.getInstance().logEvent("addtopic_result_back");
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
