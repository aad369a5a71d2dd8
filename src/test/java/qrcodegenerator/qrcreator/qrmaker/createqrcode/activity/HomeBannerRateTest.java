/*
 * Tests MainActivity's banner ad, the five-star rating dialog counted over returns home, the Mine
 * tab's rate row, and the interstitial-or-paywall choice. FilledAd supplies an AdAdapter whose
 * view always exists, so the banner can be shown without a real network fill. Each test builds a
 * fresh MainActivity, while preferences in App.instance.userPrefs (subscription, rating count and
 * flag) carry state within a test.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adconfig.NativeAdConfig;
import adload.AdLoadListener;
import app.resources.ViewIds;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import src.ad.adapters.AdAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerRateTest {

    @Before
    public void newTemplatesSeen() {
        // The sample's new-template tab (1002) counts as seen: these starts show no dialog of it.
        App.instance.userPrefs.setNewFirstCodeId(3);
    }

    /** An ad that has filled: its view is a text. */
    private static final class FilledAd implements AdAdapter {
        public void show(Activity activity) { }
        public void load(Context context, AdLoadListener listener) { }
        public View createView(BaseActivity activity, NativeAdConfig config) { return new TextView(activity); }
        public Object getAd() { return null; }
        public String getTitle() { return null; }
        public String getImageUrl() { return null; }
        public String getIconUrl() { return null; }
        public AdSource getAdSource() { return AdSource.admob; }
        public String getAdType() { return "adm_banner"; }
    }


    @Test
    public void bannerShowsOnlyAFilledAdAndNeverForPaidUsers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = activity.findViewById(ViewIds.ad_container);
        // The ad stand-in answers no fill: nothing cached, the banner stays hidden.
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(activity.adPresenter.getShownAd());
        // With a filled ad supplied, the banner container must turn visible.
        activity.l(new FilledAd());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Once the user is marked as subscribed, the banner must hide and stay hidden even when a
        // filled ad is supplied again.
        App.instance.userPrefs.setSubsAlreadyBuy(true);
        activity.k();
        assertEquals(View.GONE, banner.getVisibility());
        activity.l(new FilledAd());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void rateDialogShowsAtTheThirdReturnHomeAndFiveStarsOpenTheStore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Activities other tests left open get the home event too: the count goes by direct calls.
        activity.countFiveStar();
        activity.countFiveStar();
        // Two counts are not enough: no dialog may have been shown yet.
        assertNull(ShadowDialog.getLatestDialog());
        activity.countFiveStar();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((MaterialRatingBar) dialog.findViewById(ViewIds.fivestar_rate)).setProgress(5);
        dialog.findViewById(ViewIds.fivestar_rate_now).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(App.instance.userPrefs.getFiveStarRated());
        // Rated: later returns count no more and ask no more.
        activity.countFiveStar();
        // The count stays at 3 because the fourth call after rating does not increment it.
        assertEquals(3, App.instance.userPrefs.getFiveStarCount());
    }

    @Test
    public void mineRateRowAsksAndALowRatingOpensTheFeedbackDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The group_4th tab is opened and the looper idled so its rate row exists before it is
        // tapped.
        activity.findViewById(ViewIds.group_4th).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(ViewIds.layout_rate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) rate.findViewById(ViewIds.fivestar_rate)).setProgress(2);
        rate.findViewById(ViewIds.fivestar_rate_now).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(ViewIds.feedback_edit).isShown());
    }

    @Test
    public void noInterstitialMeansThePaywall() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no interstitial loaded, no ad counts as shown, and the next started screen is the
        // paywall opened with "from"="home".
        activity.showIntersAdOrPurches();
        assertFalse(activity.isAdShown);
        assertEquals("home", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
    }
}
