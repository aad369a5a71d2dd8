/*
 * Lets a form tell its host whether the next step may proceed.
 */
package app.barcode.ui;

public interface FormCallback {
    void setNextEnabled(boolean enabled);
}
