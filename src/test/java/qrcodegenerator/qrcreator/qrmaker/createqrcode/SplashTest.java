/*
 * Checks where the splash leads. leaveSplash builds SplashActivity with the given launch intent,
 * advances the main looper two seconds so its delayed step runs, and returns the activity it
 * started. A new user in the default locale gets one of three intro variants picked by a stored
 * group, another locale gets IntroActivity with no group, and a finished guide leads to
 * MainActivity.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.prefs.AppPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.IntroActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.IntroActivity2;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.IntroStaticActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.MainActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Indexed by the stored group, so 0, 1 and 2 map to these classes in this order.
     */
    private static final Class<?>[] VARIANTS = {IntroActivity.class, IntroActivity2.class, IntroStaticActivity.class};

    private static Intent leaveSplash(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aNewEnglishUserGetsTheDrawnWelcomeVariantWithTheExtras() {
        // vip is passed on to the intro, while the empty url extra is not.
        Intent launch = new Intent().putExtra("vip", "push").putExtra("url", "");
        Intent next = leaveSplash(launch);
        int group = App.instance.userPrefs.getIntroAbTestGroup2();
        assertTrue(group >= 0 && group <= 2);
        assertEquals(VARIANTS[group].getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("from"));
        assertEquals("push", next.getStringExtra("vip"));
        assertFalse(next.hasExtra("url"));
        // A second splash keeps the same group, so it is drawn once and then reused.
        assertEquals(group, leaveSplashAgainGroup());
    }

    private static int leaveSplashAgainGroup() {
        leaveSplash(new Intent());
        return App.instance.userPrefs.getIntroAbTestGroup2();
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherLocalesGetVariantAWithoutADraw() {
        Intent next = leaveSplash(new Intent());
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // -1 marks that no group was drawn, and the analytics suffix is then empty.
        assertEquals(-1, App.instance.userPrefs.getIntroAbTestGroup2());
        assertEquals("", IntroActivity.getAbTestAnalyticsSuffix());
    }

    @Test
    public void onceTheWelcomeWasShownTheSplashLeadsHome() {
        AppPreferences prefs = App.instance.userPrefs;
        // With the guide marked finished, the intro is skipped and no vip extra is added.
        prefs.markGuideFinished();
        Intent next = leaveSplash(new Intent());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("vip"));
    }
}
