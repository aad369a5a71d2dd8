/*
 * Holds a text setting: the string, its colour, size and font, and a vip flag. The defaults are
 * colour "#000000", size .8f and an empty font.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

/**
 * 文本
 *
 */
public final class CodeTextBean {
    private String text;
    private String textColor = "#000000";
    private float textSize = .8f;
    private String font = ""; // 字体
    private boolean vip;

    /**
     * @param bean 填充对象
     */
    public final void copy(CodeTextBean bean) {
        // A null source leaves this object unchanged. textSize is not among the copied fields, so
        // this object keeps its own size.
        if (bean == null) return;
        this.text = bean.text;
        this.textColor = bean.textColor;
        this.font = bean.font;
        this.vip = bean.vip;
    }

    /**
     * @return 字体
     */
    public final String getFont() {
        return font;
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
     * @return 文本大小
     */
    public final float getTextSize() {
        return textSize;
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
     * @param value 文本大小
     */
    public final void setTextSize(float value) {
        textSize = value;
    }

    /**
     * @param value 是否会员
     */
    public final void setVip(boolean value) {
        vip = value;
    }

    @Override
    public String toString() {
        // Shows only the text; a null text prints as null.
        return "Text [ " +
                "text " + (text != null ? text.toString() : null) +
                " ]";
    }

    /**
     * @return 是否编辑
     */
    public final boolean isEdit() {
        // Returns false for every combination of fields, so text settings never count as an edit
        // through this method.
        return false;
    }
}
