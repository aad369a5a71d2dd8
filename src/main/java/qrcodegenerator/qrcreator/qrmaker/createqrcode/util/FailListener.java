package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import dialog.Dialog2;

/**
 * Called with the dialog when its loading fails.
 */
public interface FailListener {
    void onFailed(Dialog2 dialog);
}
