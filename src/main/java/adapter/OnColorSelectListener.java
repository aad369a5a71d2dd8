package adapter;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;

/**
 * 颜色选择监听接口
 */
public interface OnColorSelectListener {

    /**
     * 选择颜色
     */
    void onColorSelected(CodeForeBean colorInfo);

}
