/*
 * Asks a VipBillingActivityNewUser's billingHelper to connect when the device is online. Mode 0
 * stays silent offline. Other modes log a restore-offline event tagged "12h" or "first" with the
 * screen's source when offline, and do not connect.
 */
package app.vip;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNewUser;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

public final class NewUserTask implements Runnable {
    public final int mode;
    public final VipBillingActivityNewUser activity;

    public NewUserTask(VipBillingActivityNewUser activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        VipBillingActivityNewUser vipBillingActivityNewUser = this.activity;
        switch (this.mode) {
            case 0:
                // A missing billingHelper or no network ends mode 0 with no connection attempt and
                // nothing logged.
                if (vipBillingActivityNewUser.billingHelper == null || !QrCodeUtils.isNetworkConnected()) {
                    return;
                }
                vipBillingActivityNewUser.billingHelper.ensureConnected();
                return;
            default:
                if (vipBillingActivityNewUser.billingHelper != null) {
                    if (!QrCodeUtils.isNetworkConnected()) {
                        // newUserDays of 3 or more together with a non-zero saved time gives
                        // "12h"; for example, newUserDays 2 logs "first" whatever the saved time
                        // is.
                        boolean z = vipBillingActivityNewUser.newUserDays >= 3;
                        if (z && App.instance.userPrefs.getSavedTime() != 0) {
                            Analytics.logRestoreOffline("12h", vipBillingActivityNewUser.fromSource);
                            return;
                        } else {
                            Analytics.logRestoreOffline("first", vipBillingActivityNewUser.fromSource);
                            return;
                        }
                    }
                    // Only the online path connects; a null billingHelper skips both connecting
                    // and logging.
                    vipBillingActivityNewUser.billingHelper.ensureConnected();
                    return;
                }
                return;
        }
    }
}
