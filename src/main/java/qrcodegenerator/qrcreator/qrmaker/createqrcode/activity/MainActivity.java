package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.util.ArrayList;

import ads.AdPresenter;
import analytics.Analytics;
import app.vip.BillingManager;
import navigation.Navigator;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;

import events.MessageEvent;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.alive.AliveJobService;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.MineFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.ScanFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.TemplateFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.notification.ReminderService;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.BottomBarExt;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import rate.RateDialog;
import src.ad.adapters.AdAdapter;
import src.ad.adapters.SlotAdLoader;

/**
 * The home screen: a bottom bar switches between the Create, Templates, Scan and Mine tabs.
 */
public final class MainActivity extends BaseActivity {

    public boolean isAdShown;

    public CardView cardView;
    public MineFragment mineFragment;
    public CreateFragment createFragment;
    public ScanFragment scanFragment;
    public TemplateFragment templateFragment;
    public CustomDialog customDialog;
    public boolean isPurchaseChecked;
    public BillingManager billingManager;
    public AdPresenter adPresenter;

    /** The tab that shows; Create first. */
    public Fragment currentFragment;
    public boolean scanMode;
    public BottomBarExt bottomBar;
    public TextView toolbarTitle;

    @Override
    public int getResID() {
        return LayoutIds.activity_main;
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final boolean h() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        i(intent);
    }

    /** Adds the four tab fragments once (or finds them again after a restore), showing Create. */
    public final void m(FragmentManager supportFragmentManager) {
        createFragment = (CreateFragment) supportFragmentManager.findFragmentByTag(TAG_CREATE);
        templateFragment = (TemplateFragment) supportFragmentManager.findFragmentByTag(TAG_TEMPLATE);
        scanFragment = (ScanFragment) supportFragmentManager.findFragmentByTag(TAG_SCAN);
        mineFragment = (MineFragment) supportFragmentManager.findFragmentByTag(TAG_MINE);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (createFragment == null) {
            createFragment = new CreateFragment();
            transaction.add(ViewIds.content_frame, createFragment, TAG_CREATE);
        }
        if (templateFragment == null) {
            templateFragment = new TemplateFragment();
            transaction.add(ViewIds.content_frame, templateFragment, TAG_TEMPLATE);
        }
        if (scanFragment == null) {
            scanFragment = new ScanFragment();
            transaction.add(ViewIds.content_frame, scanFragment, TAG_SCAN);
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            transaction.add(ViewIds.content_frame, mineFragment, TAG_MINE);
        }
        transaction.hide(templateFragment).hide(scanFragment).hide(mineFragment).show(createFragment);
        transaction.commitNowAllowingStateLoss();
        currentFragment = createFragment;
    }

