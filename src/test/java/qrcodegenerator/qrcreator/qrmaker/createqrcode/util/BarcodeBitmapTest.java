/*
 * Round-trips an EAN-13 image: `QrCodeUtils.encodeBarcodeBitmap` renders it at 600 by 200, its
 * ARGB pixels are read back with ZXing's `MultiFormatReader`, and the format and digits must
 * match.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeBitmapTest {
    @Test
    public void ean13BitmapReadsBack() throws Exception {
        Bitmap bitmap = QrCodeUtils.encodeBarcodeBitmap("6921734976550", BarcodeFormat.EAN_13, 600, 200);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // With the stride set to the width, `getPixels` fills the array row by row, which is the
        // layout `RGBLuminanceSource` expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // `decode` throws when it finds no code, so an unreadable image fails the test with an
        // exception.
        Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        assertEquals(BarcodeFormat.EAN_13, result.getBarcodeFormat());
        assertEquals("6921734976550", result.getText());
    }
}
