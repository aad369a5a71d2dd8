/*
 * Checks the new-templates dialog that the home screen shows on start. It appears for unseen codes
 * and stores the first code id. It opens the input screen for a free template and the paywall for
 * a VIP one, and it stays away on the next start with the same first code. The helper waits for
 * the app's cached executor to finish its tasks and then idles the main looper, so the work that
 * background start-up tasks posted has reached the screen.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ThreadPoolExecutor;

import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;

@RunWith(RobolectricTestRunner.class)
public class NewTemplateDialogTest {

    /** Starts home and waits for its start-up tasks (MainTaskRunnable 1, 0, 2) to post their work. */
    private static MainActivity startHome() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast assumes the cached executor is a ThreadPoolExecutor, whose task counts let the
        // loop see when the submitted work is done.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) App.instance.getCachedExecutor();
        // Polls for at most 500 × 10 ms, about five seconds, then carries on regardless; the idle
        // below runs what the finished tasks posted.
        for (int i = 0; i < 500 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newCodesInTab1002ShowTheDialogOnceAndATemplateOpensTheInput() throws Exception {
        // The sample's tab 1002 lists templates 3 (VIP) and 2; nothing was seen yet.
        MainActivity activity = startHome();
        assertTrue(activity.customDialog.isShowing());
        // Showing the dialog records 3, the tab's first code, as seen.
        assertEquals(3L, App.instance.userPrefs.getNewFirstCodeId());
        RecyclerView list = activity.customDialog.findViewById(ViewIds.dialog_temp_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 400);

        // Position 1 holds template 2, which the input screen receives as Gson JSON in
        // "code_bean_json".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent input = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals("template_dialog", input.getStringExtra("from"));
        assertEquals(2L, new Gson().fromJson(input.getStringExtra("code_bean_json"), CodeBean.class).getId());

        // The VIP template opens the paywall instead while nothing is bought.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals("newTem", vip.getStringExtra("from"));
        assertEquals("3", vip.getStringExtra("source"));

        // The same first code on the next start: no dialog.
        assertNull(startHome().customDialog);
    }
}