    @Override
    public void initView(View v) {
        toolbarTitle = v.findViewById(ViewIds.toolbar_title);
        bottomBar = v.findViewById(ViewIds.bottom_navigation);
        MainNavigationListener navigationListener = new MainNavigationListener(this);
        bottomBar.setOnNavigationItemSelectedListener(navigationListener);
        m(getSupportFragmentManager());
        billingManager = new BillingManager(this);
        // The limited offer card buys the plan directly; users who already paid don't see it.
        cardView = v.findViewById(ViewIds.vip_show_card);
        cardView.setOnClickListener(new MainClickListener(this, 0));
        cardView.setVisibility(App.instance.isUserEligible() ? View.GONE : View.VISIBLE);
        // The consent form shows only when required; the listener loads it after the update.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        UserMessagingPlatform.getConsentInformation(this).requestConsentInfoUpdate(this, params, navigationListener,
                error -> Analytics.getInstance().logEventWithParam("consent_update_fail", "reason", error.getMessage()));
        adPresenter = new AdPresenter(this, (ViewGroup) v.findViewById(ViewIds.ad_container));
        o();
        // The reminder service posts the 4 h and 24 h reminders, whose taps come back here; the
        // keep-alive job starts it again while the app is not in front.
        ContextCompat.startForegroundService(this, new Intent(this, ReminderService.class));
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(new JobInfo.Builder(1, new ComponentName(this, AliveJobService.class))
                .setPeriodic(15 * 60 * 1000L).build());
        i(getIntent());
        Analytics.getInstance().logEvent("home_show");
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void j(File fileName) {
        if (fileName == null || !fileName.exists()) {
            return;
        }
        File[] children = fileName.listFiles();
        if (children != null) {
            for (File child : children) {
                j(child);
            }
        }
        fileName.delete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Handles what the starting Intent carries: the splash and the welcome guide pass "from" and
     * may forward "vip", "url" and "template"; the reminder notification passes
     * info=reminder_service with its "type".
     */
    public final void i(Intent intent) {
        if (intent == null) {
            return;
        }
        String from = intent.getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            Analytics.getInstance().logEventWithParam("home_show_from", "from", from);
        }
        if ("reminder_service".equals(intent.getStringExtra("info"))) {
            int type = intent.getIntExtra("type", 0);
            Analytics.getInstance().logEventWithParam("notification_click", "type", String.valueOf(type));
            selectTab(ViewIds.group_1st);
        }
        // A push that names an offer opens the paywall over the home screen.
        String vip = intent.getStringExtra("vip");
        if (!TextUtils.isEmpty(vip)) {
            Navigator.openVip(this, "push", vip);
        }
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
                // No app opens the link: the home screen stays.
            }
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("template"))) {
            selectTab(ViewIds.group_2nd);
        }
    }

    /** Selects a bottom-bar item as a tap would. */
    public final void selectTab(int itemId) {
        if (bottomBar != null && createFragment != null) {
            bottomBar.setSelectedItemId(itemId);
        }
    }

    /** Scan mode (the Scan tab) darkens the bottom bar, as the camera fills the screen above it. */
    public final void setScanMode(Boolean on) {
        scanMode = on;
        bottomBar.setBackgroundColor(ContextCompat.getColor(this, on ? ColorRes.black : ColorRes.white));
    }

    public final void showFragment(Fragment fragment) {
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
        currentFragment = fragment;
        updateToolbar();
    }

    /** The toolbar shows the name of the tab that is shown. */
    public final void updateToolbar() {
        if (toolbarTitle == null) {
            return;
        }
        int title = StringResourceIds.bottom_create;
        if (currentFragment == templateFragment) {
            title = StringResourceIds.bottom_template;
        } else if (currentFragment == scanFragment) {
            title = StringResourceIds.bottom_scan;
        } else if (currentFragment == mineFragment) {
            title = StringResourceIds.bottom_mine;
        }
        toolbarTitle.setText(title);
    }

    /** Back on another tab returns to Create; back on Create leaves the app. */
    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment != createFragment) {
            selectTab(ViewIds.group_1st);
            return;
        }
        super.onBackPressed();
    }

    /** The banner shows the cached "lovin_banner" ad when there is one; paid users see none. */
    public final void k() {
        if (App.instance.isUserEligible()) {
            l(null);
            return;
        }
        SlotAdLoader loader = SlotAdLoader.getInstance(this, "lovin_banner");
        if (loader.hasCachedAd()) {
            l(loader.pollCachedAd(null));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (cardView != null && App.instance.isUserEligible()) {
            cardView.setVisibility(View.GONE);
        }
        k();
    }

    /**
     * The start-up tasks: the ad loads on the main thread (MainTaskRunnable 1: "scan_banner" fills
     * the banner when it loads; 0: "lovin_banner" and "edit_banner" are preloaded for later), which
     * paid users skip, then 2 on the app's executor: the new-template dialog when template tab 1002
     * has new codes.
     */
    public final void o() {
        if (!App.instance.isUserEligible()) {
            App.instance.mainHandler.post(new MainTaskRunnable(this, 1));
            App.instance.mainHandler.post(new MainTaskRunnable(this, 0));
        }
        App.instance.getCachedExecutor().execute(new MainTaskRunnable(this, 2));
    }

    /**
     * Shows a cached interstitial; without one, the paywall. Paid users get neither.
     */
    public final void showIntersAdOrPurches() {
        if (App.instance.isUserEligible()) {
            return;
        }
        ArrayList<String> networkList = new ArrayList<>();
        networkList.add("ab_interstitial_h");
        networkList.add("lovin_media_interstitial");
        networkList.add("ab_interstitial");
        AdAdapter ad = QrCodeUtils.isNetworkConnected()
                ? SlotAdLoader.getFirstAvailableAd(this, networkList, "resultback", "scanresult_back")
                : null;
        if (ad != null) {
            ad.show(this);
            n(true);
            Analytics.getInstance().logEvent("home_inters_show");
        } else {
            Navigator.openVip(this, "home", null);
        }
    }

    @Override
    public final void onDestroy() {
        if (billingManager != null) {
            billingManager.disconnect();
        }
        super.onDestroy();
    }

    public final void n(boolean adShown) {
        isAdShown = adShown;
    }

    /** The home banner: the ad's view, or none (no ad, or the user paid). */
    public final void l(AdAdapter adAdapter) {
        if (adPresenter == null) {
            return;
        }
        if (adAdapter == null || App.instance.isUserEligible()) {
            adPresenter.hide();
        } else if (adPresenter.show(adAdapter)) {
            Analytics.getInstance().logEvent("home_banner_show");
        }
    }

    /**
     * Counts the returns home from a finished code; the rating dialog shows once, at the
     * FIVE_STAR_THRESHOLD-th, unless the user already rated.
     */
    public void countFiveStar() {
        if (App.instance.userPrefs.getFiveStarRated()) {
            return;
        }
        int count = App.instance.userPrefs.getFiveStarCount() + 1;
        App.instance.userPrefs.setFiveStarCount(count);
        if (count == FIVE_STAR_THRESHOLD) {
            RateDialog.showRateDialog(this, null);
        }
    }

    @Override
    public void onEvent(MessageEvent mEvent) {
        super.onEvent(mEvent);
        // 1018: a screen's home button came back here; the Create tab shows.
        if (mEvent.code == 1018) {
            selectTab(ViewIds.group_1st);
            countFiveStar();
        } else if (mEvent.code == BillingManager.EVENT_PURCHASE_STATE && App.instance.isUserEligible()) {
            // A purchase went through: the offer card and the banner go.
            cardView.setVisibility(View.GONE);
            l(null);
        }
    }

    public static final int FIVE_STAR_THRESHOLD = 3;

    private static final String TAG_CREATE = "create";
    private static final String TAG_TEMPLATE = "template";
    private static final String TAG_SCAN = "scan";
    private static final String TAG_MINE = "mine";

    public static final ActivityPlaceholder Companion;

    static {
        Companion = new ActivityPlaceholder();
    }
}
