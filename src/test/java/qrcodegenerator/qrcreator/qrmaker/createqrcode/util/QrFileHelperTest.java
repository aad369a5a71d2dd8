/*
 * Tests the app's image file helpers. `QrCodeUtils.decodeBarcode` reads a code from a PNG path and
 * returns null for a blank or missing file. `saveBitmapToGallery` inserts a row into the
 * MediaStore and writes the bytes in the chosen format. `shareBitmap` starts a chooser around a
 * send intent that carries a FileProvider URI. Two helpers support these tests: `qr` draws a ZXing
 * matrix pixel by pixel, and `save` writes the result as a PNG into the cache directory.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrFileHelperTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private static Bitmap qr(String text, int size) throws Exception {
        // QRCodeWriter scales the code and its quiet zone to fill the size-by-size matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++)
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        return bitmap;
    }

    private File save(Bitmap bitmap, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void decodeReadsTheRenderedCodeAndNothingFromABlankImage() throws Exception {
        QrCodeUtils.imageWidth = 400;
        QrCodeUtils.imageHeight = 700;
        // A 900 px square code is decoded while the static sizes are set to 400 by 700.
        Result result = QrCodeUtils.decodeBarcode(save(qr("https://example.com/verify", 900), "code.png").getPath());
        assertNotNull(result);
        assertEquals("https://example.com/verify", result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());

        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A white image yields null instead of throwing.
        assertNull(QrCodeUtils.decodeBarcode(save(blank, "blank.png").getPath()));
        // A path to a file that does not exist also yields null.
        assertNull(QrCodeUtils.decodeBarcode(new File(app.getCacheDir(), "none.png").getPath()));
    }

    @Test
    public void saveToGalleryWritesTheChosenFormatInTheAppFolder() throws Exception {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Output written to the row URI ending in 1 lands in `written`, so the test can inspect
        // the bytes the helper stores.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), written);
        SettingConfig config = new SettingConfig();
        // Format 1 is the setting that the checks below expect to produce JPEG.
        config.imgFormat = 1;

        assertTrue(QrFileHelper.saveBitmapToGallery(app, qr("saved", 800), config));

        // The first insert shows the values the helper gave the MediaStore row.
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/QRcode_generator/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
        byte[] bytes = written.toByteArray();
        // A JPEG file begins with the bytes FF D8.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With only the bounds decoded, the check reads the image's size without building a
        // bitmap. A width of 800 shows the image was saved unscaled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals(800, options.outWidth);
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        // The history store is reset before sharing, as in the scan tests.
        qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest.reset();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.chat";
        info.activityInfo.name = "Share";
        // The package manager is given one activity that answers an image send.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);

        QrFileHelper.shareBitmap(qr("shared", 200), null, "my code");

        // The chooser is started through the application context, so it is recorded on the
        // application's shadow.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("my code", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the package's ".fileprovider" authority, not a file
        // URI.
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
    }
}
