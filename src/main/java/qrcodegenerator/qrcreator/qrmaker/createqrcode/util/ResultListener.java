/*
 * Callback receiving the MaterialDialog involved when a result is delivered.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import com.afollestad.materialdialogs.MaterialDialog;

public interface ResultListener {
    void onResult(MaterialDialog dialog);
}
