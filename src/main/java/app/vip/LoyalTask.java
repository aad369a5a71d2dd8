/*
 * Asks a VipBillingLoyalActivity's billing manager to connect when the device is online. Mode 0
 * does nothing when offline. Any other mode logs a restore-offline analytics event with the
 * screen's source when offline, tagged "12h" or "first", and skips connecting. Both modes end
 * quietly if the screen has no billing manager.
 */
package app.vip;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingLoyalActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

public final class LoyalTask implements Runnable {
    public final int mode;
    public final VipBillingLoyalActivity activity;

    public LoyalTask(VipBillingLoyalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        VipBillingLoyalActivity vipBillingLoyalActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Both the null check and the network check must pass; if either fails, the run
                // ends with no connection attempt and no log.
                if (vipBillingLoyalActivity.billingManager == null || !QrCodeUtils.isNetworkConnected()) {
                    return;
                }
                vipBillingLoyalActivity.billingManager.ensureConnected();
                return;
            default:
                if (vipBillingLoyalActivity.billingManager != null) {
                    if (!QrCodeUtils.isNetworkConnected()) {
                        // The "12h" tag needs both a launchCount of 3 or more and a non-zero saved
                        // time; for example, launchCount 5 with saved time 0 still logs "first".
                        boolean z = vipBillingLoyalActivity.launchCount >= 3;
                        if (z && App.instance.userPrefs.getSavedTime() != 0) {
                            Analytics.logRestoreOffline("12h", vipBillingLoyalActivity.fromSource);
                            return;
                        } else {
                            Analytics.logRestoreOffline("first", vipBillingLoyalActivity.fromSource);
                            return;
                        }
                    }
                    // Reached only when the device is online, because the offline path returns
                    // right after logging.
                    vipBillingLoyalActivity.billingManager.ensureConnected();
                    return;
                }
                return;
        }
    }
}
