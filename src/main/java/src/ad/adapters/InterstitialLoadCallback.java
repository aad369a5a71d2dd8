/*
 * Receives the outcome of an interstitial load and passes it to the owning
 * AdmobInterstitialAdapter. Success stores the ad and the load time before notifying; failure
 * reports the message and the code. Both paths cancel the adapter's timeout after notifying.
 */
package src.ad.adapters;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdmobInterstitialAdapter adapter;

    public InterstitialLoadCallback(AdmobInterstitialAdapter admobInterstitialAdapter) {
        this.adapter = admobInterstitialAdapter;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // A null error yields "null null"; otherwise code 3 with message "No fill" becomes "No
        // fill 3".
        Integer num = null;
        String str = "null";
        if (loadAdError != null) {
            num = Integer.valueOf(loadAdError.getCode());
            str = loadAdError.getMessage();
        }
        AdmobInterstitialAdapter admobInterstitialAdapter = this.adapter;
        admobInterstitialAdapter.getClass();
        admobInterstitialAdapter.notifyError(str + " " + num);
        admobInterstitialAdapter.cancelTimeout();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        AdmobInterstitialAdapter admobInterstitialAdapter = this.adapter;
        // The ad is stored before notifyLoaded, so listeners can already call show or getAd.
        admobInterstitialAdapter.interstitialAd = interstitialAd;
        admobInterstitialAdapter.loadedTime = System.currentTimeMillis();
        admobInterstitialAdapter.notifyLoaded();
        admobInterstitialAdapter.cancelTimeout();
    }
}
