package scanner;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

/** What the analyzer found in one camera frame: one or more codes. */
public final class ScanResult {
    /**
     * The list is kept as passed, so later changes to it show here.
     */
    public final List<Barcode> barcodes;

    public ScanResult(List<Barcode> barcodes) {
        this.barcodes = barcodes;
    }
}
