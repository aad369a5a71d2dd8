/*
 * Opens the in-app browser the way the scan result screen does. A History is shown on the result
 * screen, the button with the given label is tapped, and the intent it started is used to build
 * the browser. The tests check the address the WebView loaded, the toolbar title, the copy entry
 * of the overflow menu, and the address a book search loads for an ISBN scan.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.fakes.RoboMenuItem;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/** The in-app browser as the scan result's buttons open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanWebActivityTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    @After
    public void reset() throws Exception {
        // Clears the history store and the static QrCodeUtils fields around each test, so the
        // result screen starts from the given scan alone.
        HistoryStoreTest.reset();
        QrCodeUtils.lastHistory = null;
        QrCodeUtils.cachedBitmap = null;
    }

    /** Scans [rawText], taps the result's button [label] and opens the browser on the intent it started. */
    private ScanWebActivity openFromResult(String rawText, BarcodeFormat format, String label) {
        History history = new History();
        history.setRawText(rawText);
        history.setFormat(format.name());
        history.setTime(1700000000000L);
        // setup runs the result screen's whole start, which builds its action buttons from the
        // scan.
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class,
                new Intent(app, ScanResultActivity.class).putExtra("history", (android.os.Parcelable) history)).setup().get();
        for (int i = 0; i < result.actionGrid.getChildCount(); i++) {
            ViewGroup button = (ViewGroup) result.actionGrid.getChildAt(i);
            // Buttons are matched by the text of child 1, their label, as on the result screen.
            if (((TextView) button.getChildAt(1)).getText().toString().equals(label)) {
                button.performClick();
                Intent web = shadowOf(result).getNextStartedActivity();
                // Fails here if the button started anything other than the browser, before the
                // browser is built.
                assertEquals(ScanWebActivity.class.getName(), web.getComponent().getClassName());
                return Robolectric.buildActivity(ScanWebActivity.class, web).setup().get();
            }
        }
        // Reached only when no button carries the label.
        throw new AssertionError("no button " + label);
    }

    @Test
    public void scannedUrlLoadsInTheBrowserWhoseMenuCopiesTheLink() throws Exception {
        ScanWebActivity web = openFromResult("https://example.com/page", BarcodeFormat.QR_CODE, "Open");
        // The shadow WebView records the last address passed to loadUrl; the browser loads the
        // scanned address unchanged and shows it as its title.
        assertEquals("https://example.com/page", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("https://example.com/page", web.toolbar.titleView.getText().toString());
        ScreenRecorder.record(web, "scan_web");

        View option = web.findViewById(R.id.toolbar_right_btn1);
        option.performClick();
        // The listener is called directly with a RoboMenuItem carrying item_copy, in place of a
        // tap on the popup's copy entry, which the test never displays.
        new ScanWebMenuListener(web, option).onMenuItemClick(new RoboMenuItem(R.id.item_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy entry puts the loaded address on the clipboard.
        assertEquals("https://example.com/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bookSearchOpensTheBrowserOnTheBookSearch() {
        ScanWebActivity web = openFromResult("9780306406157", BarcodeFormat.EAN_13, "Book search");
        // A book search on an ISBN scan loads a search address built from the number with an
        // "isbn" prefix.
        assertEquals("http://books.google.com/books?vid=isbn9780306406157", shadowOf(web.webView).getLastLoadedUrl());
    }
}
