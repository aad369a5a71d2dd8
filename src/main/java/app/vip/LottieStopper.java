/*
 * Waits for a Lottie composition to finish loading, then starts playback of an animation view on
 * one of four billing screens. The mode decides which screen class the stored activity is cast to
 * and which LottieAnimationView field is read. Playback starts only when that field is non-null,
 * so a screen whose view is not yet bound is skipped without error.
 */
package app.vip;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNewUser;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNotification;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingCreateRestrictionsActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingLoyalActivity;

public final class LottieStopper implements LottieOnCompositionLoadedListener {
    /**
     * 1 selects the new-user screen, 2 the notification screen and 3 the create-restrictions
     * screen; every other value selects the loyal screen.
     */
    public final int mode;
    /**
     * Must be an instance of the class that mode selects, otherwise the cast throws
     * ClassCastException.
     */
    public final BaseActivity activity;

    public LottieStopper(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.activity = baseActivity;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // The loaded composition itself is not used; its arrival only triggers playback.
        stopAnimation();
    }

    /**
     * Despite its name, this method calls playAnimation() in every branch and stops nothing.
     */
    public final void stopAnimation() {
        switch (this.mode) {
            // Mode 0 (VipBillingActivity2) is left out: that screen is not in the tree and
            // nothing starts it.
            case 1:
                LottieAnimationView lottieAnimationView2 = ((VipBillingActivityNewUser) this.activity).arrowAnimation;
                if (lottieAnimationView2 != null) {
                    lottieAnimationView2.playAnimation();
                    return;
                }
                return;
            case 2:
                LottieAnimationView lottieAnimationView3 = ((VipBillingActivityNotification) this.activity).arrowAnimation;
                if (lottieAnimationView3 != null) {
                    lottieAnimationView3.playAnimation();
                    return;
                }
                return;
            case 3:
                // The restrictions screen's view is read from animationView, unlike the
                // arrowAnimation field used by the other three screens.
                LottieAnimationView lottieAnimationView4 = ((VipBillingCreateRestrictionsActivity) this.activity).animationView;
                if (lottieAnimationView4 != null) {
                    lottieAnimationView4.playAnimation();
                    return;
                }
                return;
            // Any mode other than 1, 2 or 3, including 0, reaches this branch.
            default:
                LottieAnimationView lottieAnimationView5 = ((VipBillingLoyalActivity) this.activity).arrowAnimation;
                if (lottieAnimationView5 != null) {
                    lottieAnimationView5.playAnimation();
                    return;
                }
                return;
        }
    }
}
