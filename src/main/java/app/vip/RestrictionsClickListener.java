/*
 * Handles clicks on the create-restrictions billing screen and on its limit and reward-ad dialogs,
 * with eight behaviours chosen by mode. Close buttons log analytics and then finish the screen,
 * show the limit dialog or close it. Continue buttons record continueClickTime and log events.
 * They then give the billing manager a pop type, the consent flag and a purchase context whose
 * duration runs from limitStartTime to that click. Reward buttons show a rewarded ad, passing a
 * RestrictionsToastListener as its callback. Every branch reads or writes fields on the shared
 * activity, so those fields must be set before any click arrives.
 */
package app.vip;

import android.view.View;


import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingCreateRestrictionsActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.AdLimitUtil;

import analytics.Analytics;

public final class RestrictionsClickListener implements View.OnClickListener {
    /**
     * 0 closes the screen, 1 closes the limit dialog, 2 and 4 continue with pop type 2 or 3, 3 and
     * 6 finish after logging, 5 and any other value show a reward ad.
     */
    public final int mode;
    public final VipBillingCreateRestrictionsActivity activity;

    public RestrictionsClickListener(VipBillingCreateRestrictionsActivity vipBillingCreateRestrictionsActivity, int i) {
        this.mode = i;
        this.activity = vipBillingCreateRestrictionsActivity;
    }

