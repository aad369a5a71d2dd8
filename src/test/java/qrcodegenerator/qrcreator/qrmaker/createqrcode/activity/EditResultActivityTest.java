/*
 * Robolectric tests for the result screen that the editor's save opens: the intent carries type,
 * text, from and a CodeBean JSON whose frame cover points to a PNG file. The screen is launched
 * with ActivityScenario, and the tests check what it stores in the history database, its verify
 * flow, download and share. The screen's work finishes in the background, so await polls a
 * condition while draining the main looper, and database reads go through off, which runs them on
 * another thread. The history store is reset before and after each test, so the counts start
 * empty.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.zxing.client.result.ParsedResultType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeFrameBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/** The created-code result screen as the editor's save opens it (type, text, from, code_bean_json). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditResultActivityTest {
    /**
     * The application context is used for files, the content resolver and the package manager.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        HistoryStoreTest.reset();
    }

    @After
    public void tearDown() throws Exception {
        HistoryStoreTest.reset();
    }

    /**
     * Writes the given bitmap to cover.png in the app's files directory and builds the same extras
     * the editor's save sends, with only the frame cover set on the bean.
     */
    private Intent resultIntent(Bitmap cover) throws Exception {
        File file = new File(app.getFilesDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CodeBean bean = new CodeBean();
        CodeFrameBean frame = new CodeFrameBean();
        frame.setCover(Uri.fromFile(file).toString());
        bean.setFrame(frame);
        return new Intent(app, EditResultActivity.class).putExtra("type", "Url")
                .putExtra("text", "https://example.com/r").putExtra("from", "home")
                .putExtra("code_bean_json", new Gson().toJson(bean));
    }

    private static <T> T off(Callable<T> read) throws Exception {
        // Runs the read on a fresh single-thread executor and blocks for its result, so database
        // queries stay off the main thread.
        return Executors.newSingleThreadExecutor().submit(read).get();
    }

    /** Lets the background tasks end and the main thread run what they posted. */
    static void await(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 20 ms, about 5 seconds; the final assertTrue turns a timeout into
        // a test failure.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static List<History> created() throws Exception {
        // History rows of type 3 are the ones this screen writes for created codes.
        return off(() -> DatabaseManager.getInstance().historyRepository.getByHistoryTypeSync(3));
    }

    @Test
    public void savesTheCodeVerifiesItAndMarksItFavourite() throws Exception {
        Intent intent = resultIntent(QrCodeUtils.renderQrCode("https://example.com/r", new CodeBean(), null, 0.5f));
        try (ActivityScenario<EditResultActivity> scenario = ActivityScenario.launch(intent)) {
            // Launching alone stores the code; the history row appears without any tap.
            await(() -> created().size() == 1);
            History row = created().get(0);
            assertEquals("https://example.com/r", row.getRawText());
            // The text is stored with the ZXing parsed type URI and the format QR_CODE.
            assertEquals(ParsedResultType.URI.ordinal(), row.getResultType());
            assertEquals("QR_CODE", row.getFormat());

            scenario.onActivity(activity -> {
                activity.findViewById(R.id.verify_qr_code).performClick();
                // Verifying is set as soon as the button is tapped, before the background decode
                // ends.
                assertTrue(activity.isVerifying());
            });
            final boolean[] verified = {false};
            // onActivity runs on the main thread, so the flag is copied out through an array to be
            // read by await.
            await(() -> {
                scenario.onActivity(activity -> verified[0] = activity.isVerified());
                return verified[0];
            });
            scenario.onActivity(activity -> {
                assertFalse(activity.isVerifying());
                assertEquals("Verified: https://example.com/r",
                        ((TextView) activity.findViewById(R.id.viewcode_text_content)).getText().toString());
                try {
                    ScreenRecorder.record(activity, "EditResultActivity");
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                // The tap must persist favourite type 1 on the same row, checked below through the
                // database.
                activity.findViewById(R.id.viewcode_btn).performClick();
            });
            await(() -> off(() -> DatabaseManager.getInstance().historyRepository
                    .getByHistoryTypeAndFavTypeSync(3, 1)).size() == 1);
        }
    }

    @Test
    public void editorSaveOpensTheResultWhichStoresTheCode() throws Exception {
        Intent edit = new Intent(app, EditActivity.class).putExtra("type", "Url")
                .putExtra("text", "https://example.com/e").putExtra("from", "home");
        EditActivity editor = org.robolectric.Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent comes from a real editor save, so the bean JSON and cover file are the ones
        // the editor produced.
        Intent result = EditActivityTest.save(editor);
        try (ActivityScenario<EditResultActivity> scenario = ActivityScenario.launch(result)) {
            scenario.onActivity(activity -> assertTrue(
                    ((android.widget.ImageView) activity.findViewById(R.id.viewcode_img_content)).getDrawable() != null));
            await(() -> created().size() == 1);
            assertEquals("https://example.com/e", created().get(0).getRawText());
            // The bean JSON from the intent is stored unchanged as the row's details.
            assertEquals(result.getStringExtra("code_bean_json"), created().get(0).getDetails());
            // Each new code counts towards the create limit.
            assertEquals(1, App.instance.userPrefs.getCreatTimes2());
        }
    }

    @Test
    public void verifyFailsOnABlankCover() throws Exception {
        // A plain white 300x300 bitmap holds no code, so decoding cannot succeed.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        try (ActivityScenario<EditResultActivity> scenario = ActivityScenario.launch(resultIntent(blank))) {
            scenario.onActivity(activity -> activity.findViewById(R.id.verify_qr_code).performClick());
            final boolean[] failed = {false};
            await(() -> {
                scenario.onActivity(activity -> failed[0] = activity.getVerifyFailed());
                return failed[0];
            });
            scenario.onActivity(activity -> {
                assertFalse(activity.isVerified());
                assertFalse(activity.isVerifying());
            });
        }
    }

    @Test
    public void downloadAsksTheSizeOnceThenWritesTheGalleryImage() throws Exception {
        App.instance.userPrefs.setImgFormat(1);
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();
        // Robolectric's resolver numbers inserted rows from 1, so the first gallery insert writes
        // into this stream.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), written);
        Intent intent = resultIntent(QrCodeUtils.renderQrCode("https://example.com/r", new CodeBean(), null, 0.5f));
        try (ActivityScenario<EditResultActivity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                activity.findViewById(R.id.download_btn).performClick();
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                dialog.findViewById(R.id.download_size_large).performClick();
                // Choosing the large size and confirming triggers the save; the flag checked below
                // shows the size prompt has been shown.
                dialog.findViewById(R.id.download_size_select).performClick();
            });
            // The save runs in the background: wait for the JPEG's end marker, not for its first bytes.
            await(() -> {
                byte[] jpeg = written.toByteArray();
                // FF D9 is the JPEG end-of-image marker; a partial write could pass a length check
                // alone.
                return jpeg.length > 2 && (jpeg[jpeg.length - 2] & 0xff) == 0xFF && (jpeg[jpeg.length - 1] & 0xff) == 0xD9;
            });
            android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
            // inJustDecodeBounds reads only the header, giving the width without decoding the
            // pixels.
            bounds.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size(), bounds);
            // The large choice writes a 2048-pixel-wide image and stores size 2.
            assertEquals(2048, bounds.outWidth);
            assertTrue(App.instance.userPrefs.getDownloadImgSizePromptShown());
            assertEquals(2, App.instance.userPrefs.getImgSize());
            // The first recorded insert carries the MIME type and the folder under Pictures.
            ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
            assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            assertEquals("Pictures/QRcode_generator/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        }
    }

    @Test
    public void shareSendsTheCover() throws Exception {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.chat";
        info.activityInfo.name = "Share";
        // Gives ACTION_SEND for images a resolvable target, so share starts a chooser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        Intent intent = resultIntent(QrCodeUtils.renderQrCode("https://example.com/r", new CodeBean(), null, 0.5f));
        try (ActivityScenario<EditResultActivity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> activity.findViewById(R.id.viewcode_share_btn).performClick());
            Intent chooser = shadowOf(app).getNextStartedActivity();
            // The chooser wraps the real send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The cover is shared through the app's fileprovider as a content URI, not as the raw
            // file path.
            assertTrue(stream.toString().startsWith("content://" + app.getPackageName() + ".fileprovider/"));
        }
    }
}
