/*
 * Callback with no arguments and no return value, run through invoke.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

public interface VoidCallback {
    void invoke();
}
