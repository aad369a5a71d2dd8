/*
 * Exercises the home screen: the four bottom tabs, back handling, the start extras "template",
 * "url" and "vip", the feedback dialog, the offer card, and the buttons that lead to the create
 * screen and the paywall. Each test starts the activity as the splash screen does. Each tap is
 * followed by idling the main looper, so posted fragment changes and event handling have run
 * before the checks. assertShown holds the tab rule: the current fragment is visible, the other
 * three are hidden, and currentFragment points at it.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import app.resources.StringResourceIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import events.AppEventDispatcher;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Before
    public void newTemplatesSeen() {
        // The sample's new-template tab (1002) counts as seen: these starts show no dialog of it.
        App.instance.userPrefs.setNewFirstCodeId(3);
    }

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent fromSplash() {
        return new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).putExtra("from", "splash");
    }

    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Fragment transactions and posted work run only when the paused main looper is idled;
        // without this the tab checks would still see the old tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShown(MainActivity activity, Fragment shown) {
        Fragment[] tabs = {activity.createFragment, activity.templateFragment, activity.scanFragment, activity.mineFragment};
        for (Fragment tab : tabs) {
            // A tab passes only if it is the shown one and visible, or another one and hidden; a
            // tab that is neither fails.
            assertTrue(tab == shown ? tab.isVisible() : tab.isHidden());
        }
        assertSame(shown, activity.currentFragment);
    }

    @Test
    public void walksTheFourTabsFromTheSplashStart() throws Exception {
        MainActivity activity = start(fromSplash());
        assertShown(activity, activity.createFragment);
        ScreenRecorder.record(activity, "home_create");
        tap(activity, ViewIds.group_2nd);
        assertShown(activity, activity.templateFragment);
        ScreenRecorder.record(activity, "home_templates");
        tap(activity, ViewIds.group_3rd);
        assertShown(activity, activity.scanFragment);
        // scanMode is on while the scan tab is current and is off again once the mine tab is
        // selected.
        assertTrue(activity.scanMode);
        ScreenRecorder.record(activity, "home_scan");
        tap(activity, ViewIds.group_4th);
        assertShown(activity, activity.mineFragment);
        ScreenRecorder.record(activity, "home_mine");
        assertFalse(activity.scanMode);
        assertTrue(activity.findViewById(ViewIds.layout_scan_history).isShown());
        tap(activity, ViewIds.group_1st);
        assertShown(activity, activity.createFragment);
        assertTrue(activity.findViewById(ViewIds.create_qr_code).isShown());
    }

    @Test
    public void backReturnsToCreateBeforeLeaving() {
        MainActivity activity = start(fromSplash());
        tap(activity, ViewIds.group_4th);
        // The first back from a non-create tab switches to create without finishing; only a second
        // back, from create, finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, activity.createFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void templateExtraOpensTemplatesAndHomeEventReturnsToCreate() {
        // The "template" extra selects the templates tab; the switch is posted, hence the idle
        // before the check.
        MainActivity activity = start(fromSplash().putExtra("template", "1002"));
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, activity.templateFragment);
        // Event 1018 brings the home screen back to the create tab.
        AppEventDispatcher.dispatch(1018);
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, activity.createFragment);
    }

    @Test
    public void urlExtraOpensTheLinkAndANewIntentIsHandledToo() {
        MainActivity activity = start(fromSplash().putExtra("url", "https://example.com/a"));
        // The "url" extra is opened at start as an ACTION_VIEW intent carrying the same address.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertTrue(Intent.ACTION_VIEW.equals(view.getAction()) && "https://example.com/a".equals(view.getDataString()));
        // onNewIntent handles a later intent like the start intent, so a "template" extra there
        // also switches tabs.
        activity.onNewIntent(new Intent().putExtra("template", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, activity.templateFragment);
    }

    @Test
    public void mineFeedbackAsksForTextThenMailsIt() {
        MainActivity activity = start(fromSplash());
        tap(activity, ViewIds.group_4th);
        tap(activity, ViewIds.layout_feedback);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending with the field empty shows the leave-advice toast and keeps the dialog open.
        dialog.findViewById(ViewIds.feedback_send).performClick();
        assertEquals(activity.getString(StringResourceIds.toast_feedback_leave_advice), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(ViewIds.feedback_edit)).setText("More colours");
        dialog.findViewById(ViewIds.feedback_send).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // With text typed, the mail body starts with that text followed by a newline, and the
        // dialog closes.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("More colours\n"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offerCardStartsThePurchaseAndGoesOncePaid() {
        MainActivity activity = start(fromSplash());
        android.view.View card = activity.findViewById(ViewIds.vip_show_card);
        assertTrue(card.isShown());
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(analytics.Analytics.loggedEvents.contains("vip_home_click_limit"));
        // The card tap logs its click event and sets the billing manager's popType to 4.
        assertEquals(4, activity.billingManager.popType);
        assertFalse(qrcodegenerator.qrcreator.qrmaker.createqrcode.App.instance.isUserEligible());
        // Event 1014 re-checks the card: while the user is still not eligible the card stays;
        // after the subscription is marked bought, the same event hides it.
        AppEventDispatcher.dispatch(1014);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.isShown());
        qrcodegenerator.qrcreator.qrmaker.createqrcode.App.instance.userPrefs.setSubsAlreadyBuy(true);
        AppEventDispatcher.dispatch(1014);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(card.isShown());
    }

    @Test
    public void mineVipRowAndVipExtraOpenThePaywall() {
        // The "vip" extra's value reaches the paywall as its "source".
        MainActivity activity = start(fromSplash().putExtra("vip", "offer"));
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals("offer", paywall.getStringExtra("source"));
        tap(activity, ViewIds.group_4th);
        activity.mineFragment.getView().findViewById(ViewIds.item_vip).performClick();
        Intent fromMine = shadowOf(activity).getNextStartedActivity();
        assertEquals("mine", fromMine.getStringExtra("from"));
        // The mine tab's VIP row opens the same component as the extra did, with "from" = "mine".
        assertEquals(paywall.getComponent(), fromMine.getComponent());
    }

    @Test
    public void createTabButtonsOpenTheCreateScreenAndThePaywall() {
        MainActivity activity = start(fromSplash());
        activity.createFragment.getView().findViewById(ViewIds.create_qr_code).performClick();
        assertEquals(CreateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.createFragment.getView().findViewById(ViewIds.item_vip).performClick();
        // The create tab's VIP item starts a screen with "from" = "home"; only that extra is
        // checked.
        assertEquals("home", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
    }
}
