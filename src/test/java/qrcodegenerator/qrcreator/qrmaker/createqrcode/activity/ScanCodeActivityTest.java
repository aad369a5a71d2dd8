/*
 * Opens the barcode picture screen from the scan result screen's code card for an EAN-13 and a
 * CODE_128 scan. It checks the screen's title, text and picture, and that its button saves the
 * picture through MediaStore. The result screen draws the code on a background task into the
 * static QrCodeUtils.cachedBitmap, which the picture screen then shows, so the test polls for that
 * bitmap before tapping the card.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/** The scanned code's picture screen, opened from the scan result screen's code card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeActivityTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    /**
     * Running both before and after keeps the static QrCodeUtils fields and the history store
     * empty at both ends of every test, so no bitmap or history carries across tests.
     */
    @Before
    @After
    public void reset() throws Exception {
        HistoryStoreTest.reset();
        QrCodeUtils.lastHistory = null;
        QrCodeUtils.cachedBitmap = null;
    }

    private static String text(ScanCodeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void codeCardOpensTheBarcodeWhichSavesToTheGallery() throws Exception {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        String[][] scans = {{"4006381333931", "EAN_13"}, {"SHELF-42", "CODE_128"}};
        for (int i = 0; i < scans.length; i++) {
            // Cleared on each pass, so the wait below waits for this scan's drawing and not for
            // the previous pass's bitmap.
            QrCodeUtils.cachedBitmap = null;
            History history = new History();
            history.setRawText(scans[i][0]);
            history.setFormat(scans[i][1]);
            history.setTime(1700000000000L);
            ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class,
                    new Intent(app, ScanResultActivity.class).putExtra("history", (android.os.Parcelable) history)).setup().get();
            // ScanResultRunnable kind 0 draws the code from its text before the card is tapped.
            for (int wait = 0; wait < 250 && QrCodeUtils.cachedBitmap == null; wait++) {
                // Polls up to 250 × 20 ms, about five seconds, and idles the main looper each time
                // so the posted bitmap reaches the result screen.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            result.actionCard.performClick();
            Intent opened = shadowOf(result).getNextStartedActivity();
            assertEquals(ScanCodeActivity.class.getName(), opened.getComponent().getClassName());

            ScanCodeActivity screen = Robolectric.buildActivity(ScanCodeActivity.class, opened).setup().get();
            // The title shows the format name as stored, for example "EAN_13", and the content
            // shows the raw text.
            assertEquals(scans[i][1], text(screen, R.id.viewcode_type_title));
            assertEquals(scans[i][0], text(screen, R.id.viewcode_text_content));
            // The picture is the bitmap the result screen cached, not a fresh drawing.
            assertEquals(QrCodeUtils.cachedBitmap, ((BitmapDrawable) screen.qrImageView.getDrawable()).getBitmap());
            ScreenRecorder.record(screen, "scan_code_" + scans[i][1]);

            ByteArrayOutputStream written = new ByteArrayOutputStream();
            // The test expects the i-th insert to get id i + 1 from the shadow resolver, so a
            // stream registered there captures the bytes the screen writes.
            resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i + 1)), written);
            screen.findViewById(R.id.viewcode_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Inserts accumulate on the one resolver across passes, so after pass i there are i +
            // 1.
            assertEquals(i + 1, resolver.getInsertStatements().size());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Decoding only the bounds reads the saved image's size without building a bitmap; a
            // width equal to the cached bitmap's shows the picture was saved at full width.
            BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size(), bounds);
            assertEquals(QrCodeUtils.cachedBitmap.getWidth(), bounds.outWidth);
            assertNotNull(resolver.getInsertStatements().get(i).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            assertTrue(written.size() > 0);
        }
    }
}
