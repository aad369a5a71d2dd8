/*
 * Handles clicks for the create-restrictions screen in three modes. Mode 0 handles a restore tap,
 * mode 1 shows the limit dialog and any other value closes it. RestrictionsClickListener supplies
 * modes 1 and 2 as reward-ad callbacks. The restore path shows a toast, logs the tap and limits
 * reconnect attempts using the activity's lastRestoreClickTime.
 */
package app.vip;

import analytics.Analytics;
import android.view.View;
import android.widget.Toast;

import app.resources.StringResourceIds;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingCreateRestrictionsActivity;

public final class RestrictionsToastListener implements View.OnClickListener {
    public final int mode;
    public final VipBillingCreateRestrictionsActivity activity;

    public RestrictionsToastListener(VipBillingCreateRestrictionsActivity vipBillingCreateRestrictionsActivity, int i) {
        this.mode = i;
        this.activity = vipBillingCreateRestrictionsActivity;
    }

    @Override
    public final void onClick(View view) {
        VipBillingCreateRestrictionsActivity vipBillingCreateRestrictionsActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Only mode 0 checks for a null or finishing activity; the other modes call the
                // activity directly.
                if (vipBillingCreateRestrictionsActivity == null || vipBillingCreateRestrictionsActivity.isFinishing()) {
                    return;
                }
                // The toast and the analytics event fire on every tap, even when the throttle
                // below skips the reconnect.
                Toast.makeText(vipBillingCreateRestrictionsActivity, StringResourceIds.toast_restore, Toast.LENGTH_SHORT).show();
                Analytics.logRestoreClick("limit", vipBillingCreateRestrictionsActivity.sourceParam);
                long currentTimeMillis = System.currentTimeMillis();
                // Restore is triggered at most once every 4 seconds
                if (currentTimeMillis - vipBillingCreateRestrictionsActivity.lastRestoreClickTime > 4000) {
                    // The timestamp moves only when a reconnect is scheduled. For example, taps at
                    // T, T+3000 ms and T+4500 ms after a long pause reconnect at T and T+4500 but
                    // not at T+3000.
                    vipBillingCreateRestrictionsActivity.lastRestoreClickTime = currentTimeMillis;
                    // The lambda reads billingManager when it runs, not when it is posted, and
                    // skips the reconnect if the manager is null by then.
                    App.instance.mainHandler.post(() -> {
                        if (activity.billingManager != null) {
                            activity.billingManager.ensureConnected();
                        }
                    });
                    return;
                }
                return;
            case 1:
                int i = VipBillingCreateRestrictionsActivity.DEFAULT_LIMIT_INDEX;
                vipBillingCreateRestrictionsActivity.showLimitDialog();
                return;
            default:
                int i2 = VipBillingCreateRestrictionsActivity.DEFAULT_LIMIT_INDEX;
                vipBillingCreateRestrictionsActivity.closeLimitDialog();
                return;
        }
    }
}
