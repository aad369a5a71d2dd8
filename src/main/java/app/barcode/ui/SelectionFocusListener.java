package app.barcode.ui;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.BarcodeInputRunnable;

public final class SelectionFocusListener implements View.OnFocusChangeListener {
    public final BarcodeInputHolder owner;

    public SelectionFocusListener(BarcodeInputHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // When the field gains focus with a valid selection, BarcodeInputRunnable kind 2 is
        // scheduled on the main handler five seconds later.
        if(hasFocus) {
            BarcodeInputHolder owner = this.owner;
            if(owner.dataEditText.getSelectionStart() != -1) {
                BarcodeInputHolder.mainHandler.postDelayed(new BarcodeInputRunnable(owner, 2), 5000L);
            }
        }
    }
}