    @Override
    public final void onClick(View view) {
        VipBillingCreateRestrictionsActivity vipBillingCreateRestrictionsActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The close event is logged before the eligibility check, so it is recorded
                // however the screen exits.
                Analytics.logBillingClose("75off", vipBillingCreateRestrictionsActivity.sourceParam, null, vipBillingCreateRestrictionsActivity.fromConsent);
                // Eligible users always leave at once; other users see the limit dialog once, on a
                // close while pendingExitDialog is set.
                if (App.instance.isUserEligible()) {
                    vipBillingCreateRestrictionsActivity.finish();
                    return;
                } else if (vipBillingCreateRestrictionsActivity.pendingExitDialog) {
                    // Clearing the flag before showing the dialog means the next close finishes
                    // the screen instead of showing the dialog again.
                    vipBillingCreateRestrictionsActivity.pendingExitDialog = false;
                    vipBillingCreateRestrictionsActivity.showLimitDialog();
                    return;
                } else {
                    vipBillingCreateRestrictionsActivity.finish();
                    return;
                }
            case 1:
                int i = VipBillingCreateRestrictionsActivity.DEFAULT_LIMIT_INDEX;
                // getClass() throws NullPointerException up front if the listener was built
                // without an activity.
                vipBillingCreateRestrictionsActivity.getClass();
                Analytics.getInstance().logEvent("vip_exit_limit_save");
                if (vipBillingCreateRestrictionsActivity.fromConsent) {
                    Analytics.getInstance().logEvent("vip_ok_limit_exit_from_con");
                }
                Analytics.getInstance().logEvent("vip_pop_close_limit_4h");
                // Only the dialog closes; the screen stays open.
                vipBillingCreateRestrictionsActivity.closeLimitDialog();
                return;
            case 2:
                int i2 = VipBillingCreateRestrictionsActivity.DEFAULT_LIMIT_INDEX;
                vipBillingCreateRestrictionsActivity.getClass();
                // Recorded before the duration below is computed, so Analytics.duration measures
                // from limitStartTime to this click.
                vipBillingCreateRestrictionsActivity.continueClickTime = System.currentTimeMillis();
                Analytics.getInstance().logEvent("vip_continue_limit_save");
                if (vipBillingCreateRestrictionsActivity.fromConsent) {
                    Analytics.getInstance().logEvent("vip_continue_limit_save_from_con");
                }
                Analytics.getInstance().logEvent("vip_pop_click_limit_4h");
                // billingManager is used without a null check on both continue paths, so it must
                // exist before these buttons can be clicked.
                BillingManager billingManager = vipBillingCreateRestrictionsActivity.billingManager;
                boolean z = vipBillingCreateRestrictionsActivity.fromConsent;
                // Pop type and consent flag are written to the shared manager before
                // setPurchaseContext is called; this path uses pop type 2.
                billingManager.popType = 2;
                billingManager.fromConsent = z;
                // The leading 0 and the "fguide" tag are the same on both continue paths; only the
                // pop type differs.
                billingManager.setPurchaseContext(0, vipBillingCreateRestrictionsActivity.sourceParam, vipBillingCreateRestrictionsActivity.sourceTag, Analytics.duration(vipBillingCreateRestrictionsActivity.limitStartTime, vipBillingCreateRestrictionsActivity.continueClickTime), "fguide");
                return;
            case 3:
                int i3 = VipBillingCreateRestrictionsActivity.DEFAULT_LIMIT_INDEX;
                vipBillingCreateRestrictionsActivity.getClass();
                Analytics.getInstance().logEvent("vip_exit_limit_save");
                if (vipBillingCreateRestrictionsActivity.fromConsent) {
                    Analytics.getInstance().logEvent("vip_ok_limit_exit_from_con");
                }
                // isWithinLimit() picks the "40off" close event when true and the "4h" one
                // otherwise; the screen finishes in both cases.
                if (VipBillingCreateRestrictionsActivity.isWithinLimit()) {
                    Analytics.getInstance().logEvent("vip_limitad_pop_close_40off");
                } else {
                    Analytics.getInstance().logEvent("vip_limitad_pop_close_4h");
                }
                vipBillingCreateRestrictionsActivity.finish();
                return;
            case 4:
                int i4 = VipBillingCreateRestrictionsActivity.DEFAULT_LIMIT_INDEX;
                vipBillingCreateRestrictionsActivity.getClass();
                if (VipBillingCreateRestrictionsActivity.isWithinLimit()) {
                    Analytics.getInstance().logEvent("vip_limitad_pop_click_40off");
                    // The "_withad" event is logged in addition to the base click event, and only
                    // when an ad is available.
                    if (AdLimitUtil.isAdAvailable()) {
                        Analytics.getInstance().logEvent("vip_limitad_pop_click_40off_withad");
                    }
                } else {
                    Analytics.getInstance().logEvent("vip_limitad_pop_click_4h");
                    if (AdLimitUtil.isAdAvailable()) {
                        Analytics.getInstance().logEvent("vip_limitad_pop_click_4h_withad");
                    }
                }
                // As on the other continue path, the timestamp is taken before the duration is
                // computed, but here only after the offer events.
                vipBillingCreateRestrictionsActivity.continueClickTime = System.currentTimeMillis();
                Analytics.getInstance().logEvent("vip_continue_limit_save");
                if (vipBillingCreateRestrictionsActivity.fromConsent) {
                    Analytics.getInstance().logEvent("vip_continue_limit_save_from_con");
                }
                BillingManager billingManager2 = vipBillingCreateRestrictionsActivity.billingManager;
                boolean z2 = vipBillingCreateRestrictionsActivity.fromConsent;
                // Pop type 3 marks this reward-ad offer path, as opposed to 2 for the plain limit
                // dialog.
                billingManager2.popType = 3;
                billingManager2.fromConsent = z2;
                billingManager2.setPurchaseContext(0, vipBillingCreateRestrictionsActivity.sourceParam, vipBillingCreateRestrictionsActivity.sourceTag, Analytics.duration(vipBillingCreateRestrictionsActivity.limitStartTime, vipBillingCreateRestrictionsActivity.continueClickTime), "fguide");
                return;
            case 5:
                int i5 = VipBillingCreateRestrictionsActivity.DEFAULT_LIMIT_INDEX;
                vipBillingCreateRestrictionsActivity.getClass();
                // The mode 1 callback shows the limit dialog when it is invoked.
                AdLimitUtil.showRewardAd(vipBillingCreateRestrictionsActivity, new RestrictionsToastListener(vipBillingCreateRestrictionsActivity, 1));
                return;
            case 6:
                int i6 = VipBillingCreateRestrictionsActivity.DEFAULT_LIMIT_INDEX;
                vipBillingCreateRestrictionsActivity.getClass();
                // Closing the ad dialog logs one event and finishes the whole screen.
                Analytics.getInstance().logEvent("ad_pop_close_limit_4h");
                vipBillingCreateRestrictionsActivity.finish();
                return;
            default:
                int i7 = VipBillingCreateRestrictionsActivity.DEFAULT_LIMIT_INDEX;
                vipBillingCreateRestrictionsActivity.getClass();
                Analytics.getInstance().logEvent("ad_pop_click_limit_4h");
                // This callback uses mode 2, which closes the limit dialog instead of showing it.
                AdLimitUtil.showRewardAd(vipBillingCreateRestrictionsActivity, new RestrictionsToastListener(vipBillingCreateRestrictionsActivity, 2));
                return;
        }
    }
}
