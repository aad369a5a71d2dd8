/*
 * Drives the three welcome screen variants through Robolectric, each opened as the splash screen
 * opens it and with its A/B group stored first. The first test checks each variant's visible texts
 * and its show event. The second pages variant A to its last page and follows the paywall start.
 * The third shows that a user who has bought goes straight to the create screen. Analytics events
 * are checked with contains, so events logged earlier do not disturb a check.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import analytics.Analytics;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNewUser;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * Stores the group in the user preferences before the activity is built, so the screen starts
     * with that group already set; "from" = "splash" matches what the splash screen sends.
     */
    private static <T extends Activity> T open(Class<T> variant, int group) {
        App.instance.userPrefs.introAbTestGroup.setValue(null, null, group);
        return Robolectric.buildActivity(variant, new Intent().putExtra("from", "splash")).setup().get();
    }

    @Test
    public void eachWelcomeVariantShowsItsPagesAndLogsItsShow() {
        // Groups 0, 1 and 2 pair with the event suffixes a, b and c checked below.
        List<String> a = ScreenRecorder.visibleTexts(open(IntroActivity.class, 0));
        assertTrue(a.contains("Create QR codes in seconds"));
        assertTrue(a.contains("Next"));
        assertTrue(Analytics.loggedEvents.contains("guide_show_a"));

        List<String> b = ScreenRecorder.visibleTexts(open(IntroActivity2.class, 1));
        assertTrue(b.contains("Get Started"));
        assertTrue(Analytics.loggedEvents.contains("guide_show1_b"));

        List<String> c = ScreenRecorder.visibleTexts(open(IntroStaticActivity.class, 2));
        assertTrue(c.contains("Templates"));
        assertTrue(Analytics.loggedEvents.contains("guide_show_c"));
    }

    @Test
    public void continueOnTheLastPageSendsAnUnpaidUserToThePaywall() {
        IntroActivity intro = open(IntroActivity.class, 0);
        // Two taps move the pager from page 0 to page 2, the last page; the screen must still be
        // open there.
        intro.findViewById(ViewIds.guide_continue).performClick();
        intro.findViewById(ViewIds.guide_continue).performClick();
        assertEquals(2, intro.guidePager.getCurrentItem());
        assertFalse(intro.isFinishing());
        // The third tap, on the last page, finishes the welcome screen and marks it as shown.
        intro.findViewById(ViewIds.guide_continue).performClick();
        assertTrue(intro.isFinishing());
        assertTrue((Boolean) App.instance.userPrefs.welcomeShowed.getValue(null, null));
        Intent paywall = shadowOf(intro).getNextStartedActivity();
        // Skips any other screens started along the way until the new-user paywall's intent is
        // reached; it carries "from" = "wel" and the variant letter as "source".
        while (!VipBillingActivityNewUser.class.getName().equals(paywall.getComponent().getClassName())) {
            paywall = shadowOf(intro).getNextStartedActivity();
        }
        assertEquals("wel", paywall.getStringExtra("from"));
        assertEquals("a", paywall.getStringExtra("source"));
    }

    @Test
    public void anEligibleUserGoesStraightToTheCreateScreen() {
        // Marking the subscription as bought before the screen starts sends the continue tap to
        // the create screen instead of the paywall; variant c passes "c" as source.
        App.instance.userPrefs.setSubsAlreadyBuy(true);
        IntroStaticActivity intro = open(IntroStaticActivity.class, 2);
        intro.findViewById(ViewIds.guide_continue).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(CreateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c", next.getStringExtra("source"));
    }
}
