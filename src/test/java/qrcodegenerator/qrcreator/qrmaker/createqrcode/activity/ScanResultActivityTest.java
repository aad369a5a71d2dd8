/*
 * Tests the scan result screen built from a History: its type title, info rows and action buttons,
 * and what each button starts. It also covers the auto copy and auto open settings, the background
 * tasks that draw the barcode and store the classified scan, and the factory that maps raw text to
 * a result handler. The helpers read the screen by its structure: infoContainer holds one TextView
 * per row, and each child of actionGrid is a ViewGroup whose child 1 is its label. Asynchronous
 * results are checked with await, which polls while idling the main looper.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import base.common.util.AppUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import scanresult.AddressBookResultHandler;
import scanresult.BookResult;
import scanresult.CalendarResultHandler;
import scanresult.EmailResultHandler;
import scanresult.GeoResultHandler;
import scanresult.ProductResult;
import scanresult.ResultHandler;
import scanresult.SmsResult;
import scanresult.TelResultHandler;
import scanresult.TextResultHandler;
import scanresult.UriResultHandler;
import scanresult.WifiResultHandler;

/** The scan result screen as the scanner and the history lists open it (extra "history" or QrCodeUtils.lastHistory). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanResultActivityTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    @After
    public void reset() throws Exception {
        // Run before and after every test, so a scan or bitmap from one test cannot feed the next.
        HistoryStoreTest.reset();
        QrCodeUtils.lastHistory = null;
        QrCodeUtils.cachedBitmap = null;
    }

    /** A fresh scan as ZXing gives it (historyType -1: not yet classified nor saved). */
    private static History scanned(String rawText, BarcodeFormat format) {
        History history = new History();
        history.setRawText(rawText);
        // The format is stored as the ZXing enum name, for example "QR_CODE"; the time is a fixed
        // value.
        history.setFormat(format.name());
        history.setTime(1700000000000L);
        return history;
    }

    private ScanResultActivity open(History history) {
        Intent intent = new Intent(app, ScanResultActivity.class);
        // With a null history the extra is left out, so the screen must fall back to
        // QrCodeUtils.lastHistory or close.
        if (history != null) intent.putExtra("history", (android.os.Parcelable) history);
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    private static String text(ScanResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String info(ScanResultActivity activity) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < activity.infoContainer.getChildCount(); i++) {
            // Each row adds its text and a newline, so the rows "x" and "" read "x\n\n".
            rows.append(((TextView) activity.infoContainer.getChildAt(i)).getText()).append('\n');
        }
        return rows.toString();
    }

    /** Taps the action button whose label is [label], and returns the intent it started (or null). */
    private static Intent tap(ScanResultActivity activity, String label) {
        for (int i = 0; i < activity.actionGrid.getChildCount(); i++) {
            ViewGroup button = (ViewGroup) activity.actionGrid.getChildAt(i);
            // Buttons are matched by the exact text of child 1, their label.
            if (((TextView) button.getChildAt(1)).getText().toString().equals(label)) {
                button.performClick();
                // getNextStartedActivity returns the oldest start not yet read, so starts made
                // before the tap must be read first; it returns null when nothing was started.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // Reached only when no button carries the label.
        throw new AssertionError("no button " + label);
    }

    private static String labels(ScanResultActivity activity) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < activity.actionGrid.getChildCount(); i++) {
            // Labels are joined with a trailing '|', for example "Share|Copy|Open|".
            all.append(((TextView) ((ViewGroup) activity.actionGrid.getChildAt(i)).getChildAt(1)).getText()).append('|');
        }
        return all.toString();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 250 tries 20 ms apart, about five seconds; the final call asserts, so a condition
        // that is still false fails the test.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private String clipboard() {
        // Reads the text of the first item of the primary clip; the test fails if nothing was
        // copied.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void urlScanIsSavedCopiedAndOpened() throws Exception {
        // Both settings are set before the screen opens, because the screen acts on them while it
        // starts.
        App.instance.userPrefs.setAutoCopy(true);
        App.instance.userPrefs.setAutoOpenUrl(true);
        ScanResultActivity activity = open(scanned("https://example.com/page", BarcodeFormat.QR_CODE));
        // The settings' auto open and auto copy apply to a new scan.
        Intent autoOpen = shadowOf(activity).getNextStartedActivity();
        // Reading the auto-open intent first lets the later tap on Open return its own intent.
        assertEquals(ScanWebActivity.class.getName(), autoOpen.getComponent().getClassName());
        assertEquals(Uri.parse("https://example.com/page"), autoOpen.getData());
        assertEquals("https://example.com/page", clipboard());

        assertEquals("Website", text(activity, R.id.result_type_title));
        assertTrue(info(activity).startsWith("https://example.com/page\n"));
        // A URL result offers exactly these three buttons, in this order.
        assertEquals("Share|Copy|Open|", labels(activity));
        ScreenRecorder.record(activity, "scan_result_url");
        Intent open = tap(activity, "Open");
        assertEquals(ScanWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.parse("https://example.com/page"), open.getData());
        Intent share = tap(activity, "Share");
        // The chooser's inner intent carries the shared text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://example.com/page", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // ScanResultRunnable kind 1 stores the classified scan.
        List<History>[] rows = new List[1];
        await(() -> {
            // A new single-thread executor runs the synchronous query off the test thread, and
            // get() waits for it; await repeats this until the store holds exactly one row of
            // history type 1.
            rows[0] = Executors.newSingleThreadExecutor().submit(() -> DatabaseManager.getInstance().historyRepository.getByHistoryTypeSync(1)).get();
            return rows[0].size() == 1;
        });
        // The stored row keeps the ZXing parsed type as its ordinal and the address as its display
        // text.
        assertEquals(ParsedResultType.URI.ordinal(), rows[0].get(0).getResultType());
        assertEquals("https://example.com/page", rows[0].get(0).getDisplay());
        // The screen's history item carries the id the store assigned, which is positive once the
        // row is saved.
        assertTrue(activity.historyItem.getId() > 0);
    }

    @Test
    public void wifiFromLastHistoryCopiesThePasswordAndJoinsTheNetwork() throws Exception {
        QrCodeUtils.lastHistory = scanned("WIFI:S:HomeNet;T:WPA;P:secret123;;", BarcodeFormat.QR_CODE);
        // With no extra, the screen reads the scan from QrCodeUtils.lastHistory.
        ScanResultActivity activity = open(null);
        assertEquals("Wi-Fi", text(activity, R.id.result_type_title));
        // The parsed Wi-Fi fields show as four rows; "Hidden" reads "No" for this text, which has
        // no H field.
        assertEquals("Network name: HomeNet\nSecurity: WPA\nPassword: secret123\nHidden: No\n", info(activity));
        assertEquals("Share|Copy|Copy password|Connect|", labels(activity));
        ScreenRecorder.record(activity, "scan_result_wifi");

        tap(activity, "Copy password");
        assertEquals("secret123", clipboard());
        // Connecting is asynchronous, so the test waits until WifiManager lists a configured
        // network.
        tap(activity, "Connect");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        await(() -> !wifi.getConfiguredNetworks().isEmpty());
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        // WifiConfiguration takes the SSID and the key wrapped in double quotes, and a WPA network
        // uses WPA_PSK key management.
        assertEquals("\"HomeNet\"", joined.SSID);
        assertEquals("\"secret123\"", joined.preSharedKey);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
    }

    @Test
    public void ean13ShowsItsNumberDrawsTheBarcodeAndSearchesTheWeb() throws Exception {
        ScanResultActivity activity = open(scanned("4006381333931", BarcodeFormat.EAN_13));
        // A product code shows its number and then an empty row.
        assertEquals("4006381333931\n\n", info(activity));
        assertEquals("Share|Copy|Web search|Product search|Amazon|eBay|", labels(activity));
        // A barcode result gets the "View barcode" card.
        assertEquals("View barcode", text(activity, R.id.result_viewcode_text));
        assertEquals(View.VISIBLE, activity.actionCard.getVisibility());
        // ScanResultRunnable kind 0 draws the barcode, event 1001 puts it on the code card.
        await(() -> QrCodeUtils.cachedBitmap != null);
        // The drawn barcode is one third as tall as codeSize; for example, a codeSize of 900 gives
        // a height of 300.
        assertEquals(activity.codeSize / 3, QrCodeUtils.cachedBitmap.getHeight());
        ScreenRecorder.record(activity, "scan_result_ean13");

        Intent search = tap(activity, "Web search");
        assertEquals(ScanWebActivity.class.getName(), search.getComponent().getClassName());
        // Web search opens the in-app browser with the number as SearchManager.QUERY.
        assertEquals("4006381333931", search.getStringExtra(SearchManager.QUERY));
        Intent ebay = tap(activity, "eBay");
        // The last marketplace button opens a search address with the number as its query
        // parameter.
        assertEquals(Uri.parse("https://www.ebay.com/sch/i.html?_nkw=4006381333931"), ebay.getData());
    }

    @Test
    public void withoutAHistoryTheScreenCloses() {
        // Neither the extra nor lastHistory is set, so the screen finishes at once.
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void factoryPicksTheHandlerOfTheResultType() {
        // The activity serves only as the factory's context; its own scan plays no part.
        ScanResultActivity activity = open(scanned("hello", BarcodeFormat.QR_CODE));
        Object[][] cases = {
                {"https://www.youtube.com/watch?v=1", UriResultHandler.class},
                {"WIFI:S:Cafe;T:nopass;;", WifiResultHandler.class},
                {"tel:+15551234567", TelResultHandler.class},
                {"mailto:someone@example.com", EmailResultHandler.class},
                {"smsto:+15551234567:hi", SmsResult.class},
                {"geo:48.85,2.35", GeoResultHandler.class},
                {"BEGIN:VEVENT\nSUMMARY:Meeting\nDTSTART:20250101T100000Z\nEND:VEVENT", CalendarResultHandler.class},
                {"MECARD:N:Doe,John;TEL:5551234;;", AddressBookResultHandler.class},
                {"hello", TextResultHandler.class},
        };
        for (Object[] c : cases) {
            // Each case builds a ZXing Result from the text alone; the raw text is the assertion
            // message, so a failure names its case.
            ResultHandler handler = AppUtils.createResultHandler(activity, new Result((String) c[0], null, null, BarcodeFormat.QR_CODE));
            assertEquals((String) c[0], c[1], handler.getClass());
        }
        // The URI kind follows the address (URIResultHandler$URI_TYPE.YOUTUBE).
        assertEquals(2, AppUtils.createResultHandler(activity,
                new Result("https://www.youtube.com/watch?v=1", null, null, BarcodeFormat.QR_CODE)).getUriTypeIndex());
        // An ordinary EAN-13 gives a product handler, while one starting with 978, an ISBN, gives
        // a book handler.
        ResultHandler product = AppUtils.createResultHandler(activity, new Result("4006381333931", null, null, BarcodeFormat.EAN_13));
        assertEquals(ProductResult.class, product.getClass());
        assertEquals(BookResult.class, AppUtils.createResultHandler(activity,
                new Result("9780306406157", null, null, BarcodeFormat.EAN_13)).getClass());
    }
}
