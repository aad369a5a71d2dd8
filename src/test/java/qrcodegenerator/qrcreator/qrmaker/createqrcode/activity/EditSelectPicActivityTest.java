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

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;

/** The crop screen: ✓ returns the cropped picture's file, back returns nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditSelectPicActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private Intent pick() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(app, EditSelectPicActivity.class).putExtra("img_uri", Uri.fromFile(file).toString());
    }

    @Test
    public void checkReturnsTheCroppedPicture() throws Exception {
        try (ActivityScenario<EditSelectPicActivity> scenario = ActivityScenario.launchActivityForResult(pick())) {
            float[] share = new float[1];
            boolean[] done = new boolean[1];
            scenario.onActivity(activity -> {
                RectF image = activity.cropView.imageRect, crop = activity.cropView.cropRect;
                assertTrue(image.contains(crop) && !crop.isEmpty());
                share[0] = crop.width() / image.width();
                ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(2).performClick();
            });
            for (int i = 0; i < 250 && !done[0]; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                scenario.onActivity(activity -> done[0] = activity.isFinishing());
            }
            Instrumentation.ActivityResult result = scenario.getResult();
            assertEquals(Activity.RESULT_OK, result.getResultCode());
            Uri uri = result.getResultData().getData();
            Bitmap cropped = BitmapFactory.decodeFile(uri.getPath());
            assertEquals(400 * share[0], cropped.getWidth(), 2);
            assertEquals(cropped.getWidth(), cropped.getHeight());
            assertEquals(Color.RED, cropped.getPixel(0, 0));
        }
    }

    @Test
    public void backReturnsCanceled() throws Exception {
        try (ActivityScenario<EditSelectPicActivity> scenario = ActivityScenario.launchActivityForResult(pick())) {
            scenario.onActivity(activity -> ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0).performClick());
            assertEquals(Activity.RESULT_CANCELED, scenario.getResult().getResultCode());
        }
    }
}
