package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.text.TextUtils;

public final class ForegroundBean {
    private Integer angle;
    private String endColor;
    private String midColor;
    private String picName;
    private String startColor;
    private Integer type;
    private boolean vip;

    /**
     * Edited needs both a colour that is not opaque black at either end and at least one of start
     * colour, end colour or picture set. Both ends at "#FF000000" is unedited, even with a picture
     * set; all three empty is also unedited.
     */
    public final boolean isEdit() {
        return (!TextUtils.equals(startColor, "#FF000000") || !TextUtils.equals(endColor, "#FF000000"))
                && (!TextUtils.isEmpty(startColor) || !TextUtils.isEmpty(endColor) || !TextUtils.isEmpty(picName));
    }

    /**
     * A null source is ignored. Every field is copied, mid colour, angle and type included, though
     * isEdit and toString use only some of them.
     */
    public final void copy(ForegroundBean data) {
        if (data == null) {
            return;
        }
        this.startColor = data.startColor;
        this.midColor = data.midColor;
        this.endColor = data.endColor;
        this.type = data.type;
        this.angle = data.angle;
        this.picName = data.picName;
        this.vip = data.vip;
    }

    public final Integer getAngle() {
        return angle;
    }

    public final String getEndColor() {
        return endColor;
    }

    public final String getMidColor() {
        return midColor;
    }

    public final String getPicName() {
        return picName;
    }

    public final String getStartColor() {
        return startColor;
    }

    public final Integer getType() {
        return type;
    }

    public final boolean getVip() {
        return vip;
    }

    public final void setAngle(Integer angle) {
        this.angle = angle;
    }

    public final void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public final void setMidColor(String midColor) {
        this.midColor = midColor;
    }

    public final void setPicName(String picName) {
        this.picName = picName;
    }

    public final void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public String toString() {
        return "Fore [ startColor " + startColor + " endColor " + endColor + " picName " + picName + " ]";
    }
}
