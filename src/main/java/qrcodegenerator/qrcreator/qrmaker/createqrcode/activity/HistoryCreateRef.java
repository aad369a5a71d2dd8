/*
 * Only holds the HistoryCreateActivity passed to its constructor, in a final public field.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

public final class HistoryCreateRef {
    public final HistoryCreateActivity activity;
    public HistoryCreateRef(HistoryCreateActivity activity) {
        this.activity = activity;
    }
}
