/*
 * Robolectric tests of the crop screen and of the editor's own-picture background path that runs
 * through it. pick() writes a 400×200 PNG into filesDir and builds the launch intent with its file
 * URI under "img_uri". crop() runs that screen for a result and waits for it to finish. The first
 * two tests check the ✓ and back results. The third drives EditActivity from gallery pick through
 * crop to a changed preview, then, with a purchase registered in BillingClient, saves and checks
 * that the picture is copied and that the stored design names the copy; it clears the history
 * store and the test purchases in a finally block.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.GraphicsMode;

import adapter.ColorAdapter;
import app.vip.BillingManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;

/** The crop screen: ✓ returns the cropped picture's file, back returns nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditSelectPicActivityTest {
    /**
     * The application context serves as the base of every file path and as the context of every
     * intent built here.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Runs the crop screen on [pick] and taps ✓; returns its result. */
    private static Instrumentation.ActivityResult crop(Intent pick) throws Exception {
        // Launching for a result is what lets getResult() return the finished screen's code and
        // data; try-with-resources closes the scenario even when an assertion throws.
        try (ActivityScenario<EditSelectPicActivity> scenario = ActivityScenario.launchActivityForResult(pick)) {
            // A one-element array because the lambda below cannot assign to a local variable.
            boolean[] done = new boolean[1];
            // The toolbar's third child is tapped as the ✓; a change in the toolbar's child order
            // would break this index.
            scenario.onActivity(activity -> ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(2).performClick());
            // The crop work does not finish within the click, so this polls at most 250 times, 20
            // ms apart (about 5 s), idling the main looper each time so posted results run. The
            // scenario's result is returned whether or not the activity reached finishing.
            for (int i = 0; i < 250 && !done[0]; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                scenario.onActivity(activity -> done[0] = activity.isFinishing());
            }
            return scenario.getResult();
        }
    }

    private Intent pick() throws Exception {
        // The picture is 400 wide and 200 high: columns 0–99 are blue and columns 100–399 are red,
        // so a red pixel at a crop's left edge shows that the crop began at x ≥ 100.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 200; y++) photo.setPixel(x, y, Color.BLUE);
        }
        File file = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the decoded pixels match
            // exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each call overwrites the same photo.png, so every intent from pick() points at identical
        // content.
        return new Intent(app, EditSelectPicActivity.class).putExtra("img_uri", Uri.fromFile(file).toString());
    }

    @Test
    public void checkReturnsTheCroppedPicture() throws Exception {
        // Holds the crop rectangle's width as a fraction of the displayed image's width, read from
        // a first launch so the result of a second, independent launch can be sized against it.
        float[] share = new float[1];
        try (ActivityScenario<EditSelectPicActivity> scenario = ActivityScenario.launchActivityForResult(pick())) {
            scenario.onActivity(activity -> {
                RectF image = activity.cropView.imageRect, crop = activity.cropView.cropRect;
                // The initial crop must be non-empty and lie wholly inside the image as shown on
                // screen.
                assertTrue(image.contains(crop) && !crop.isEmpty());
                share[0] = crop.width() / image.width();
            });
        }
        Instrumentation.ActivityResult result = crop(pick());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(result.getResultData().getData().getPath());
        // The crop is expected to cover the same fraction of the 400-pixel source, within 2 px for
        // rounding; for example, a share of 0.5 expects a width of 200 ± 2.
        assertEquals(400 * share[0], cropped.getWidth(), 2);
        // The result must be square. With a 200-pixel side centred in a 400-pixel width, it spans
        // x = 100…299, which is all red.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The centred square starts right of the blue band.
        assertEquals(Color.RED, cropped.getPixel(0, 0));
    }

    @Test
    public void backReturnsCanceled() throws Exception {
        try (ActivityScenario<EditSelectPicActivity> scenario = ActivityScenario.launchActivityForResult(pick())) {
            // The toolbar's first child acts as back, and the finished screen must report
            // RESULT_CANCELED.
            scenario.onActivity(activity -> ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0).performClick());
            assertEquals(Activity.RESULT_CANCELED, scenario.getResult().getResultCode());
        }
    }

    @Test
    public void pictureForTheBackgroundChangesThePreview() throws Exception {
        Intent intent = new Intent(app, EditActivity.class)
                .putExtra("type", "url").putExtra("text", "https://example.com/shop").putExtra("from", "home");
        // setup() drives the editor to resumed; the idle below lets posted work draw the first
        // preview before it is sampled.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Bitmap before = activity.codeEditView.getCodeBitmap();
        // Opens the colour panel, whose fragment holds the background picture list.
        activity.findViewById(R.id.item_edit_btn_color).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.colorFragment.getView().findViewById(R.id.rv_back_pic1);
        // The list is measured and laid out at 2000×200 so its rows exist as children;
        // getChildAt(i) is then taken to match adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        List<?> items = ((ColorAdapter) list.getAdapter()).items;
        // Taps every row whose picture name is "add", the entry that starts the gallery.
        for (int i = 0; i < items.size(); i++) {
            if ("add".equals(((CodeBackBean) items.get(i)).getPicName())) list.getChildAt(i).performClick();
        }
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Intent select = pick();
        // Answers the gallery with the file from pick(), as a picker would; the editor is then
        // expected to start the crop screen.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(select.getStringExtra("img_uri"))));
        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditSelectPicActivity.class.getName(), cropIntent.getComponent().getClassName());
        // The crop screen is run on its own through crop(), and its code and data are handed back
        // to the editor as if it had returned.
        Instrumentation.ActivityResult result = crop(cropIntent);
        shadowOf(activity).receiveResult(cropIntent, result.getResultCode(), result.getResultData());
        ShadowLooper.idleMainLooper();
        // The background's picture name becomes the cropped file's URI string.
        assertEquals(result.getResultData().getData().toString(), activity.currentCode.getBackground().getPicName());
        Bitmap after = activity.codeEditView.getCodeBitmap();
        // Pixel (1, 1) changes from white to red because the cropped square starts in the red part
        // of the source.
        assertEquals(Color.WHITE, before.getPixel(1, 1));
        assertEquals(Color.RED, after.getPixel(1, 1));

        // A subscriber commits the own picture and saves: the picture is copied to filesDir/custom/
        // and the stored design names the copy.
        HistoryStoreTest.reset();
        // Registers a single purchase with BillingClient; the finally block resets this so later
        // tests run unsubscribed.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"vip_yearly\",\"purchaseTime\":1000,\"purchaseState\":0,\"acknowledged\":true}", "")));
        // Connecting lets BillingManager read the registered purchase; the looper idle delivers
        // its callbacks before the commit.
        new BillingManager(activity).ensureConnected();
        ShadowLooper.idleMainLooper();
        // The toolbar's last child is tapped to commit the picture.
        activity.toolbarView.getChildAt(activity.toolbarView.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        Intent saved = EditActivityTest.save(activity);
        String picName = new Gson().fromJson(saved.getStringExtra("code_bean_json"), CodeBean.class).getBackground().getPicName();
        // The saved picture name is a file URI, and its path must be directly inside
        // filesDir/custom.
        File copy = new File(Uri.parse(picName).getPath());
        assertEquals(new File(app.getFilesDir(), "custom"), copy.getParentFile());
        assertTrue(copy.exists());
        // Launching the result screen with the saved intent stores the design. The assertion waits
        // for exactly one created row and requires its details to name the same copy.
        try (ActivityScenario<EditResultActivity> scenario = ActivityScenario.launch(saved)) {
            EditResultActivityTest.await(() -> EditResultActivityTest.created().size() == 1);
            assertEquals(picName, new Gson().fromJson(EditResultActivityTest.created().get(0).getDetails(), CodeBean.class)
                    .getBackground().getPicName());
        } finally {
            BillingClient.setTestPurchases(null);
            HistoryStoreTest.reset();
        }
    }
}
