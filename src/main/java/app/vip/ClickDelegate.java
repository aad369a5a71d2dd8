package app.vip;

import android.view.View;

import app.callback.MultiTaskRunnable;

import component.AppComponent;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNewUser;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingLoyalActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.MineFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.Action;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.VipNewUser0221View;

/**
 * Posts follow-up work to the main thread for the listener's concrete type; the listener must
 * match the mode or the cast fails.
 */
public final class ClickDelegate implements Action {
    public final int mode;
    public final View.OnClickListener listener;

    public ClickDelegate(int i, View.OnClickListener onClickListener) {
        this.mode = i;
        this.listener = onClickListener;
    }

    @Override
    public final void perform() {
        View.OnClickListener onClickListener = this.listener;
        switch (this.mode) {
            case 0:
                int i = VipBillingActivityNewUser.DEFAULT_INDEX;
                VipBillingActivityNewUser vipBillingActivityNewUser = (VipBillingActivityNewUser) onClickListener;
                // getClass() acts as a null check and throws if the listener is null.
                vipBillingActivityNewUser.getClass();
                App.instance.mainHandler.post(new com.google.android.material.textfield.b_2(vipBillingActivityNewUser, 15));
                return;
            case 1:
                int i2 = VipBillingLoyalActivity.DEFAULT_SKU_INDEX;
                VipBillingLoyalActivity vipBillingLoyalActivity = (VipBillingLoyalActivity) onClickListener;
                vipBillingLoyalActivity.getClass();
                App.instance.mainHandler.post(new com.google.android.material.textfield.b_2(vipBillingLoyalActivity, 16));
                return;
            case 2:
                AppComponent appComponent = App.graphHolder;
                // Mode 2 posts through a different holder's handler than the other modes.
                App.instance.mainHandler.post(new com.google.android.material.textfield.b_2((MineFragment) onClickListener, 24));
                return;
            default:
                int i3 = VipNewUser0221View.DEFAULT_STATE;
                VipNewUser0221View vipNewUser0221View = (VipNewUser0221View) onClickListener;
                vipNewUser0221View.getClass();
                // The default mode expects a VipNewUser0221View.
                App.instance.mainHandler.post(new MultiTaskRunnable(vipNewUser0221View, 16));
                return;
        }
    }
}
