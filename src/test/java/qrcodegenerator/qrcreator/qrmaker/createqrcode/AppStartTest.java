/*
 * Checks what App.onCreate stores: the first-open flags and install version, a 16-character
 * lowercase hex user id that is also saved in prefs, an app_active event, a new-user flag that
 * lasts under a day from the first start, and eligibility from a purchase.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.Analytics;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateSetsUpANewUser() {
        App app = ApplicationProvider.getApplicationContext();
        assertTrue(app.userPrefs.getFirstOpen());
        assertEquals(10214, app.userPrefs.getInstallVersion());
        assertTrue(app.userPrefs.getNewUser());
        assertTrue(app.getUserId().matches("[0-9a-f]{16}"));
        assertEquals(app.getUserId(), app.userPrefs.getUserID());
        assertTrue(Analytics.loggedEvents.contains("app_active"));
    }

    @Test
    public void aUserStopsBeingNewADayAfterTheFirstStart() {
        App app = ApplicationProvider.getApplicationContext();
        // Calling onCreate again recomputes the flag from firstTime: 23 hours back still counts as
        // new, and 24 hours back no longer does.
        app.userPrefs.setFirstTime(System.currentTimeMillis() - 23 * 3600_000L);
        app.onCreate();
        assertTrue(app.userPrefs.getNewUser());
        app.userPrefs.setFirstTime(System.currentTimeMillis() - 24 * 3600_000L);
        app.onCreate();
        assertFalse(app.userPrefs.getNewUser());
    }

    @Test
    public void onlyAPurchaseMakesTheUserEligible() {
        App app = ApplicationProvider.getApplicationContext();
        // Fresh prefs are not eligible; either purchase flag alone is enough.
        assertFalse(app.isUserEligible());
        app.userPrefs.setSubsAlreadyBuy(true);
        assertTrue(app.isUserEligible());
        app.userPrefs.setSubsAlreadyBuy(false);
        app.userPrefs.setInAppAlreadyBuy(true);
        assertTrue(app.isUserEligible());
    }
}
