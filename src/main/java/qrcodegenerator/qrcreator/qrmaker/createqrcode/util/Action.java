/*
 * Single callback with no arguments or result, run through perform.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

public interface Action {
    void perform();
}
