/*
 * Exercises the VIP paywall screens that Navigator.openVip opens from a bare caller activity, and
 * the BillingManager that turns store purchases into the stored subscription state. Started
 * intents are read from the caller's shadow in the order they were started, which is why the
 * welcome path reads two of them. Purchases are seeded through the billing client's test hook and
 * cleared after each test. Idling the main looper lets asynchronous results arrive before the
 * assertions.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import analytics.Analytics;
import app.resources.ViewIds;
import app.vip.BillingManager;
import navigation.Navigator;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipPaywallTest {
    /**
     * A plain Activity used only as the context that starts screens, so every intent it starts can
     * be read back from its shadow.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void noPurchases() {
        BillingClient.setTestPurchases(null);
    }

    /**
     * Each call consumes one recorded start, in start order.
     */
    private Intent lastStarted() {
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void aNewUserFromTheWelcomeGuideReachesThePaywallAndStaysUnpaid() throws Exception {
        // Opening from the welcome path with source c starts two activities, the paywall first.
        Navigator.openVip(caller, "wel", "c");
        Intent intent = lastStarted();
        assertEquals(VipBillingActivityNewUser.class.getName(), intent.getComponent().getClassName());
        // Beneath it the create screen, where closing the paywall goes on to.
        assertTrue(lastStarted().getComponent().getClassName().endsWith(".activity.CreateActivity"));
        VipBillingActivityNewUser paywall = Robolectric.buildActivity(VipBillingActivityNewUser.class, intent).setup().get();
        // Runs posted work so the paywall has drawn before it is captured.
        ShadowLooper.idleMainLooper();
        // The picture shows the paywall, not one flat rectangle.
        Bitmap picture = BitmapFactory.decodeFile(ScreenRecorder.record(paywall, "vip_newuser").getPath());
        // Samples every 8th pixel in both directions. More than 3 distinct colours rules out a
        // blank or single-colour capture.
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < picture.getHeight(); y += 8) {
            for (int x = 0; x < picture.getWidth(); x += 8) {
                colours.add(picture.getPixel(x, y));
            }
        }
        assertTrue(colours.size() > 3);
        View sku = paywall.findViewById(ViewIds.vip_sku1);
        assertEquals(View.VISIBLE, sku.findViewById(ViewIds.vip_year1).getVisibility());
        // Both the yearly label and its loading view are visible at this point.
        assertEquals(View.VISIBLE, sku.findViewById(ViewIds.vip_year_loading1).getVisibility());

        // With no product available for purchase, the buy button keeps the screen open and the
        // user ineligible, leaves the label as Continue, and logs the unavailable event for the
        // yearly product.
        paywall.findViewById(ViewIds.vip_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(paywall.isFinishing());
        assertFalse(App.instance.isUserEligible());
        assertEquals("Continue", ((TextView) paywall.findViewById(ViewIds.vip_btn_text)).getText().toString());
        assertTrue(Analytics.loggedEvents.contains("vip_purchase_unavailable|product=vip_yearly"));

        // onBackClicked takes a View, and null is enough to close the paywall.
        paywall.onBackClicked(null);
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void theCreateLimitOpensItsOwnPageThatAsksOnceBeforeLeaving() {
        Navigator.openVip(caller, "limit", null);
        Intent intent = lastStarted();
        assertEquals(VipBillingCreateRestrictionsActivity.class.getName(), intent.getComponent().getClassName());
        VipBillingCreateRestrictionsActivity page = Robolectric.buildActivity(VipBillingCreateRestrictionsActivity.class, intent).setup().get();
        // The first back shows the limit dialog instead of leaving, and only the second back
        // finishes the page.
        page.onBackPressed();
        assertTrue(page.limitDialog.isShowing());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyABoughtSubscriptionSetsTheStoredState() throws Exception {
        // A purchase in state 0 that is acknowledged counts as bought.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"vip_yearly\",\"purchaseTime\":1000,\"purchaseState\":0,\"acknowledged\":true}", "")));
        BillingManager manager = new BillingManager(caller);
        // Connecting reads the purchases, and the idle lets the result reach the prefs.
        manager.ensureConnected();
        ShadowLooper.idleMainLooper();
        assertTrue(App.instance.userPrefs.getSubsAlreadyBuy());
        assertTrue(App.instance.isUserEligible());
        // The stored purchase list is JSON that includes the order id.
        assertTrue(App.instance.userPrefs.getPurchaseListJson().contains("GPA.1"));

        // The same manager now sees only a purchase in state 4, which clears the stored
        // subscription and eligibility.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.2\",\"productId\":\"vip_yearly\",\"purchaseTime\":2000,\"purchaseState\":4}", "")));
        manager.ensureConnected();
        ShadowLooper.idleMainLooper();
        assertFalse(App.instance.userPrefs.getSubsAlreadyBuy());
        assertFalse(App.instance.isUserEligible());
    }
}
