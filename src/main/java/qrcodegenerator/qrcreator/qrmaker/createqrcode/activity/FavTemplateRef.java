/*
 * Only holds the FavTemplateActivity given to its constructor, in a final public field.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

public final class FavTemplateRef {
    public final FavTemplateActivity activity;
    public FavTemplateRef(FavTemplateActivity activity) {
        this.activity = activity;
    }
}
