/*
 * Callbacks the editor's tabs call with the bean for the style item the user picked, one method
 * per kind of item. Text has two callbacks, one for its content and one for its size, and both
 * carry a CodeTextBean.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;

/** What the editor's tabs report when the user picks a style item. */
public interface OnCodeDataClickedListener {
    void onBackColorClicked(CodeBackBean bean);

    void onForeColorClicked(CodeForeBean bean);

    void onCodeDataClicked(CodeBean bean);

    void onCodeEyeClicked(CodeEyeBean bean);

    void onCodePointClicked(CodePointBean bean);

    void onCodeTextChanged(CodeTextBean bean);

    void onCodeTextSizeChanged(CodeTextBean bean);

    /**
     * The logo callback also receives the position of the picked item.
     */
    void onLogoClicked(CodeLogoBean bean, int position);
}
