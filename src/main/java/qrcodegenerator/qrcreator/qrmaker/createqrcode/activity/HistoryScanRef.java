/*
 * Only keeps the HistoryScanActivity passed to its constructor, in a final public field.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

public final class HistoryScanRef {
    public final HistoryScanActivity activity;
    public HistoryScanRef(HistoryScanActivity historyScanActivity) {
        this.activity = historyScanActivity;
    }
}
