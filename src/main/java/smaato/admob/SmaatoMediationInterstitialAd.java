/*
 * Wraps a loaded InterstitialAd so the mediation layer can show it. Showing needs an Activity; for
 * any other context, an invalid-request error is reported through the stored load callback and the
 * ad is not shown.
 */
package smaato.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.smaato.sdk.adapters.admob.SMAAdError;
import com.smaato.sdk.interstitial.InterstitialAd;

public final class SmaatoMediationInterstitialAd implements MediationInterstitialAd {
    public final InterstitialAd interstitialAd;
    public final MediationAdLoadCallback loadCallback;
    
    /**
     * Both references are stored as given. The callback is used only on the show path that fails.
     */
    public SmaatoMediationInterstitialAd(InterstitialAd interstitialAd, MediationAdLoadCallback loadCallback) {
        this.interstitialAd = interstitialAd;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void showAd(Context context) {
        // Only an Activity can display the ad, so an application context, any other Context, or
        // null (instanceof is false) takes the error branch.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            interstitialAd.showAd(activity);
        } else {
            String errorMsg = "Failed to show Smaato Interstitial ad due to not initialised interstitialAd and/or activity objects";
            Log.e("SMAAdMobInterstitialAd", errorMsg);
            // The same message text is logged and wrapped in the AdError passed to onFailure.
            AdError error = SMAAdError.createInvalidRequestError(errorMsg);
            loadCallback.onFailure(error);
        }
    }
}
