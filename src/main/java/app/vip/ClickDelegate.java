/*
 * When performed, schedules a countdown refresh for one of two billing screens on the app's main
 * handler. Mode 0 treats the stored listener as a VipBillingActivityNewUser, and any other mode
 * treats it as a VipBillingLoyalActivity.
 */
package app.vip;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNewUser;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingLoyalActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.Action;

public final class ClickDelegate implements Action {
    public final int mode;
    /**
     * Must be an instance of the screen class that mode selects, because perform() casts it and a
     * mismatch throws ClassCastException.
     */
    public final View.OnClickListener listener;

    public ClickDelegate(int i, View.OnClickListener onClickListener) {
        this.mode = i;
        this.listener = onClickListener;
    }

    @Override
    public final void perform() {
        View.OnClickListener onClickListener = this.listener;
        // Modes 2 (MineFragment) and 3 (VipNewUser0221View) are left out: neither class is in the
        // tree and nothing builds a ClickDelegate with those modes.
        switch (this.mode) {
            case 0:
                int i = VipBillingActivityNewUser.DEFAULT_INDEX;
                VipBillingActivityNewUser vipBillingActivityNewUser = (VipBillingActivityNewUser) onClickListener;
                // getClass() throws NullPointerException at this point if no listener was
                // supplied, before anything is posted.
                vipBillingActivityNewUser.getClass();
                // Posting defers updateCountdown to the handler's thread instead of running it
                // inside perform().
                App.instance.mainHandler.post(vipBillingActivityNewUser::updateCountdown);
                return;
            default:
                int i2 = VipBillingLoyalActivity.DEFAULT_SKU_INDEX;
                VipBillingLoyalActivity vipBillingLoyalActivity = (VipBillingLoyalActivity) onClickListener;
                vipBillingLoyalActivity.getClass();
                App.instance.mainHandler.post(vipBillingLoyalActivity::updateCountdown);
                return;
        }
    }
}
