package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.graphics.Bitmap;

/**
 * The output settings a save uses: error correction level (0 L, 1 M, 2 Q, 3 H), image size
 * (0 small, 1 medium, 2 large) and image format (0 PNG, 1 JPG, 2 WEBP).
 */
public final class SettingConfig {
    /**
     * The defaults are level M, medium size (1024) and PNG.
     */
    public int errorLevel = 1;
    public int imgSize = 1;
    public int imgFormat;

    public static Bitmap.CompressFormat getBitmapConfig(SettingConfig config) {
        // A null config and any unknown format give PNG. The suffix and MIME methods use the same
        // rule, so the three always agree.
        int format = config == null ? 0 : config.imgFormat;
        if (format == 1) return Bitmap.CompressFormat.JPEG;
        if (format == 2) return Bitmap.CompressFormat.WEBP;
        return Bitmap.CompressFormat.PNG;
    }

    public static String getBitmapSuffixConfig(SettingConfig config) {
        int format = config == null ? 0 : config.imgFormat;
        if (format == 1) return ".jpg";
        if (format == 2) return ".webp";
        return ".png";
    }

    public static String getBitmapSuffixTypeConfig(SettingConfig config) {
        int format = config == null ? 0 : config.imgFormat;
        if (format == 1) return "image/jpeg";
        if (format == 2) return "image/webp";
        return "image/png";
    }

    /** The platform's WEBP encoder is used everywhere; no bundled encoder is shipped. */
    public static boolean needUseLibWebp() {
        return false;
    }

    /** The side in pixels of a saved code for imgSize (512, 1024, 2048). */
    public static int getImageSide(SettingConfig config) {
        // A null config gives the medium side.
        int size = config == null ? 1 : config.imgSize;
        // Values of 0 or less count as small and anything above 1 as large. For example, imgSize 5
        // gives 2048.
        return size <= 0 ? 512 : size == 1 ? 1024 : 2048;
    }
}
