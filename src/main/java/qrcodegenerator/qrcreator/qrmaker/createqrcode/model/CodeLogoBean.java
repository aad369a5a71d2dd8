/*
 * Holds a logo setting, either a picture name or text with colour and font, plus shape, position
 * and vip values. copy overwrites every field from another instance, and isEdit reports whether a
 * picture or text is set.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.text.TextUtils;

/**
 * Logo
 *
 */
public final class CodeLogoBean {
    private String picName, text;
    /**
     * textColor and font start as empty strings, not null; copy takes the source's values as they
     * are.
     */
    private String textColor = "";
    private String font = ""; // 字体
    private int shape, position;
    private boolean vip;


    /**
     * @param bean 填充对象
     */
    public final void copy(CodeLogoBean bean) {
        // A null source leaves this object unchanged.
        if (bean == null) return;
        this.vip = bean.vip;
        this.picName = bean.picName;
        this.text = bean.text;
        this.textColor = bean.textColor;
        this.font = bean.font;
        this.shape = bean.shape;
        this.position = bean.position;
    }

    /**
     * @return 是否编辑
     */
    public final boolean isEdit() {
        // False only when both picName and text are null or empty. textColor, font, shape and
        // position do not count, so a logo with only a shape chosen reports false.
        return !(TextUtils.isEmpty(picName) && TextUtils.isEmpty(text));
    }

    /**
     * @return 字体
     */
    public final String getFont() {
        return font;
    }

    /**
     * @return 图片名称
     */
    public final String getPicName() {
        return picName;
    }

    /**
     * @return 匹配样式
     */
    public final int getPosition() {
        return position;
    }

    /**
     * @return logo形状
     */
    public final int getShape() {
        return shape;
    }

    /**
     * @return 文本
     */
    public final String getText() {
        return text;
    }

    /**
     * @return 文本颜色
     */
    public final String getTextColor() {
        return textColor;
    }

    /**
     * @return 是否会员
     */
    public final boolean getVip() {
        return vip;
    }

    /**
     * @param value 字体
     */
    public final void setFont(String value) {
        font = value;
    }

    /**
     * @param value 图片名称
     */
    public final void setPicName(String value) {
        picName = value;
    }

    /**
     * @param value 匹配样式
     */
    public final void setPosition(int value) {
        position = value;
    }

    /**
     * @param value logo形状
     */
    public final void setShape(int value) {
        shape = value;
    }

    /**
     * @param value 文本
     */
    public final void setText(String value) {
        text = value;
    }

    /**
     * @param value 文本颜色
     */
    public final void setTextColor(String value) {
        textColor = value;
    }

    /**
     * @param value 是否会员
     */
    public final void setVip(boolean value) {
        vip = value;
    }

    @Override
    public String toString() {
        // picName and text are joined with no separator, and a null one prints as null; for
        // example, picName null and text "Hi" gives "Logo [ nullHi ]".
        return "Logo [ " +
                (picName != null ? picName.toString() : null) +
                (text != null ? text.toString() : null) +
                " ]";
    }
}
