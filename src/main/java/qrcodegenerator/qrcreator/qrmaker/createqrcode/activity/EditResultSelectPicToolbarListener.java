/*
 * Toolbar handler for the picture selection result screen: back finishes the activity and the
 * right button asks it to save changes, each followed by its own analytics event.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class EditResultSelectPicToolbarListener implements ToolbarView.OnToolbarClick {
    public final EditResultSelectPicActivity activity;

    public EditResultSelectPicToolbarListener(EditResultSelectPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        // finish() only marks the activity to close, so the event below is still logged.
        this.activity.finish();
        Analytics.getInstance().logEvent("addtopic_back");
    }

    @Override
    public final void onRightClicked(View view) {
        this.activity.saveChanges();
        Analytics.getInstance().logEvent("addtopic_save");
    }
}
