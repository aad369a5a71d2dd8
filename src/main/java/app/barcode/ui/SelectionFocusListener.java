/*
 * When the barcode data field gains focus while it reports a selection start, this posts a kind-2
 * BarcodeInputRunnable on the controller's shared HANDLER to run five seconds later; losing focus
 * does nothing.
 */
package app.barcode.ui;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.BarcodeInputRunnable;

public final class SelectionFocusListener implements View.OnFocusChangeListener {
    public final BarcodeInputController owner;

    public SelectionFocusListener(BarcodeInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            BarcodeInputController owner = this.owner;
            if(owner.dataEditText.getSelectionStart() != -1) {
                BarcodeInputController.HANDLER.postDelayed(new BarcodeInputRunnable(owner, 2), 5000L);
            }
        }
    }
}
