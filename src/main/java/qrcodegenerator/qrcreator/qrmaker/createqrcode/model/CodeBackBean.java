/*
 * Holds a code background: a color string defaulting to "#FFFFFF", an optional picture name and a
 * vip flag, with isEdit telling whether it differs from that default.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.text.TextUtils;

public final class CodeBackBean {
    private String color = "#FFFFFF";
    private String picName;
    private boolean vip;

    public final boolean isEdit() {
        // TextUtils.equals is case-sensitive, so "#ffffff" counts as edited; color "#FFFFFF" with
        // picName null or "" gives false.
        return !TextUtils.equals("#FFFFFF", color) || !TextUtils.isEmpty(picName);
    }

    /**
     * A null source leaves every field unchanged.
     */
    public final void copy(CodeBackBean data) {
        if (data == null) {
            return;
        }
        this.color = data.color;
        this.picName = data.picName;
        this.vip = data.vip;
    }

    public final String getColor() {
        return color;
    }

    public final String getPicName() {
        return picName;
    }

    public final boolean getVip() {
        return vip;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setPicName(String picName) {
        this.picName = picName;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * The vip flag is left out.
     */
    public String toString() {
        return "Back [ color " + color + " picName " + picName + " ]";
    }


}
