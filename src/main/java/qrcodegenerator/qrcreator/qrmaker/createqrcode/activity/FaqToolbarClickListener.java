/*
 * FAQ toolbar handler: back saves the activity's state and then finishes it, while the right
 * button does nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class FaqToolbarClickListener implements ToolbarView.OnToolbarClick {
    public final FaqActivity activity;

    public FaqToolbarClickListener(FaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        // State is saved before finish so it is stored before the screen closes.
        this.activity.saveState();
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
