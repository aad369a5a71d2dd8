/*
 * Robolectric tests that drive the home screen's Scan tab the way a user would. They cover gallery
 * pictures decoded into an intent for the result screen, the refused-camera flow, the torch, zoom
 * and tap-to-focus controls, a camera frame that is copied and stored once, and a contact result's
 * fields and insert intent. Helpers render ZXing codes into PNG files, open the tab, and poll the
 * background work until a screen starts or a toast appears. The controller of each opened home
 * screen is kept in `home` so that `tearDown` can destroy it. The camera picture property is
 * cleared after every test so it cannot feed a later test's camera.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executors;

import app.resources.StringResourceIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.MainActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepositoryImpl;

/**
 * Native graphics mode gives the bitmaps real pixel data, which the PNG pictures and the decoding
 * of them rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset history store, so the row counts `scanRows` waits for
        // belong to this test alone.
        HistoryStoreTest.reset();
        App.instance.userPrefs.setNewFirstCodeId(3);
        // Granting the camera up front lets `openScanTab` bind the camera straight away; the
        // refused-camera test denies it again for itself.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * This is the controller of the home screen opened last. It stays null when a test opens none,
     * which is why `tearDown` checks it.
     */
    private ActivityController<MainActivity> home;

    @After
    public void tearDown() throws Exception {
        // Destroying the home screen ends the camera binding and its frames.
        if (home != null) home.pause().stop().destroy();
        // Only the camera-scan test sets this property, and it must not go on feeding that picture
        // to the cameras of later tests.
        System.clearProperty(ProcessCameraProvider.PICTURE_PROPERTY);
        HistoryStoreTest.reset();
    }

    /** A picture file of the code (or a blank one for a null text). */
    private static File picture(String name, String text, BarcodeFormat format, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        // Every pixel starts as opaque white, so a null text gives a blank picture; in that case
        // `format` is never read and may be null.
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        if (text != null) {
            // The matrix is asked for at the picture's size, and the loop reads only its first
            // width-by-height cells, turning each dark cell into one opaque black pixel.
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) pixels[y * width + x] = 0xFF000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // The picture is written as name.png in the app's files directory, so reusing a name
        // overwrites the earlier picture.
        File file = new File(App.instance.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoder sees exactly the pixels drawn above; the quality
            // argument has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Home, then the Scan tab, as a user reaches it. */
    private MainActivity openScanTab() {
        // `setup()` takes the activity through create, start and resume. The tab click and the
        // looper idle then let the fragment's posted work, such as the camera binding, run.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = home.get();
        activity.findViewById(ViewIds.group_3rd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the background work and the main thread run until the activity starts a screen (null after 10 s). */
    private static Intent awaitStarted(MainActivity activity) throws Exception {
        // The loop makes at most 200 passes of 50 ms each, which is the 10 s limit. A toast ends
        // the wait early with null, which is how a picture without a code is detected quickly.
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadow.getNextStartedActivity();
            if (started != null) return started;
            // The latest toast stays set for the rest of the test. Any scan expected to open a
            // screen must therefore come before the scan that raises the toast.
            if (ShadowToast.getLatestToast() != null) return null;
            Thread.sleep(50);
        }
        return null;
    }

    private static Intent scanFromGallery(MainActivity activity, File file) throws Exception {
        activity.findViewById(ViewIds.scan_from_img).performClick();
        // The gallery button has to start a GET_CONTENT pick for a result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The same pick intent is also queued among the plain started activities. Draining it here
        // keeps `awaitStarted` from returning the picker instead of the result screen.
        shadowOf(activity).getNextStartedActivity();
        // The picture file's URI is delivered as the picked image with RESULT_OK, as a gallery app
        // would return it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return awaitStarted(activity);
    }

    /**
     * The started intent must target `ScanResultActivity`. Its "history" extra must carry the raw
     * text, the ZXing format's name, the parsed type's ordinal and the given history type. The
     * extra is returned for further checks.
     */
    private static History assertOpensResult(Intent started, String text, BarcodeFormat format, ParsedResultType type, int historyType) {
        assertNotNull(started);
        assertEquals(ScanResultActivity.class.getName(), started.getComponent().getClassName());
        History history = started.getParcelableExtra("history");
        assertEquals(text, history.getRawText());
        assertEquals(format.name(), history.getFormat());
        assertEquals(type.ordinal(), history.getResultType());
        assertEquals(historyType, history.getHistoryType());
        return history;
    }

    @Test
    public void galleryPicturesOpenTheirResultsAndAPictureWithoutACodeSaysSo() throws Exception {
        MainActivity activity = openScanTab();
        assertOpensResult(scanFromGallery(activity, picture("url", "https://example.com/scan", BarcodeFormat.QR_CODE, 300, 300)),
                "https://example.com/scan", BarcodeFormat.QR_CODE, ParsedResultType.URI, -1);
        String wifi = "WIFI:S:HomeNet;T:WPA;P:secret123;;";
        assertOpensResult(scanFromGallery(activity, picture("wifi", wifi, BarcodeFormat.QR_CODE, 300, 300)),
                wifi, BarcodeFormat.QR_CODE, ParsedResultType.WIFI, -1);
        // A 300 by 120 picture suits the wide, short shape of an EAN-13 bar code, and the digits
        // parse as a product.
        assertOpensResult(scanFromGallery(activity, picture("ean", "5901234123457", BarcodeFormat.EAN_13, 300, 120)),
                "5901234123457", BarcodeFormat.EAN_13, ParsedResultType.PRODUCT, -1);

        // The blank picture starts no screen and raises the toast, so `awaitStarted` returns null.
        assertNull(scanFromGallery(activity, picture("blank", null, null, 300, 300)));
        assertEquals(activity.getString(StringResourceIds.toast_scan_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCameraIsExplainedAndGrantingItInTheSettingsStartsTheScanner() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MainActivity activity = openScanTab();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The denial is fed back through the same request code and permissions that the tab asked
        // for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The preference flag is read straight from its delegate and shows that the rationale was
        // recorded as requested.
        assertTrue((Boolean) App.instance.userPrefs.cameraPermissionRationaleRequested.getValue(null, null));
        ScanFragment fragment = activity.scanFragment;
        assertTrue(fragment.cameraPermissionDialog.isShowing());

        // Pressing deny in the dialog leaves the hint showing the camera-permission message
        // instead of the scan hint.
        fragment.cameraPermissionDialog.findViewById(ViewIds.permission_deny).performClick();
        TextView hint = activity.findViewById(ViewIds.scan_hint);
        assertEquals(activity.getString(StringResourceIds.permission_request_camera_msg), hint.getText().toString());

        // Asked again on the tab's next showing; "allow" now sends the user to the settings.
        activity.findViewById(ViewIds.group_1st).performClick();
        activity.findViewById(ViewIds.group_3rd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the rationale has been recorded, pressing allow opens a settings screen instead of
        // asking the system again.
        fragment.cameraPermissionDialog.findViewById(ViewIds.permission_allow).performClick();
        assertEquals("com.android.setting.ACTION_GET_PERMISSION_DETAILS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // `onResume` is called directly, as returning from the settings screen would trigger it.
        // With the permission now granted, the scan hint comes back and a camera is bound.
        fragment.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(StringResourceIds.scan_view_hint1), hint.getText().toString());
        assertNotNull(fragment.cameraController.camera);
    }

    @Test
    public void torchZoomAndTapToFocusDriveTheCamera() {
        MainActivity activity = openScanTab();
        ScanFragment fragment = activity.scanFragment;
        // Each click flips both the button's selected state and the controller's torch, so two
        // clicks leave both off.
        fragment.torchButton.performClick();
        assertTrue(fragment.torchButton.isSelected() && fragment.cameraController.isTorchOn());
        fragment.torchButton.performClick();
        assertFalse(fragment.torchButton.isSelected() || fragment.cameraController.isTorchOn());

        // The ratio is kept in the camera's range (1x to 4x here) and shown x10 on the bar.
        fragment.cameraController.setZoomRatio(12f);
        // 12f is clamped to 4 and shown as 40. Below, 0.5f is raised to 1 and shown as 10.
        assertEquals(40, fragment.progressBar.getProgress());
        fragment.cameraController.setZoomRatio(0.5f);
        assertEquals(10, fragment.progressBar.getProgress());

        View preview = activity.findViewById(ViewIds.previewView);
        // A tap must lift within 150 ms of wall time: a first one slowed by class loading may miss it.
        for (int i = 0; i < 3 && fragment.cameraController.camera.getCameraControl().lastFocus == null; i++) {
            long now = android.os.SystemClock.uptimeMillis();
            // The down and up events share one timestamp and lie 2 px apart on the preview.
            preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
            preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12f, 10f, 0));
        }
        // The tap reached the camera control as a focus request, and the viewfinder recorded when
        // it was touched.
        assertNotNull(fragment.cameraController.camera.getCameraControl().lastFocus);
        assertTrue(fragment.cameraController.viewfinderView.touchTime > 0);
    }

    /** The result screen as the started intent opens it. */
    private static ScanResultActivity openResult(Intent started) {
        // The result screen is built from the started intent and taken through setup, as the app
        // would open it.
        return Robolectric.buildActivity(ScanResultActivity.class, started).setup().get();
    }

    /** The stored type-1 rows, waited for until there are [count] (at most 10 s). */
    private static List<History> scanRows(int count) throws Exception {
        HistoryRepositoryImpl repository = (HistoryRepositoryImpl) DatabaseManager.getInstance().historyRepository;
        List<History> rows = null;
        for (int i = 0; i < 200; i++) {
            // The synchronous query runs on a separate single-thread executor, and the test waits
            // for its result.
            rows = Executors.newSingleThreadExecutor().submit(() -> repository.getByHistoryTypeSync(1)).get();
            // The query is repeated up to 200 times, 50 ms apart. The last list is returned even
            // if it is still short, so callers must assert its size themselves.
            if (rows.size() >= count) break;
            Thread.sleep(50);
        }
        return rows;
    }

    @Test
    public void aCameraScanIsProcessedAndStoredOnceByTheResultScreen() throws Exception {
        // With auto-copy on, opening the result screen should put the raw text on the clipboard.
        App.instance.userPrefs.setAutoCopy(true);
        File file = picture("camera", "https://example.com/camera", BarcodeFormat.QR_CODE, 300, 300);
        // The camera is fed this picture through the system property, so the scan starts without
        // any click.
        System.setProperty(ProcessCameraProvider.PICTURE_PROPERTY, file.getPath());
        MainActivity activity = openScanTab();
        Intent started = awaitStarted(activity);
        assertOpensResult(started, "https://example.com/camera", BarcodeFormat.QR_CODE, ParsedResultType.URI, -1);
        openResult(started);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/camera", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The first call waits for the row that the result screen writes.
        scanRows(1);
        // Only the result screen stores it: no second row follows.
        Thread.sleep(300);
        // After the pause, the second read would show a duplicate row if another part of the app
        // had stored the scan too.
        List<History> rows = scanRows(1);
        assertEquals(1, rows.size());
        assertEquals("https://example.com/camera", rows.get(0).getRawText());
        assertEquals(ParsedResultType.URI.ordinal(), rows.get(0).getResultType());
    }

    @Test
    public void aScannedContactShowsItsFieldsAndAddsThemAsAContact() throws Exception {
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nN:Lindqvist;Maren\nTEL:+46701234567\nEMAIL:maren@example.com\nORG:Harbour Trams\nEND:VCARD";
        MainActivity activity = openScanTab();
        // The longer vCard text is drawn on a 400 by 400 picture.
        Intent started = scanFromGallery(activity, picture("vcard", vcard, BarcodeFormat.QR_CODE, 400, 400));
        assertOpensResult(started, vcard, BarcodeFormat.QR_CODE, ParsedResultType.ADDRESSBOOK, -1);
        ScanResultActivity result = openResult(started);
        assertEquals("Contact", ((TextView) result.findViewById(ViewIds.result_type_title)).getText().toString());
        StringBuilder shown = new StringBuilder();
        // Each child of the info container is a TextView holding one field. The children are
        // joined with newlines so their order is checked as well.
        for (int i = 0; i < result.infoContainer.getChildCount(); i++) {
            shown.append(((TextView) result.infoContainer.getChildAt(i)).getText()).append('\n');
        }
        // The N field's family;given order is shown as the given name followed by the family name.
        assertEquals("Name: Maren Lindqvist\nPhone: +46701234567\nEmail: maren@example.com\nCompany: Harbour Trams\n", shown.toString());

        // The third cell of the action grid is the add-contact action, and its second child holds
        // the label.
        android.view.ViewGroup add = (android.view.ViewGroup) result.actionGrid.getChildAt(2);
        assertEquals("Add contact", ((TextView) add.getChildAt(1)).getText().toString());
        add.performClick();
        // The insert intent carries each vCard field under the ContactsContract insert extra that
        // matches it.
        Intent insert = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, insert.getAction());
        assertEquals("Maren Lindqvist", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+46701234567", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("maren@example.com", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("Harbour Trams", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
    }
}
