package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;
import events.AppEventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

    private static CreateActivity open(String from) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CreateActivity.class).putExtra("from", from);
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertWentToMain(CreateActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTypedTextAsksAndQuitFromTheGuideGoesToMain() {
        CreateActivity activity = open("wel");
        ((EditText) activity.findViewById(ViewIds.input_edt)).setText("draft");
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(ViewIds.dialog_btn_secondary).performClick();
        assertFalse(dialog.isShowing());
        assertWentToMain(activity);
    }

    @Test
    public void backWithNothingTypedFromTheGuideGoesToMain() {
        CreateActivity activity = open("wel");
        activity.onBackPressed();
        assertWentToMain(activity);
    }

    @Test
    public void closeEventEndsTheScreenOpenedFromHome() {
        CreateActivity activity = open("home");
        AppEventDispatcher.dispatch(1022);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
