package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.graphics.Bitmap;

/**
 * The output settings a saved code image follows: imgFormat 0 PNG, 1 JPEG, 2 WebP; imgSize 0 small
 * (800), 1 medium (1600), 2 large (2400); errorLevel 0..3 = L, M, Q, H.
 */
public class SettingConfig {
    public int errorLevel;
    public int imgSize;
    public int imgFormat;

    public static Bitmap.CompressFormat getBitmapConfig(SettingConfig config) {
        switch (config.imgFormat) {
            case 1:
                return Bitmap.CompressFormat.JPEG;
            case 2:
                return Bitmap.CompressFormat.WEBP;
            default:
                return Bitmap.CompressFormat.PNG;
        }
    }

    public static String getBitmapSuffixConfig(SettingConfig config) {
        switch (config.imgFormat) {
            case 1:
                return ".jpg";
            case 2:
                return ".webp";
            default:
                return ".png";
        }
    }

    public static String getBitmapSuffixTypeConfig(SettingConfig config) {
        switch (config.imgFormat) {
            case 1:
                return "image/jpeg";
            case 2:
                return "image/webp";
            default:
                return "image/png";
        }
    }

    /** The image's side in pixels for imgSize. */
    public static int getImageSizePx(SettingConfig config) {
        return config.imgSize == 2 ? 2400 : config.imgSize == 1 ? 1600 : 800;
    }

    /** The platform's WebP encoder serves every supported API level. */
    public static boolean needUseLibWebp() {
        return false;
    }
}
