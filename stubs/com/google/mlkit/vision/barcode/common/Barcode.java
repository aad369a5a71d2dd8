package com.google.mlkit.vision.barcode.common;

/**
 * Stand-in for ML Kit's Barcode (ML Kit is not served here): the raw text and format of a code
 * found. The format is ML Kit's bit (FORMAT_CODE_128 = 1, CODE_39 = 2, CODE_93 = 4, CODABAR = 8,
 * DATA_MATRIX = 16, EAN_13 = 32, EAN_8 = 64, ITF = 128, QR_CODE = 256, UPC_A = 512, UPC_E = 1024,
 * PDF417 = 2048, AZTEC = 4096), FORMAT_UNKNOWN (-1) for any other.
 */
public final class Barcode {
    public static final int FORMAT_UNKNOWN = -1;

    private final String rawValue;
    private final int format;

    public Barcode(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }
}
