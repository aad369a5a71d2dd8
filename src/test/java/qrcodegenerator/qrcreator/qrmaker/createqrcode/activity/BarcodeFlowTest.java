/*
 * Follows a barcode from the home screen to the gallery. The create tab's barcode button opens
 * BarcodeInputActivity, whose AUTO controller detects the type from the digits. createBarcode
 * stores a history row and starts the result screen, and that screen's save button writes the
 * image through the content resolver.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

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
import java.util.List;
import java.util.concurrent.Executors;

import app.barcode.ui.BarcodeInputController;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeFlowTest {

    /**
     * One method serves as both setup and teardown, so the history store is empty at the start and
     * end of each test.
     */
    @Before
    @After
    public void resetStore() throws Exception {
        HistoryStoreTest.reset();
    }

    @Test
    public void createTabBarcodeButtonOpensTheBarcodeScreen() {
        Intent home = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).putExtra("from", "splash");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(ViewIds.create_barcode).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BarcodeInputActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void autoIsbnBecomesAnEan13ImageThatSavesToTheGallery() throws Exception {
        BarcodeInputActivity input = Robolectric.buildActivity(BarcodeInputActivity.class).setup().get();
        BarcodeInputController holder = input.getMInputHolder().get("AUTO");
        // This 13-digit number is detected as ISBN, which enables Next. It is still encoded as
        // EAN_13, and its history row has type 3.
        holder.dataEditText.setText("9780312663155");
        assertEquals("ISBN", holder.getType());
        assertTrue(input.toolbar.rightButton.isEnabled());
        ScreenRecorder.record(input, "barcode_input");
        input.createBarcode();

        Intent next = shadowOf(input).getNextStartedActivity();
        History history = next.getParcelableExtra("history");
        assertEquals(BarcodeFormat.EAN_13.name(), history.getFormat());
        assertEquals(3, history.getHistoryType());
        // ITF-14 maps to the plain ITF format.
        assertEquals(BarcodeFormat.ITF, BarcodeInputActivity.getBarcodeFormat("ITF-14"));
        List<History> rows = null;
        // The row appears after the call returns, so the query is retried up to 100 times, 20 ms
        // apart. Each try runs the sync repository call on a worker thread rather than the test
        // thread, which Robolectric runs as the main thread.
        for (int i = 0; i < 100 && (rows == null || rows.isEmpty()); i++, Thread.sleep(20)) {
            rows = Executors.newSingleThreadExecutor().submit(() -> DatabaseManager.getInstance().historyRepository.getByHistoryTypeSync(3)).get();
        }
        assertEquals("9780312663155", rows.get(0).getRawText());

        BarCodeResultActivity result = Robolectric.buildActivity(BarCodeResultActivity.class, next).setup().get();
        assertNotNull(result.codeBitmap);
        ScreenRecorder.record(result, "barcode_result");
        ShadowContentResolver resolver = shadowOf(result.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The shadow resolver numbers inserted rows from 1, so the gallery insert made by save
        // gets this Uri and its bytes land in written.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), written);
        result.findViewById(ViewIds.viewcode_save_btn).performClick();
        // Idling runs the save work posted to the main looper before the bytes are read.
        shadowOf(Looper.getMainLooper()).idle();
        byte[] bytes = written.toByteArray();
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Decoding the written bytes and matching the width shows that a full PNG of the code
        // bitmap was saved.
        assertEquals(result.codeBitmap.getWidth(), saved.getWidth());
    }
}
