/*
 * Runs the add-to-picture path across three activities, each launched with the intent the one
 * before started. The result screen opens a content picker and gets a photo back. The select
 * screen's toolbar action starts the show screen and makes a gallery insert. The show screen
 * shares the image and goes home. The cover is a rendered QR code and the photo a plain 400 by 300
 * fill, both saved as PNG files.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeFrameBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/** Result screen -> pick a photo -> the code on it is saved (gallery too) -> the result is shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddToPictureTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * The history store is reset before and after each test, so every run starts empty and leaves
     * nothing for later tests.
     */
    @Before
    public void setUp() throws Exception {
        HistoryStoreTest.reset();
    }

    @After
    public void tearDown() throws Exception {
        HistoryStoreTest.reset();
    }

    /**
     * Writes the bitmap as a PNG under the app's files directory and returns a file Uri for it.
     */
    private Uri save(Bitmap bitmap, String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void photoWithTheCodeIsSavedAndShared() throws Exception {
        Uri cover = save(QrCodeUtils.renderQrCode("https://example.com/p", new CodeBean(), null, 0.3f), "cover.png");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 120, 200));
        Uri photoUri = save(photo, "photo.png");
        CodeBean bean = new CodeBean();
        bean.setFrame(new CodeFrameBean());
        // The cover Uri travels inside the CodeBean frame, serialized with Gson into
        // code_bean_json, and comes back as the data of the select screen's intent.
        bean.getFrame().setCover(cover.toString());
        Intent result = new Intent(app, EditResultActivity.class).putExtra("type", "Url")
                .putExtra("text", "https://example.com/p").putExtra("history_id", 5L)
                .putExtra("code_bean_json", new Gson().toJson(bean));

        // One-element arrays carry intents out of the lambdas, which can only capture effectively
        // final locals.
        Intent[] selectPic = new Intent[1];
        try (ActivityScenario<EditResultActivity> scenario = ActivityScenario.launch(result)) {
            scenario.onActivity(activity -> {
                activity.findViewById(R.id.viewcode_add_btn).performClick();
                Intent pick = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
                // Feeding the picker's result back with the photo Uri is what makes the result
                // screen start the select screen.
                shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photoUri));
                selectPic[0] = shadowOf(activity).getNextStartedActivity();
            });
        }
        // The select screen gets the photo as the img_uri extra and the cover as its data.
        assertEquals(EditResultSelectPicActivity.class.getName(), selectPic[0].getComponent().getClassName());
        assertEquals(photoUri.toString(), selectPic[0].getStringExtra("img_uri"));
        assertEquals(cover, selectPic[0].getData());

        Intent[] showPic = new Intent[1];
        try (ActivityScenario<EditResultSelectPicActivity> scenario = ActivityScenario.launch(selectPic[0])) {
            // Waits in real time before tapping the toolbar's child at index 2.
            Thread.sleep(600);
            scenario.onActivity(activity ->
                    ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(2).performClick());
            // Polls for up to 250 rounds of 20 ms. The sleep lets work off the main thread
            // advance, and idling runs whatever that work posts to the main looper, until the show
            // screen is started.
            for (int i = 0; i < 250 && showPic[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                scenario.onActivity(activity -> showPic[0] = shadowOf(activity).getNextStartedActivity());
            }
        }
        assertNotNull(showPic[0]);
        // The task opens the result first, then writes the gallery copy.
        for (int i = 0; i < 250 && shadowOf(app.getContentResolver()).getInsertStatements().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(EditResultShowPicActivity.class.getName(), showPic[0].getComponent().getClassName());
        // Only the first insert is read; its values carry the MediaStore relative path the copy is
        // filed under.
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/QRcode_generator/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "Share";
        // Registering a resolver entry for an image SEND to that package gives the share button a
        // target inside the test.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp"), info);
        try (ActivityScenario<EditResultShowPicActivity> scenario = ActivityScenario.launch(showPic[0])) {
            scenario.onActivity(activity -> {
                assertNotNull(activity.bitmap);
                try {
                    ScreenRecorder.record(activity, "EditResultShowPicActivity");
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                activity.findViewById(R.id.btn_share_whatsapp).performClick();
            });
            // The started intent wraps the SEND in EXTRA_INTENT; the image is passed as a content
            // Uri in EXTRA_STREAM.
            Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("com.whatsapp", send.getPackage());
            assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme().equals("content"));
            // The toolbar's home button goes back to the home screen and closes the result.
            scenario.onActivity(activity -> {
                activity.findViewById(R.id.toolbar_right_btn1).performClick();
                Intent home = shadowOf(app).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
                assertTrue(activity.isFinishing());
            });
        }
    }
}
