/*
 * Toolbar handler for picture selection: back returns a cancelled result, while the right button
 * shows a loading dialog and starts the crop task in the background.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;
import app.resources.StringResourceIds;

public final class EditSelectPicToolbarListener implements ToolbarView.OnToolbarClick {
    public final EditSelectPicActivity activity;

    public EditSelectPicToolbarListener(EditSelectPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        // 0 is Activity.RESULT_CANCELED, which tells the caller that nothing was chosen.
        this.activity.setResult(0);
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(View view) {
        long now = System.currentTimeMillis();
        // A click less than 500 ms after lastClickTime returns early, e.g. 300 ms later; this
        // method itself never writes lastClickTime.
        if (now - this.activity.lastClickTime < 500L) {
            return;
        }
        this.activity.showLoadingDialog(this.activity.getResources().getString(StringResourceIds.edit_loading));
        App.instance.runInBackground(new EditSelectPicCropTask(this.activity));
    }
}
