package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import dialog.Dialog2;

/**
 * Called with the dialog once its content has loaded.
 */
public interface LoadListener {
    void onLoaded(Dialog2 dialog);
}
