/*
 * Toolbar handler for the barcode input screen: back first closes the type picker if it is
 * showing, otherwise finishes the activity; the right button asks the activity to create the
 * barcode.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class BarcodeInputToolbarListener implements ToolbarView.OnToolbarClick {
    public final BarcodeInputActivity activity;

    public BarcodeInputToolbarListener(BarcodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        String[] typeArray = BarcodeInputActivity.mTypeArray;
        // A type view that is null, invisible or gone counts as closed, so back then finishes.
        if (this.activity.typeView != null && this.activity.typeView.getVisibility() == View.VISIBLE) {
            this.activity.hideTypeView();
        } else {
            this.activity.finish();
        }
    }

    @Override
    public final void onRightClicked(View view) {
        String[] typeArray = BarcodeInputActivity.mTypeArray;
        this.activity.createBarcode();
    }
}
