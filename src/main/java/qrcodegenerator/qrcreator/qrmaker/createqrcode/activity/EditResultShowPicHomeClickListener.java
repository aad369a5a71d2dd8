/*
 * Toolbar right-button handler for the picture result screen. The first button opens the main
 * activity, logs an analytics event, dispatches app event 1018 and then finishes this screen; the
 * second does nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.view.View;


import analytics.Analytics;
import events.AppEventDispatcher;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class EditResultShowPicHomeClickListener implements ToolbarView.OnToolbarRightClick {
    public final EditResultShowPicActivity activity;

    public EditResultShowPicHomeClickListener(EditResultShowPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight1Clicked(View view) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: an existing main activity is reused and the
        // activities above it are closed.
        intent.setFlags(67108864);
        this.activity.startActivity(intent);
        Analytics.getInstance().logEvent("addtopic_result_home");
        AppEventDispatcher.dispatch(1018);
        this.activity.finish();
    }

    @Override
    public final void onRight2Clicked(View view) {
    }
}
