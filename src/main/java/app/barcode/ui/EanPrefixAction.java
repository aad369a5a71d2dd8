/*
 * Rewrites the leading digits of the barcode data held by a BarcodeInputController, then repairs
 * its final check digit and asks the activity to regenerate. Kind 0 replaces the first three
 * characters with "978", and any other kind sets the first character to '0'. Both paths write the
 * field, read it back, compare its last digit with encoder.checkDigit, and call setData only when
 * the two differ.
 */
package app.barcode.ui;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.VoidCallback;

public final class EanPrefixAction implements VoidCallback {
    public final int kind;
    public final BarcodeInputController owner;

    public EanPrefixAction(BarcodeInputController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void invoke() {
        switch(kind) {
            case 0:{
                BarcodeInputController owner = this.owner;
                String prefix = owner.dataEditText.getText().toString();
                StringBuilder updated = new StringBuilder(prefix);
                // StringBuilder.replace clamps the end index to the length, so "12" becomes "978"
                // and "1234567" becomes "9784567".
                updated.replace(0, 3, "978");
                owner.dataEditText.setText(updated.toString());
                String replacedData = owner.dataEditText.getText().toString();
                int last = Character.digit(replacedData.charAt(replacedData.length() - 1), 10);
                int lastNew = owner.encoder.checkDigit(replacedData);
                // Character.digit gives -1 for a non-digit last character, so that character
                // differs from any computed digit and is replaced; a checkDigit result of -1
                // leaves the text untouched.
                if((lastNew != -1) && (last != lastNew)) {
                    owner.setData(replacedData.substring(0, replacedData.length() - 1) + lastNew);
                }

                QrCreateCallback callback = owner.activity;
                if(callback != null) {
                    callback.create(false);
                }

                return;
            }
            default: {
                BarcodeInputController owner = this.owner;
                String prefix = owner.dataEditText.getText().toString();
                StringBuilder updated = new StringBuilder(prefix);
                updated.setCharAt(0, '0');
                owner.dataEditText.setText(updated.toString());
                String replacedData = owner.dataEditText.getText().toString();
                int last = Character.digit(replacedData.charAt(replacedData.length() - 1), 10);
                int lastNew = owner.encoder.checkDigit(replacedData);
                if((lastNew != -1) && (last != lastNew)) {
                    owner.setData(replacedData.substring(0, replacedData.length() - 1) + lastNew);
                }

                QrCreateCallback callback = owner.activity;
                if(callback != null) {
                    callback.create(false);
                }

                return;
            }
        }
    }
}
