/*
 * Describes how the code's foreground is filled: start, middle and end colours with an angle and a
 * type, or a picture, plus a vip flag. copy overwrites every field from another instance. isEdit
 * decides whether the current values differ from the unset state or the #FF000000 colour pair.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.text.TextUtils;

/**
 * 填充
 *
 */
public final class CodeForeBean {
    private String startColor, endColor, midColor;
    private Integer angle, type;
    private String picName;
    private boolean vip;

    /**
     * @param bean 填充对象
     */
    public final void copy(CodeForeBean bean) {
        // A null source leaves this object unchanged.
        if (bean == null) return;
        this.startColor = bean.startColor;
        this.midColor = bean.midColor;
        this.endColor = bean.endColor;
        this.type = bean.type;
        this.angle = bean.angle;
        this.picName = bean.picName;
        this.vip = bean.vip;
    }

    /**
     * @return 是否编辑
     */
    public final boolean isEdit() {
        // True only when the two colours are not both #FF000000 and at least one of startColor,
        // endColor or picName is non-empty. For example, start and end both #FF000000 gives false,
        // and all three null gives false. Start null, end #FF000000 and no picture gives true,
        // because the pair is not equal and end is non-empty. midColor, angle and type are
        // ignored.
        return !(TextUtils.equals(startColor, "#FF000000") && TextUtils.equals(endColor, "#FF000000"))
                && !(TextUtils.isEmpty(startColor) && TextUtils.isEmpty(endColor) && TextUtils.isEmpty(picName));
    }

    /**
     * @return 角度
     */
    public final Integer getAngle() {
        return angle;
    }

    /**
     * @return 结束颜色
     */
    public final String getEndColor() {
        return endColor;
    }

    /**
     * @return 中间颜色
     */
    public final String getMidColor() {
        return midColor;
    }

    /**
     * @return 图片名称
     */
    public final String getPicName() {
        return picName;
    }

    /**
     * @return 开始颜色
     */
    public final String getStartColor() {
        return startColor;
    }

    /**
     * @return 类型
     */
    public final Integer getType() {
        return type;
    }

    /**
     * @return 是否会员
     */
    public final boolean getVip() {
        return vip;
    }

    /**
     * @param value 角度
     */
    public final void setAngle(Integer value) {
        angle = value;
    }

    /**
     * @param value 结束颜色
     */
    public final void setEndColor(String value) {
        endColor = value;
    }

    /**
     * @param value 中间颜色
     */
    public final void setMidColor(String value) {
        midColor = value;
    }

    /**
     * @param value 图片名称
     */
    public final void setPicName(String value) {
        picName = value;
    }

    /**
     * @param value 开始颜色
     */
    public final void setStartColor(String value) {
        startColor = value;
    }

    /**
     * @param value 类型
     */
    public final void setType(Integer value) {
        type = value;
    }

    /**
     * @param value 是否会员
     */
    public final void setVip(boolean value) {
        vip = value;
    }

    @Override
    public String toString() {
        // Lists only startColor, endColor and picName; a null field prints as null.
        return "Fore [ " +
                "startColor " + (startColor != null ? startColor.toString() : null) +
                ' ' +
                "endColor " + (endColor != null ? endColor.toString() : null) +
                ' ' +
                "picName " + (picName != null ? picName.toString() : null) +
                " ]";
    }
}
