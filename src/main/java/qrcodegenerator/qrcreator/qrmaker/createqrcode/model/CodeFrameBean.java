package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.text.TextUtils;

/**
 * 框架
 *
 */
public final class CodeFrameBean {
    /**
     * Offsets start at 0 in the initializer, not null, so callers can unbox them without a null
     * check unless a setter passes null.
     */
    private boolean isGif;
    private String picTopName, picName, cover;
    private Float textTop, textLeft, textRight, textBottom;
    private Float frameTop, frameLeft, frameRight, frameBottom;
    private int rotate;

    /**
     * @param bean 填充对象
     */
    public final void copy(CodeFrameBean bean) {
        if (bean == null) return;
        this.picName = bean.picName;
        this.picTopName = bean.picTopName;
        this.isGif = bean.isGif;
        this.cover = bean.cover;
        this.frameLeft = bean.frameLeft;
        this.frameTop = bean.frameTop;
        this.frameRight = bean.frameRight;
        this.frameBottom = bean.frameBottom;
        this.textLeft = bean.textLeft;
        this.textTop = bean.textTop;
        this.textRight = bean.textRight;
        this.textBottom = bean.textBottom;
        this.rotate = bean.rotate;
    }

    /**
     * @return 是否编辑
     */
    public final boolean isEdit() {
        return !(TextUtils.isEmpty(picName));
    }

    /**
     * @return 缩略图
     */
    public final String getCover() {
        return cover;
    }

    /**
     * @return 框架位置 最底部
     */
    public final Float getFrameBottom() {
        return frameBottom;
    }

    /**
     * @return 框架位置 最左部
     */
    public final Float getFrameLeft() {
        return frameLeft;
    }

    /**
     * @return 框架位置 最右部
     */
    public final Float getFrameRight() {
        return frameRight;
    }

    /**
     * @return 框架位置 最顶部
     */
    public final Float getFrameTop() {
        return frameTop;
    }

    /**
     * @return 背景图
     */
    public final String getPicName() {
        return picName;
    }

    /**
     * @return 前景图
     */
    public final String getPicTopName() {
        return picTopName;
    }

    /**
     * @return 旋转角度
     */
    public final int getRotate() {
        return rotate;
    }

    /**
     * @return 文本位置 最底部
     */
    public final Float getTextBottom() {
        return textBottom;
    }

    /**
     * @return 文本位置 最左部
     */
    public final Float getTextLeft() {
        return textLeft;
    }

    /**
     * @return 文本位置 最右部
     */
    public final Float getTextRight() {
        return textRight;
    }

    /**
     * @return 文本位置 最顶部
     */
    public final Float getTextTop() {
        return textTop;
    }

    /**
     * @return 是否Gif边框
     */
    public final boolean isGif() {
        return isGif;
    }

    /**
     * @param value 缩略图
     */
    public final void setCover(String value) {
        cover = value;
    }

    /**
     * @param value 框架位置 最底部
     */
    public final void setFrameBottom(Float value) {
        frameBottom = value;
    }

    /**
     * @param value 框架位置 最左部
     */
    public final void setFrameLeft(Float value) {
        frameLeft = value;
    }

    /**
     * @param value 框架位置 最右部
     */
    public final void setFrameRight(Float value) {
        frameRight = value;
    }

    /**
     * @param value 框架位置 最顶部
     */
    public final void setFrameTop(Float value) {
        frameTop = value;
    }

    /**
     * @param value 是否Gif边框
     */
    public final void setGif(boolean value) {
        isGif = value;
    }

    /**
     * @param value 背景图
     */
    public final void setPicName(String value) {
        picName = value;
    }

    /**
     * @param value 前景图
     */
    public final void setPicTopName(String value) {
        picTopName = value;
    }

    /**
     * @param value 旋转角度
     */
    public final void setRotate(int value) {
        rotate = value;
    }

    /**
     * @param value 文本位置 最底部
     */
    public final void setTextBottom(Float value) {
        textBottom = value;
    }

    /**
     * @param value 文本位置 最左部
     */
    public final void setTextLeft(Float value) {
        textLeft = value;
    }

    /**
     * @param value 文本位置 最右部
     */
    public final void setTextRight(Float value) {
        textRight = value;
    }

    /**
     * @param value 文本位置 最顶部
     */
    public final void setTextTop(Float value) {
        textTop = value;
    }

    @Override
    public String toString() {
        return "Frame [ " +
                "picName " + (picName != null ? picName.toString() : null) +
                " ]";
    }

    // 设置默认值
    {
        // The Float getters return 0 rather than null until set, which keeps unboxing in callers
        // from throwing.
        frameTop = frameLeft = frameRight = frameBottom = (float) 0;
        textTop = textLeft = textRight = textBottom = (float) 0;
    }
}
