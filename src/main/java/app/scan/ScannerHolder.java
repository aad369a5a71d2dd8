package app.scan;

import androidx.appcompat.app.g0_2;

import com.google.mlkit.vision.barcode.BarcodeScanner;

/**
 * Holds one barcode scanner instance; the field starts null until assigned.
 */
public final class ScannerHolder extends g0_2 {
    public BarcodeScanner scanner;
}
