package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.resources.StringResourceIds;

/**
 * The rewarded ad that lifts the creation limit. The ads layer sets {@link #rewardedAd} when an ad
 * has loaded; until then no ad can be shown.
 */
public final class AdLimitUtil {
    /** Shows a loaded rewarded ad and calls back once the reward is earned; null while none loaded. */
    public interface RewardedAd {
        void show(Activity activity, Runnable onRewarded);
    }

    public static RewardedAd rewardedAd;

    private AdLimitUtil() {
    }

    public static boolean isAdAvailable() {
        return rewardedAd != null;
    }

    /** Shows the ad; {@code onRewarded} hears the reward. With no ad loaded the user is told so. */
    public static void showRewardAd(Activity activity, View.OnClickListener onRewarded) {
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            Toast.makeText(activity, StringResourceIds.no_ad_chances_today, Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before showing, so a loaded ad is shown at most once; the ads layer must set a
        // new one before the next call.
        rewardedAd = null;
        // The listener is called with a null view.
        ad.show(activity, () -> onRewarded.onClick(null));
    }
}
