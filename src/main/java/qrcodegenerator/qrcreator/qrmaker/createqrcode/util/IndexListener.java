/*
 * Callback receiving a boxed selected index, which the type allows to be null.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

public interface IndexListener { void onIndexSelected(Integer idx); }
