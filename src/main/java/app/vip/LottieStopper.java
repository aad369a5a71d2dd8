package app.vip;

import com.airbnb.lottie.LottieAnimationView;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivity2;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNewUser;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNotification;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingCreateRestrictionsActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingLoyalActivity;

/**
 * Stops the Lottie animation of one billing screen; mode picks the activity type.
 */
public final class LottieStopper {
    public final int mode;
    public final BaseActivity activity;

    /**
     * The activity passed must match the mode, otherwise the cast in stopAnimation throws
     * ClassCastException.
     */
    public LottieStopper(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.activity = baseActivity;
    }

    public final void stopAnimation() {
        // Modes: 0 VipBillingActivity2, 1 VipBillingActivityNewUser, 2
        // VipBillingActivityNotification, 3 VipBillingCreateRestrictionsActivity, any other value
        // VipBillingLoyalActivity.
        switch (this.mode) {
            case 0:
                LottieAnimationView lottieAnimationView = ((VipBillingActivity2) this.activity).animationView;
                // The view may not be set yet, so a null view is skipped.
                if (lottieAnimationView != null) {
                    lottieAnimationView.f();
                    return;
                }
                return;
            case 1:
                LottieAnimationView lottieAnimationView2 = ((VipBillingActivityNewUser) this.activity).animationView;
                if (lottieAnimationView2 != null) {
                    lottieAnimationView2.f();
                    return;
                }
                return;
            case 2:
                LottieAnimationView lottieAnimationView3 = ((VipBillingActivityNotification) this.activity).animationView;
                if (lottieAnimationView3 != null) {
                    lottieAnimationView3.f();
                    return;
                }
                return;
            case 3:
                LottieAnimationView lottieAnimationView4 = ((VipBillingCreateRestrictionsActivity) this.activity).animationView;
                if (lottieAnimationView4 != null) {
                    lottieAnimationView4.f();
                    return;
                }
                return;
            default:
                LottieAnimationView lottieAnimationView5 = ((VipBillingLoyalActivity) this.activity).animationView;
                if (lottieAnimationView5 != null) {
                    lottieAnimationView5.f();
                    return;
                }
                return;
        }
    }
}
