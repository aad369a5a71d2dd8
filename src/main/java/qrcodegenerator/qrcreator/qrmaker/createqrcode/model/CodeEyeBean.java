package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.text.TextUtils;

/**
 * 码眼
 *
 */
public final class CodeEyeBean {
    /**
     * Fields with an R or B suffix are a second and third set of inner, outer and whole-eye styles
     * kept alongside the plain set.
     */
    private String innerColor, innerPicName;
    private String outerColor, outerPicName;
    private String picName, cover;
    private boolean mirror, vip;
    private String innerColorR, innerPicNameR;
    private String outerColorR, outerPicNameR;
    private String picNameR;
    private String innerColorB, innerPicNameB;
    private String outerColorB, outerPicNameB;
    private String picNameB;

    /**
     * @param bean 填充对象
     */
    public final void copy(CodeEyeBean bean) {
        // Null input is ignored so callers can pass an unset bean without checking.
        if (bean == null) return;
        this.innerColor = bean.innerColor;
        this.innerPicName = bean.innerPicName;
        this.outerColor = bean.outerColor;
        this.outerPicName = bean.outerPicName;
        this.picName = bean.picName;
        this.cover = bean.cover;
        this.mirror = bean.mirror;
        this.vip = bean.vip;
        this.innerColorR = bean.innerColorR;
        this.innerPicNameR = bean.innerPicNameR;
        this.outerColorR = bean.outerColorR;
        this.outerPicNameR = bean.outerPicNameR;
        this.picNameR = bean.picNameR;
        this.innerColorB = bean.innerColorB;
        this.innerPicNameB = bean.innerPicNameB;
        this.outerColorB = bean.outerColorB;
        this.outerPicNameB = bean.outerPicNameB;
        this.picNameB = bean.picNameB;
    }

    /**
     * @return 是否编辑
     */
    public final boolean isEdit() {
        return !(TextUtils.isEmpty(innerColor) && TextUtils.isEmpty(outerColor) && TextUtils.isEmpty(picName));
    }

    /**
     * @return 缩略图
     */
    public final String getCover() {
        return cover;
    }

    /**
     * @return 内框颜色
     */
    public final String getInnerColor() {
        return innerColor;
    }

    /**
     * @return 内框颜色 B
     */
    public final String getInnerColorB() {
        return innerColorB;
    }

    /**
     * @return 内框颜色 R
     */
    public final String getInnerColorR() {
        return innerColorR;
    }

    /**
     * @return 内框样式
     */
    public final String getInnerPicName() {
        return innerPicName;
    }

    /**
     * @return 内框样式 B
     */
    public final String getInnerPicNameB() {
        return innerPicNameB;
    }

    /**
     * @return 内框样式 R
     */
    public final String getInnerPicNameR() {
        return innerPicNameR;
    }

    /**
     * @return 翻转
     */
    public final boolean getMirror() {
        return mirror;
    }

    /**
     * @return 外框颜色
     */
    public final String getOuterColor() {
        return outerColor;
    }

    /**
     * @return 外框颜色 B
     */
    public final String getOuterColorB() {
        return outerColorB;
    }

    /**
     * @return 外框颜色 R
     */
    public final String getOuterColorR() {
        return outerColorR;
    }

    /**
     * @return 外框样式
     */
    public final String getOuterPicName() {
        return outerPicName;
    }

    /**
     * @return 外框样式 B
     */
    public final String getOuterPicNameB() {
        return outerPicNameB;
    }

    /**
     * @return 外框样式 R
     */
    public final String getOuterPicNameR() {
        return outerPicNameR;
    }

    /**
     * @return 全局样式
     */
    public final String getPicName() {
        return picName;
    }

    /**
     * @return 全局样式 B
     */
    public final String getPicNameB() {
        return picNameB;
    }

    /**
     * @return 全局样式 R
     */
    public final String getPicNameR() {
        return picNameR;
    }

    /**
     * @return 是否会员
     */
    public final boolean getVip() {
        return vip;
    }

    /**
     * @param value 缩略图
     */
    public final void setCover(String value) {
        cover = value;
    }

    /**
     * @param value 内框颜色
     */
    public final void setInnerColor(String value) {
        innerColor = value;
    }

    /**
     * @param value 内框颜色 B
     */
    public final void setInnerColorB(String value) {
        innerColorB = value;
    }

    /**
     * @param value 内框颜色 R
     */
    public final void setInnerColorR(String value) {
        innerColorR = value;
    }

    /**
     * @param value 内框样式
     */
    public final void setInnerPicName(String value) {
        innerPicName = value;
    }

    /**
     * @param value 内框样式 B
     */
    public final void setInnerPicNameB(String value) {
        innerPicNameB = value;
    }

    /**
     * @param value 内框样式 R
     */
    public final void setInnerPicNameR(String value) {
        innerPicNameR = value;
    }

    /**
     * @param value 是否翻转
     */
    public final void setMirror(boolean value) {
        mirror = value;
    }

    /**
     * @param value 外框颜色
     */
    public final void setOuterColor(String value) {
        outerColor = value;
    }

    /**
     * @param value 外框颜色 B
     */
    public final void setOuterColorB(String value) {
        outerColorB = value;
    }

    /**
     * @param value 外框颜色 R
     */
    public final void setOuterColorR(String value) {
        outerColorR = value;
    }

    /**
     * @param value 外框样式
     */
    public final void setOuterPicName(String value) {
        outerPicName = value;
    }

    /**
     * @param value 外框样式 B
     */
    public final void setOuterPicNameB(String value) {
        outerPicNameB = value;
    }

    /**
     * @param value 外框样式 R
     */
    public final void setOuterPicNameR(String value) {
        outerPicNameR = value;
    }

    /**
     * @param value 全局样式
     */
    public final void setPicName(String value) {
        picName = value;
    }

    /**
     * @param value 全局样式 B
     */
    public final void setPicNameB(String value) {
        picNameB = value;
    }

    /**
     * @param value 全局样式 R
     */
    public final void setPicNameR(String value) {
        picNameR = value;
    }

    /**
     * @param value 是否会员
     */
    public final void setVip(boolean value) {
        vip = value;
    }

    @Override
    public String toString() {
        // Only the plain inner color, outer color and picName are printed; the R and B sets and
        // flags are left out.
        return "Eye [ " +
                "innerColor " + (innerColor != null ? innerColor.toString() : null) +
                ' ' +
                "outerColor " + (outerColor != null ? outerColor.toString() : null) +
                ' ' +
                "picName " + (picName != null ? picName.toString() : null) +
                " ]";
    }
}
