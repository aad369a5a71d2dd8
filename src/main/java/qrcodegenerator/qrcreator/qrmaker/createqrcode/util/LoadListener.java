/*
 * Callback receiving the MaterialDialog involved once loading reports completion.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import com.afollestad.materialdialogs.MaterialDialog;

public interface LoadListener {
    void onLoaded(MaterialDialog dialog);
}
