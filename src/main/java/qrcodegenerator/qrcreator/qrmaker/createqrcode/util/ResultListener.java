package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import dialog.Dialog2;

/**
 * Called with the dialog that produced a result.
 */
public interface ResultListener {
    void onResult(Dialog2 dialog);
}
