/*
 * Declares an empty final class with no fields or methods.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

public final class ActivityPlaceholder {
}
