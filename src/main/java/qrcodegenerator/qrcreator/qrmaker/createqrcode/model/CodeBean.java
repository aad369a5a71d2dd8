/*
 * Holds one QR design as a set of part objects plus six change flags. copy makes a separate copy
 * by building a new object for each non-null part and filling it through that part's own copy
 * method. copyWithChange calls copy and then recomputes the flags from each part's isEdit, and for
 * the text part from whether its text is empty. isEditBean asks the same question as a single
 * boolean, and it also counts the frame, which has no flag of its own. Every part starts as a
 * fresh default object except vCard, which starts null.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

/**
 * One QR design: the parts each tab of the editor changes, as a template's data.json, the
 * "code_bean_json" extra and a history row's details hold them (read and written with Gson).
 * The change flags say which parts differ from the plain code.
 */
public final class CodeBean {
    private long id;
    private String inputType;
    private boolean vip;
    /**
     * Because these defaults are set in field initializers, Gson keeps them for parts missing from
     * the JSON, since it uses the implicit no-arg constructor. An explicit null in the JSON still
     * clears a part, which is why the methods below check each part for null.
     */
    private CodeFrameBean frame = new CodeFrameBean();
    /**
     * Starts null. copy keeps it null, or builds a new VCardBean that carries only the isVcard
     * flag.
     */
    private VCardBean vCard;
    private CodeBackBean background = new CodeBackBean();
    private CodeForeBean foreground = new CodeForeBean();
    private CodePointBean codePoint = new CodePointBean();
    private CodeEyeBean codeEye = new CodeEyeBean();
    private CodeLogoBean logo = new CodeLogoBean();
    private CodeTextBean text = new CodeTextBean();
    /**
     * Only copy and copyWithChange set these; outside code reads them through the getters only.
     */
    private boolean backChange, foreChange, codePointChange, codeEyeChange, logoChange, textChange;

    /** Copies every part of the source into fresh part objects, change flags included. A null source changes nothing. */
    public final void copy(CodeBean bean) {
        if (bean == null) return;
        this.id = bean.id;
        this.inputType = bean.inputType;
        this.vip = bean.vip;
        this.vCard = bean.vCard == null ? null : new VCardBean(bean.vCard.isVcard());
        // Each copyOf returns null for a null part, so a null in the source becomes null here, not
        // a default part.
        this.frame = copyOf(bean.frame);
        this.background = copyOf(bean.background);
        this.foreground = copyOf(bean.foreground);
        this.codePoint = copyOf(bean.codePoint);
        this.codeEye = copyOf(bean.codeEye);
        this.logo = copyOf(bean.logo);
        this.text = copyOf(bean.text);
        // The flags are copied as they are, even if they no longer match the parts. copyWithChange
        // recomputes them.
        this.backChange = bean.backChange;
        this.foreChange = bean.foreChange;
        this.codePointChange = bean.codePointChange;
        this.codeEyeChange = bean.codeEyeChange;
        this.logoChange = bean.logoChange;
        this.textChange = bean.textChange;
    }

    /** Copies the source, then sets each change flag from whether that part is edited. */
    public final void copyWithChange(CodeBean bean) {
        if (bean == null) return;
        // copy runs first, so the flags below are computed from the parts just copied.
        copy(bean);
        backChange = background != null && background.isEdit();
        foreChange = foreground != null && foreground.isEdit();
        codePointChange = codePoint != null && codePoint.isEdit();
        codeEyeChange = codeEye != null && codeEye.isEdit();
        logoChange = logo != null && logo.isEdit();
        // TextUtils.isEmpty treats both null and "" as empty. So a text of "" or null gives false,
        // and "Hi" gives true.
        textChange = text != null && !android.text.TextUtils.isEmpty(text.getText());
    }

    /** True when any part differs from the plain black-on-white code. */
    public final boolean isEditBean() {
        // The frame counts here but has no change flag. A design whose only edit is its frame
        // returns true, yet copyWithChange sets all six flags to false for it.
        return (frame != null && frame.isEdit()) || (background != null && background.isEdit())
                || (foreground != null && foreground.isEdit()) || (codePoint != null && codePoint.isEdit())
                || (codeEye != null && codeEye.isEdit()) || (logo != null && logo.isEdit())
                || (text != null && !android.text.TextUtils.isEmpty(text.getText()));
    }

    /**
     * Java picks one of these overloads at compile time from the argument's declared type.
     */
    private static CodeFrameBean copyOf(CodeFrameBean b) { if (b == null) return null; CodeFrameBean c = new CodeFrameBean(); c.copy(b); return c; }
    private static CodeBackBean copyOf(CodeBackBean b) { if (b == null) return null; CodeBackBean c = new CodeBackBean(); c.copy(b); return c; }
    private static CodeForeBean copyOf(CodeForeBean b) { if (b == null) return null; CodeForeBean c = new CodeForeBean(); c.copy(b); return c; }
    private static CodePointBean copyOf(CodePointBean b) { if (b == null) return null; CodePointBean c = new CodePointBean(); c.copy(b); return c; }
    private static CodeEyeBean copyOf(CodeEyeBean b) { if (b == null) return null; CodeEyeBean c = new CodeEyeBean(); c.copy(b); return c; }
    private static CodeLogoBean copyOf(CodeLogoBean b) { if (b == null) return null; CodeLogoBean c = new CodeLogoBean(); c.copy(b); return c; }
    private static CodeTextBean copyOf(CodeTextBean b) { if (b == null) return null; CodeTextBean c = new CodeTextBean(); c.copy(b); return c; }

    public final long getId() { return id; }
    public final void setId(long id) { this.id = id; }
    public final String getInputType() { return inputType; }
    public final void setInputType(String inputType) { this.inputType = inputType; }
    public final boolean getVip() { return vip; }
    public final void setVip(boolean vip) { this.vip = vip; }
    public final CodeFrameBean getFrame() { return frame; }
    public final void setFrame(CodeFrameBean frame) { this.frame = frame; }
    public final VCardBean getVCard() { return vCard; }
    public final void setVCard(VCardBean vCard) { this.vCard = vCard; }
    public final CodeBackBean getBackground() { return background; }
    public final void setBackground(CodeBackBean background) { this.background = background; }
    public final CodeForeBean getForeground() { return foreground; }
    public final void setForeground(CodeForeBean foreground) { this.foreground = foreground; }
    public final CodePointBean getCodePoint() { return codePoint; }
    public final void setCodePoint(CodePointBean codePoint) { this.codePoint = codePoint; }
    public final CodeEyeBean getCodeEye() { return codeEye; }
    public final void setCodeEye(CodeEyeBean codeEye) { this.codeEye = codeEye; }
    public final CodeLogoBean getLogo() { return logo; }
    public final void setLogo(CodeLogoBean logo) { this.logo = logo; }
    public final CodeTextBean getText() { return text; }
    public final void setText(CodeTextBean text) { this.text = text; }
    public final boolean getBackChange() { return backChange; }
    public final boolean getForeChange() { return foreChange; }
    public final boolean getCodePointChange() { return codePointChange; }
    public final boolean getCodeEyeChange() { return codeEyeChange; }
    public final boolean getLogoChange() { return logoChange; }
    public final boolean getTextChange() { return textChange; }
}
