/*
 * Callback whose create(false) EanPrefixAction invokes after rewriting barcode data.
 */
package app.barcode.ui;

public abstract interface QrCreateCallback {
    abstract void create(boolean value);

    abstract void checkResults(boolean value);
}
