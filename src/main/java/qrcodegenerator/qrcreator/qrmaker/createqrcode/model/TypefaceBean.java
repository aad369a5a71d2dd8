package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.graphics.Typeface;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;

/** One font of the caption and logo-text font lists (text_font.json, logo_text_font.json). */
public final class TypefaceBean {
    private String typefaceName;
    private String assetPath;
    private boolean vip;

    public final String getTypefaceName() { return typefaceName; }
    public final void setTypefaceName(String typefaceName) { this.typefaceName = typefaceName; }
    public final String getAssetPath() { return assetPath; }
    public final void setAssetPath(String assetPath) { this.assetPath = assetPath; }
    public final boolean getVip() { return vip; }
    public final void setVip(boolean vip) { this.vip = vip; }

    /** The font itself; null when the path names no font, and the default font is used. */
    public final Typeface getTextTypeface() {
        // Only RuntimeException is caught, and it becomes null. The font is loaded again on every
        // call.
        try {
            return TemplateManager.loadTypeface(assetPath);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
