/*
 * Asks a VipBillingActivity2's billing manager to connect when the device is online. Mode 0 does
 * nothing offline. Other modes log a restore-offline event when offline, tagged "fguide" for the
 * "wel" source and "normal" for any other source.
 */
package app.vip;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivity2;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

public final class VipBilling2Task implements Runnable {
    public final int mode;
    public final VipBillingActivity2 activity;

    public VipBilling2Task(VipBillingActivity2 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        VipBillingActivity2 vipBillingActivity2 = this.activity;
        switch (this.mode) {
            case 0:
                // Mode 0 needs both a billing manager and a network connection; if either is
                // missing it returns without logging.
                if (vipBillingActivity2.billingManager == null || !QrCodeUtils.isNetworkConnected()) {
                    return;
                }
                vipBillingActivity2.billingManager.ensureConnected();
                return;
            default:
                if (vipBillingActivity2.billingManager != null) {
                    if (QrCodeUtils.isNetworkConnected()) {
                        vipBillingActivity2.billingManager.ensureConnected();
                        return;
                    } else if (vipBillingActivity2.fromSource.equals("wel")) {
                        Analytics.logRestoreOffline("fguide", vipBillingActivity2.fromSource);
                        return;
                    } else {
                        Analytics.logRestoreOffline("normal", vipBillingActivity2.fromSource);
                        return;
                    }
                }
                return;
        }
    }
}
