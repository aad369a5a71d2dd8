/*
 * Feeds each camera frame to an ML Kit barcode scanner and reports back through the listener
 * asynchronously. A non-empty code list becomes a ScanResult, while an empty list or a processing
 * error calls onFailure.
 */
package app.scan;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import analysis.ScanAnalyzer;
import scanlistener.ScanResultListener;
import scanner.ScanResult;

public final class ScannerHolder extends ScanAnalyzer {
    public BarcodeScanner scanner;

    /** Hands the frame to the scanner; codes found go to the listener, none (or an error) is a failure. */
    @Override
    public void analyze(ImageProxy image, ScanResultListener listener) {
        // The bitmap is built synchronously, before the caller closes the frame; scanner must be
        // assigned before the first frame arrives.
        InputImage input = InputImage.fromBitmap(image.toBitmap(), image.getImageInfo().getRotationDegrees());
        scanner.process(input)
                .addOnSuccessListener(barcodes -> {
                    if (barcodes != null && !barcodes.isEmpty()) {
                        listener.addObserver(new ScanResult(barcodes));
                    } else {
                        listener.onFailure();
                    }
                })
                .addOnFailureListener(e -> listener.onFailure());
    }
}
