/*
 * Toolbar right-button handler for the barcode result screen. The first button returns to the main
 * activity, closes this one and records an analytics event plus app event 1018; the second button
 * does nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.view.View;


import analytics.Analytics;
import events.AppEventDispatcher;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class BarCodeResultHomeClickListener implements ToolbarView.OnToolbarRightClick {
    public final BarCodeResultActivity resultActivity;

    public BarCodeResultHomeClickListener(BarCodeResultActivity resultActivity) {
        this.resultActivity = resultActivity;
    }

    @Override
    public final void onRight1Clicked(View view) {
        Intent intent = new Intent(this.resultActivity, MainActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing main activity is brought
        // forward and the activities above it are closed.
        intent.setFlags(67108864);
        this.resultActivity.startActivity(intent);
        this.resultActivity.finish();
        Analytics.getInstance().logEvent("result_home");
        AppEventDispatcher.dispatch(1018);
    }

    @Override
    public final void onRight2Clicked(View view) {
    }
}
