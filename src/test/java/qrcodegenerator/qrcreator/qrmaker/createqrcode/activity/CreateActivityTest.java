/*
 * Robolectric tests for the create screen: each builds CreateActivity with a "from" extra, drives
 * it through its fragment's type grid, input field and toolbar, and checks which screen is started
 * next and whether the activity finishes. The open helper runs the main looper so posted start-up
 * work has run before a test touches views, and assertWentToMain holds the shared expectation for
 * the "wel" origin. nextOnUrl is the common path for the Next tests: pick the Url type, type an
 * address, tap the right toolbar button and return the started intent.
 */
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

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.Analytics;
import app.resources.ViewIds;
import events.AppEventDispatcher;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingCreateRestrictionsActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.GridItemLayout;

@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

    /**
     * Builds the activity with "from" set to the given origin, runs it through setup() (create,
     * start, resume), then drains the main looper.
     */
    private static CreateActivity open(String from) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CreateActivity.class).putExtra("from", from);
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertWentToMain(CreateActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // checked only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The screen must finish as well as start MainActivity, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTypedTextAsksAndQuitFromTheGuideGoesToMain() {
        CreateActivity activity = open("wel");
        ((EditText) activity.findViewById(ViewIds.input_edt)).setText("draft");
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog shows, the activity must still be alive.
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
        // The event is dispatched through the app-wide dispatcher, and the looper is drained so
        // any handler the screen posted has run.
        AppEventDispatcher.dispatch(1022);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Opened from "home", closing starts nothing; from "wel", back goes to MainActivity
        // instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Picks the Url type, types an address and taps Next; returns what was started. */
    private static Intent nextOnUrl(CreateActivity activity) {
        CreateFragmentNew fragment = activity.createFragment;
        // The loop does not stop at the first match, so every grid item whose type is "Url" gets
        // clicked.
        for (GridItemLayout item : fragment.typeLayouts) {
            if ("Url".equals(item.getType())) {
                item.performClick();
            }
        }
        ((EditText) fragment.keyboardLayout.findViewById(ViewIds.et1)).setText("example.com");
        fragment.toolbarView.rightButton.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nextOnAValidUrlOpensTheEditorWithTheContent() {
        Intent next = nextOnUrl(open("wel"));
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Url", next.getStringExtra("type"));
        assertEquals("http://example.com", next.getStringExtra("text"));
        assertEquals("wel", next.getStringExtra("from"));
        assertTrue(next.hasExtra("code_bean_json"));
        // The follow-ups (w2_2 kinds 7 and 8) run a second and two seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The analytics event is checked only after the two-second idle, once the delayed
        // follow-ups have run.
        assertTrue(Analytics.loggedEvents.contains("create_click|key=0"));
    }

    @Test
    public void eightCreationsUnpaidWithoutAnAdOpenTheLimitPage() {
        // The saved creation count is preset to 8 before the screen opens, so Next starts the
        // billing restrictions screen instead of EditActivity, with "from" set to "limit".
        App.instance.userPrefs.setCreatTimes2(8);
        Intent next = nextOnUrl(open("home"));
        assertEquals(VipBillingCreateRestrictionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("limit", next.getStringExtra("from"));
    }

    @Test
    public void toolbarBackWithTypedTextAsksThenQuitCloses() {
        CreateActivity activity = open("home");
        ((EditText) activity.findViewById(ViewIds.input_edt)).setText("draft");
        // The toolbar's left button takes the same ask-first path as system back when text is
        // typed.
        activity.createFragment.toolbarView.leftButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(ViewIds.dialog_btn_secondary).performClick();
        assertTrue(activity.isFinishing());
    }
}
