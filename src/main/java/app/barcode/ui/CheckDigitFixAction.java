package app.barcode.ui;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.VoidCallback;

/**
 * The verify dialog's fix for a wrong check digit (the BarcodeInputController part of the
 * minifier-merged CallbackDispatcher, standing on its own): writes the corrected text into the
 * holder first, then tells its callback, if set, with false.
 */
public final class CheckDigitFixAction implements VoidCallback {
    public final BarcodeInputController target;
    public final String extra;

    public CheckDigitFixAction(BarcodeInputController target, String extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void invoke() {
        // The text goes into the holder before the callback runs, so create(false) works on the
        // corrected data.
        target.setData(extra);
        QrCreateCallback callback = target.activity;
        // Without an activity the fix only updates the text.
        if (callback != null) {
            callback.create(false);
        }
    }
}
