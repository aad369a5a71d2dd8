/*
 * Runs the creation-limit paywall. initView records the start time, reads the "from" and "source"
 * extras with defaults, logs the page, sets up the toolbar with a close icon and a restore button,
 * and sizes a spacer to the status bar. refreshPrices fills in the price and the buy button, and
 * runs again on price and purchase events. A buy press hands the plan, the sources and the time
 * spent on the page to BillingManager. Back, close and restore are handled by
 * RestrictionsClickListener and RestrictionsToastListener. onDestroy closes the dialog and
 * disconnects billing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

import analytics.Analytics;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import app.vip.BillingManager;
import app.vip.LottieStopper;
import app.vip.RestrictionsClickListener;
import app.vip.RestrictionsToastListener;
import events.MessageEvent;
import pricing.Navigator;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.AdLimitUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * The creation-limit paywall: the user reached the free creation limit. It offers the plan of
 * {@link #DEFAULT_LIMIT_INDEX}; leaving without buying shows the limit dialog once, which offers
 * the plan again and, where an ad can be had, a rewarded ad instead.
 */
public class VipBillingCreateRestrictionsActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    /** The plan offered here (month). */
    public static final int DEFAULT_LIMIT_INDEX = 0;

    public BillingManager billingManager;
    public LottieAnimationView animationView;
    public TextView buyButtonText;
    public View buyButton;
    public TextView priceView;
    /**
     * These empty defaults are overwritten by getStringExtra in initView, which may return null;
     * the TextUtils checks there put the defaults back.
     */
    public String sourceParam = "";
    public String sourceTag = "";
    /** The purchase was asked from the consent flow ("from" = "consent"). */
    public boolean fromConsent;
    /** The limit dialog is still to be shown when the user first leaves. */
    public boolean pendingExitDialog = true;
    /**
     * Epoch milliseconds from System.currentTimeMillis. The buy press passes this and
     * continueClickTime to Analytics.duration, so opening at t and buying at t + 12000 spans 12000
     * ms.
     */
    public long limitStartTime;
    public long continueClickTime;
    public long lastRestoreClickTime;
    public Dialog limitDialog;

    /** The first day: the limit dialog offers the 40 % off plan with an ad, later the 4 h offer. */
    public static boolean isWithinLimit() {
        return App.instance.userPrefs.getNewUser();
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_vip_billing_create_restrictions;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void initView(View view) {
        // Taken first, so the measured span covers the whole setup.
        limitStartTime = System.currentTimeMillis();
        billingManager = new BillingManager(this);
        sourceParam = getIntent().getStringExtra("from");
        sourceTag = getIntent().getStringExtra("source");
        // A missing or empty "from" falls back to "limit", and a missing "source" falls back to
        // "". For example, no extras give sourceParam "limit" and the combined label "limit&".
        if (TextUtils.isEmpty(sourceParam)) {
            sourceParam = "limit";
        }
        if (TextUtils.isEmpty(sourceTag)) {
            sourceTag = "";
        }
        // The constant comes first in the comparison, and sourceTag is non-null after the check
        // above anyway.
        fromConsent = "consent".equals(sourceTag);
        Analytics.onBillingPageCreated();
        Analytics.logBillingShow("limit", sourceParam, sourceParam + "&" + sourceTag);

        ToolbarView toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setToolbarLayoutBackGround(ColorRes.transparent);
        toolbar.setToolbarLeftResources(DrawableIds.ic_close_black_24dp);
        toolbar.setToolbarLeftBackground(DrawableIds.ripple_cycle_20dp);
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(getString(StringResourceIds.vip_btn_restore));
        toolbar.setOnToolbarClickListener(this);

        View statusbarHolder = view.findViewById(ViewIds.statusbar_holder);
        ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
        // The status bar height is read at runtime because it differs between devices; the spacer
        // takes that height in pixels.
        params.height = QrCodeUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(params);

        priceView = view.findViewById(ViewIds.vip_month_price);
        buyButton = view.findViewById(ViewIds.vip_btn);
        buyButtonText = view.findViewById(ViewIds.vip_btn_text);
        animationView = view.findViewById(ViewIds.arrow_animation);
        animationView.addLottieOnCompositionLoadedListener(new LottieStopper(this, 3));
        buyButton.setOnClickListener(this);
        // Fills in whatever price is already known. Events 1011 and 1012 and the purchase-state
        // event call this again later.
        refreshPrices();
        // Posted so the connection starts after initView returns, and only when a network is up.
        // Offline, the loading text stays until a later event refreshes it.
        App.instance.mainHandler.post(() -> {
            if (billingManager != null && QrCodeUtils.isNetworkConnected()) {
                billingManager.ensureConnected();
            }
        });
    }

    /** Shows the plan's price, or the loading text until the store gives it. */
    public void refreshPrices() {
        // Gives the price text for plan index 0. Null or empty means there is no price yet, so the
        // loading string is shown.
        String price = Navigator.r(DEFAULT_LIMIT_INDEX);
        priceView.setText(TextUtils.isEmpty(price) ? getString(qrcodegenerator.qrcreator.qrmaker.createqrcode.R.string.vip_price_loading) : price);
        // An eligible user sees a disabled "already bought" button, and everyone else an enabled
        // buy button. Each refresh re-applies this, so a change in eligibility shows on the next
        // event.
        if (App.instance.isUserEligible()) {
            buyButtonText.setText(StringResourceIds.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(StringResourceIds.vip_btn_buy);
            buyButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The press is ignored while billingManager is null. popType and fromConsent are set on
        // the manager before setPurchaseContext, so they are in place when that call runs.
        if (v.getId() == ViewIds.vip_btn && billingManager != null) {
            continueClickTime = System.currentTimeMillis();
            Analytics.logBuyClick("limit", sourceParam, sourceTag);
            billingManager.popType = 1;
            billingManager.fromConsent = fromConsent;
            billingManager.setPurchaseContext(DEFAULT_LIMIT_INDEX, sourceParam, sourceTag,
                    Analytics.duration(limitStartTime, continueClickTime), "limit");
        }
    }

    /**
     * The limit dialog: within the first day with the ad offer (close, continue, watch an ad),
     * else the plain one (close, continue).
     */
    public void showLimitDialog() {
        // A finishing activity cannot show a dialog, so nothing is built.
        if (isFinishing()) {
            return;
        }
        // Any earlier dialog is dismissed first, so repeated calls never stack two dialogs.
        closeLimitDialog();
        boolean withAd = isWithinLimit();
        View content = getLayoutInflater().inflate(withAd ? LayoutIds.dialog_vip_retention_and_ad_layout : LayoutIds.dialog_vip_retention_layout, null);
        // The listener modes depend on the layout: close is 3 with the ad layout and 1 without,
        // continue is 4 or 2, and the ad button is 5. For example, a first-day user tapping close
        // triggers mode 3.
        content.findViewById(ViewIds.dialog_close).setOnClickListener(new RestrictionsClickListener(this, withAd ? 3 : 1));
        content.findViewById(ViewIds.guide_continue).setOnClickListener(new RestrictionsClickListener(this, withAd ? 4 : 2));
        if (withAd) {
            View ad = content.findViewById(ViewIds.ad_btn);
            // The ad button is hidden when no ad is available, which leaves only the plan offer.
            ad.setVisibility(AdLimitUtil.isAdAvailable() ? View.VISIBLE : View.GONE);
            ad.setOnClickListener(new RestrictionsClickListener(this, 5));
        }
        // Not cancelable: back and taps outside cannot dismiss it, so one of its buttons must
        // close it.
        limitDialog = new AlertDialog.Builder(this).setView(content).setCancelable(false).create();
        limitDialog.show();
    }

    public void closeLimitDialog() {
        if (limitDialog != null && limitDialog.isShowing()) {
            limitDialog.dismiss();
        }
        // Cleared even if the dialog was already dismissed, so the next showLimitDialog starts
        // fresh.
        limitDialog = null;
    }

    @Override
    public void onBackClicked(View view) {
        new RestrictionsClickListener(this, 0).onClick(view);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same mode 0 handling as the close icon, with buyButton passed as
        // the view.
        new RestrictionsClickListener(this, 0).onClick(buyButton);
    }

    @Override
    public void onRightClicked(View view) {
        new RestrictionsToastListener(this, 0).onClick(view);
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Any of these three codes refreshes the price and the button state; other codes are
        // ignored.
        if (event.code == 1011 || event.code == 1012 || event.code == BillingManager.EVENT_PURCHASE_STATE) {
            refreshPrices();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, so its window does not outlive the
        // activity.
        closeLimitDialog();
        if (billingManager != null) {
            billingManager.disconnect();
        }
        super.onDestroy();
    }
}
