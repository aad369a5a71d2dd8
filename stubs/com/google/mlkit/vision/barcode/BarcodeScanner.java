package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ML Kit's BarcodeScanner (ML Kit is not served here, and its model can't run on
 * the JVM): each frame goes to ZXing, and the task gives what ZXing found (an empty list when it
 * found nothing).
 */
public final class BarcodeScanner {
    /** ZXing's format names in the order of ML Kit's format bits (see Barcode). */
    private static final List<String> FORMATS = Arrays.asList("CODE_128", "CODE_39", "CODE_93", "CODABAR",
            "DATA_MATRIX", "EAN_13", "EAN_8", "ITF", "QR_CODE", "UPC_A", "UPC_E", "PDF_417", "AZTEC");

    BarcodeScanner() {
    }

    public Task<List<Barcode>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            // Reads at most one code per frame and ignores rotation, while ML Kit returns every
            // code found.
            Result found = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            int bit = FORMATS.indexOf(found.getBarcodeFormat().name());
            List<Barcode> barcodes = new ArrayList<>();
            barcodes.add(new Barcode(found.getText(), bit < 0 ? Barcode.FORMAT_UNKNOWN : 1 << bit));
            // Already complete here, while ML Kit's task finishes later.
            return Tasks.forResult(barcodes);
        } catch (ReaderException e) {
            return Tasks.forResult(new ArrayList<>());
        }
    }

    public void close() {
    }
}
