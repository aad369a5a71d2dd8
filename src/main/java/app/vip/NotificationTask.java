/*
 * Runs one of four jobs for the notification billing screen, chosen by mode. Mode 0 reschedules
 * the screen's updateListener and mode 1 refreshes its countdown. Mode 2 reconnects billing when
 * online. Any other value also reconnects when online, but when offline it logs
 * "adfree_request_fail" with reason "none_network".
 */
package app.vip;


import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNotification;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

import analytics.Analytics;

public final class NotificationTask implements Runnable {
    public final int mode;
    public final VipBillingActivityNotification activity;

    public NotificationTask(VipBillingActivityNotification activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        VipBillingActivityNotification vipBillingActivityNotification = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    // Removing before posting leaves at most one pending copy of updateListener on
                    // the handler, so several runs within 100 ms collapse into one update 100 ms
                    // after the last run.
                    App.instance.mainHandler.removeCallbacks(vipBillingActivityNotification.updateListener);
                    App.instance.mainHandler.postDelayed(vipBillingActivityNotification.updateListener, 100L);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                int i = VipBillingActivityNotification.DEFAULT_PLAN;
                vipBillingActivityNotification.updateCountDown();
                return;
            case 2:
                // Mode 2 does nothing, and logs nothing, when the manager is missing or the device
                // is offline.
                if (vipBillingActivityNotification.billingManager == null || !QrCodeUtils.isNetworkConnected()) {
                    return;
                }
                vipBillingActivityNotification.billingManager.ensureConnected();
                return;
            default:
                if (vipBillingActivityNotification.billingManager != null) {
                    if (QrCodeUtils.isNetworkConnected()) {
                        vipBillingActivityNotification.billingManager.ensureConnected();
                        return;
                    }
                    // Only the offline case of this mode logs; a null billing manager ends the run
                    // silently.
                    Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                    return;
                }
                return;
        }
    }
}
