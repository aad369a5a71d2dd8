/*
 * Single-method callback that is handed a selected TypefaceBean.
 */
package adapter;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean;

public interface OnTypefaceSelectedListener {
    void onTypefaceSelected(TypefaceBean typefaceBean);
}
