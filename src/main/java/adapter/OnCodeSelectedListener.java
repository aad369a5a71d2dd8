/*
 * Single-method callback that is handed a selected CodeBean.
 */
package adapter;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;

public interface OnCodeSelectedListener {
    void onCodeSelected(CodeBean codeBean);
}
