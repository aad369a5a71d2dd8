/*
 * Callback receiving the MaterialDialog involved when an operation reports failure.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import com.afollestad.materialdialogs.MaterialDialog;

public interface FailListener {
    void onFailed(MaterialDialog dialog);
}
